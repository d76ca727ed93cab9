// Stand-in for Compose's PaddingValues (foundation layout); PaddingValues is its other name (a subclass).
package unnamed;

/**
 * Start and end stay plain fields here, while Compose resolves them by layout direction.
 */
public class PaddingSpec {
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;

    public PaddingSpec(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PaddingSpec)) return false;
        PaddingSpec p = (PaddingSpec) o;
        return p.start == start && p.top == top && p.end == end && p.bottom == bottom;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new float[] {start, top, end, bottom});
    }
}
