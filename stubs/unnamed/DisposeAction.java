// Stand-in for Compose's effect types (runtime)
package unnamed;

public interface DisposeAction {
    void dispose();
}
