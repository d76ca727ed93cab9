// Stand-in for Compose's Composer (runtime ComposerImpl) and its renamed names: ActionRunner's movable-content internals (types only).
package unnamed;

public class ChangeWriter {
    public ChangeBuffer changes;
    public boolean implicitRootStart;
}
