// Stand-in for Compose's Row/Column/Box layout pieces (foundation layout; not measured): Arrangement.Horizontal / Vertical
package unnamed;

public interface HorizontalArrangement {
}
