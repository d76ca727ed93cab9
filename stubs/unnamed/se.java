// Stand-in for Compose's Composer.Empty marker (runtime), obfuscated; R8 also merged Media3's CueEncoder.encode here.
package unnamed;

public final class se extends EmptyMarker {
    // Media3's CueEncoder.encode, merged into this class by R8.
    public static byte[] s(java.util.List cues, long durationUs) {
        return CueEncoding.encode(cues, durationUs);
    }

    @Override
    public String toString() {
        return "Empty";
    }
}
