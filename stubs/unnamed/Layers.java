// Stand-in for Compose's ColorSpaces (ui graphics colorspace): Srgb (id 0) and Oklab (id 17).
package unnamed;

public class Layers {
    public static final Layer first = new Layer("sRGB IEC61966-2.1", 0);
    public static final Layer second = new Layer("Oklab", 17);
}
