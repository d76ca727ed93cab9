// Stand-in for Compose's DisposableEffect targets (runtime/ui): a listener told of offsets and of its disposal (Callback kinds 0/1).
package unnamed;

public interface OffsetListener {
    void onDispose();

    void onOffset();
}
