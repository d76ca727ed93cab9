// Stand-in for Compose's node emission helpers (ui ComposeUiNode setters, Updater.set, materialize, compositeKeyHash): materialize plus icon caches (merged statics).
package unnamed;

public class UiSupport {
    static VectorIcon fast;

    public static MaterializedModifier materialize(UiComposer composer, Object modifier) {
        return ModifierSupport.materialize(composer, modifier);
    }

    // Rounded.Bolt, the "Fast downloads" badge icon.
    public static VectorIcon fastIcon() {
        if (fast == null) {
            VectorIconBuilder b = new VectorIconBuilder("Rounded.Bolt", false);
            VectorPathBuilder p = new VectorPathBuilder(1);
            p.moveTo(11.0f, 21.0f);
            p.lineTo(12.0f, 14.0f);
            p.lineTo(7.0f, 14.0f);
            p.lineTo(13.0f, 3.0f);
            p.lineTo(12.0f, 10.0f);
            p.lineTo(17.0f, 10.0f);
            p.close();
            VectorIconBuilder.addPath(b, p.nodes, new SolidColorBrush(ColorValue.BLACK));
            fast = b.build();
        }
        return fast;
    }
}
