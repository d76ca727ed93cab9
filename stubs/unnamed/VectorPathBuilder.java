// Stand-in for Compose's colours, text, icons and vectors (ui graphics, material3): PathBuilder, under both sets of method names.
package unnamed;

import java.util.ArrayList;

public class VectorPathBuilder {
    /**
     * Public and mutable here, whereas Compose's PathBuilder exposes its nodes only as a read-only
     * List<PathNode>.
     */
    public final ArrayList<Object> nodes = new ArrayList<>();

    /**
     * The int is ignored; Compose's PathBuilder constructor takes no argument.
     */
    public VectorPathBuilder(int unused) {
    }

    VectorPathBuilder add(char c, float... args) {
        nodes.add(new PathNode(c, args));
        return this;
    }

    public VectorPathBuilder moveTo(float x, float y) {
        return add('M', x, y);
    }

    public VectorPathBuilder lineTo(float x, float y) {
        return add('L', x, y);
    }

    public VectorPathBuilder lineToRelative(float dx, float dy) {
        return add('l', dx, dy);
    }

    public VectorPathBuilder relativeLineTo(float dx, float dy) {
        return lineToRelative(dx, dy);
    }

    public VectorPathBuilder horizontalLineTo(float x) {
        return add('H', x);
    }

    public VectorPathBuilder horizontalLineToRelative(float dx) {
        return add('h', dx);
    }

    public VectorPathBuilder relativeHorizontalLineTo(float dx) {
        return horizontalLineToRelative(dx);
    }

    public VectorPathBuilder verticalLineTo(float y) {
        return add('V', y);
    }

    public VectorPathBuilder verticalLineToRelative(float dy) {
        return add('v', dy);
    }

    public VectorPathBuilder relativeVerticalLineTo(float dy) {
        return verticalLineToRelative(dy);
    }

    public VectorPathBuilder curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        return add('C', x1, y1, x2, y2, x3, y3);
    }

    public VectorPathBuilder curveToRelative(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
        return add('c', dx1, dy1, dx2, dy2, dx3, dy3);
    }

    public VectorPathBuilder relativeCurveTo(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
        return curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3);
    }

    public VectorPathBuilder reflectiveCurveToRelative(float dx1, float dy1, float dx2, float dy2) {
        return add('s', dx1, dy1, dx2, dy2);
    }

    public VectorPathBuilder relativeReflectiveCurveTo(float dx1, float dy1, float dx2, float dy2) {
        return reflectiveCurveToRelative(dx1, dy1, dx2, dy2);
    }

    public VectorPathBuilder close() {
        nodes.add(PathClose.INSTANCE);
        return this;
    }
}
