// Stand-in for Compose's PaddingValues (foundation layout), as ButtonDefaults names it: one with PaddingSpec.
package unnamed;

public class PaddingValues extends PaddingSpec {
    public PaddingValues(float start, float top, float end, float bottom) {
        super(start, top, end, bottom);
    }
}
