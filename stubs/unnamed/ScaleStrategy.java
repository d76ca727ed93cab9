// Stand-in for Compose's ContentScale (ui layout): the scale factor (packed floats) for a source in a destination.
package unnamed;

public interface ScaleStrategy {
    long computeScaleFactor(long srcSize, long dstSize);
}
