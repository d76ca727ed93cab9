// Stand-in for Compose's DrawTransform / canvas (ui graphics): keeps the accumulated translation and scale.
package unnamed;

public class TransformOps {
    public float translateX;
    public float translateY;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    public void translate(float dx, float dy) {
        translateX += dx * scaleX;
        translateY += dy * scaleY;
    }

    /**
     * No pivot in this stub; Compose's DrawTransform.scale pivots on the draw area's centre by
     * default.
     */
    public void scale(float sx, float sy) {
        scaleX *= sx;
        scaleY *= sy;
    }
}
