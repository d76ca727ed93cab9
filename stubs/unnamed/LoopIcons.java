// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3): Rounded.RepeatOn / Rounded.Repeat
package unnamed;

public class LoopIcons {
    static VectorIcon on;

    // Looping: a solid box, so that the on state doesn't look like the off state's arrows.
    public static VectorIcon loopOn() {
        if (on == null) {
            VectorIconBuilder b = new VectorIconBuilder("Rounded.RepeatOn", false);
            VectorPathBuilder p = new VectorPathBuilder(1);
            p.moveTo(3.0f, 3.0f);
            p.horizontalLineTo(21.0f);
            p.verticalLineTo(21.0f);
            p.horizontalLineTo(3.0f);
            p.close();
            VectorIconBuilder.addPath(b, p.nodes, new SolidColorBrush(ColorValue.BLACK));
            on = b.build();
        }
        return on;
    }

    /**
     * Builds a new VectorIcon on every call, unlike the material Icons.Rounded properties, which
     * cache the built vector after the first read.
     */
    static VectorIcon repeat(String name) {
        VectorIconBuilder b = new VectorIconBuilder(name, false);
        VectorPathBuilder p = new VectorPathBuilder(1);
        p.moveTo(7.0f, 7.0f);
        p.horizontalLineToRelative(10.0f);
        p.verticalLineToRelative(3.0f);
        p.lineToRelative(4.0f, -4.0f);
        p.lineToRelative(-4.0f, -4.0f);
        p.verticalLineToRelative(3.0f);
        p.horizontalLineTo(5.0f);
        p.verticalLineToRelative(6.0f);
        p.horizontalLineToRelative(2.0f);
        p.close();
        p.moveTo(17.0f, 17.0f);
        p.horizontalLineTo(7.0f);
        p.verticalLineToRelative(-3.0f);
        p.lineToRelative(-4.0f, 4.0f);
        p.lineToRelative(4.0f, 4.0f);
        p.verticalLineToRelative(-3.0f);
        p.horizontalLineToRelative(12.0f);
        p.verticalLineToRelative(-6.0f);
        p.horizontalLineToRelative(-2.0f);
        p.close();
        VectorIconBuilder.addPath(b, p.nodes, new SolidColorBrush(ColorValue.BLACK));
        return b.build();
    }
}
