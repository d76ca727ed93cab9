// Stand-in for Compose's PaddingValues (foundation layout), obfuscated name: one with PaddingSpec.
package unnamed;

public class wz1 extends PaddingValues {
    public wz1(float start, float top, float end, float bottom) {
        super(start, top, end, bottom);
    }
}
