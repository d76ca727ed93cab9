// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3): Rounded.RepeatOn / Rounded.Repeat
package unnamed;

public class LoopIcons {
    static VectorIcon on;

    public static VectorIcon loopOn() {
        if (on == null) on = repeat("Rounded.RepeatOn");
        return on;
    }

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
