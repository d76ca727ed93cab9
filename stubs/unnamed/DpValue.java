// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3): Dp
package unnamed;

public class DpValue {
    public final float value;

    public DpValue(float value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DpValue && ((DpValue) o).value == value;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(value);
    }
}
