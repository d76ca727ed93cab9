// Stand-in for Compose's DrawContext (ui graphics): its transform and its size (packed floats, width high).
package unnamed;

public class DrawContextRef {
    final TransformOps transform = new TransformOps();
    long size;

    public TransformOps getTransform() {
        return transform;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
