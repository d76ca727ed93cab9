// Stand-in for Compose's DisposableEffect targets (runtime/ui): a holder whose current node is cleared on dispose.
package unnamed;

public class NodeHolder {
    public Object current;
}
