// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured)
package unnamed;

public class fl extends VerticalAlign {
    fl(String name) {
        super(name);
    }
}
