// Stand-in for Compose's PaddingValues (foundation layout): AlertDialog's title padding.
package unnamed;

public class y4 {
    public static final wz1 c = new wz1(0.0f, 0.0f, 0.0f, 16.0f);
}
