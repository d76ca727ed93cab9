// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3)
package unnamed;

public class VectorDefaults {
    public static final int defaultFillType = 0;
    public static final int DEFAULT_FILL_TYPE = defaultFillType;
}
