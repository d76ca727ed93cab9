/*
 * Holds one embedded picture from media metadata and parses it from a byte buffer. parse reads the
 * fields in a fixed order of big fields and length-prefixed strings, and the picture type and
 * bytes are what it passes into media metadata as artwork. Equality and hashing cover every field,
 * including the picture bytes by content.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class PictureFrame implements MetadataEntry {
    public final String description;
    public final int colorCount;
    public final int height;
    public final int colorDepth;
    public final int pictureType;
    public final byte[] pictureData;
    public final int width;
    public final String mimeType;

    public PictureFrame(int pictureType, String mimeType, String description, int width, int height, int colorDepth, int colorCount, byte[] pictureData) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.colorDepth = colorDepth;
        this.colorCount = colorCount;
        this.pictureData = pictureData;
    }

    /**
     * The read order is fixed: type, mime length and ASCII mime, description length and UTF-8
     * description, width, height, depth, colour count, data length and bytes. Each string and the
     * data are read using the int length in front of them.
     */
    public static PictureFrame parse(ParsableByteArray data) {
        int pictureType = data.readInt();
        // The mime type is normalized before it is stored, so frames that differ only in the mime
        // form compare as equal.
        String mimeType = MimeTypes.normalizeMimeType(data.readString(data.readInt(), StandardCharsets.US_ASCII));
        String description = data.readString(data.readInt(), StandardCharsets.UTF_8);
        int width = data.readInt();
        int height = data.readInt();
        int colorDepth = data.readInt();
        int colorCount = data.readInt();
        int pictureDataLength = data.readInt();
        byte[] pictureData = new byte[pictureDataLength];
        data.readBytes(pictureData, 0, pictureDataLength);
        return new PictureFrame(pictureType, mimeType, description, width, height, colorDepth, colorCount, pictureData);
    }

    @Override
    public void populateMediaMetadata(MediaMetadataBuilder output) {
        // Only the picture type and bytes go into the metadata; the other fields are ignored here.
        output.maybeSetArtworkData(this.pictureType, this.pictureData);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null || getClass() != other.getClass()) {
            return false;
        } else {
            PictureFrame frame = (PictureFrame) other;
            // Arrays.equals compares the picture bytes by content, so two frames parsed from the
            // same data are equal.
            return this.pictureType == frame.pictureType && this.mimeType.equals(frame.mimeType) && this.description.equals(frame.description) && this.width == frame.width && this.height == frame.height && this.colorDepth == frame.colorDepth && this.colorCount == frame.colorCount && Arrays.equals(this.pictureData, frame.pictureData);
        }
    }

    @Override
    public int hashCode() {
        // Starts at 527, which is 17 times 31, and folds each field in multiplied by 31. For
        // example, a type of 3 gives (527 + 3) * 31 = 16430 before the mime is added.
        return ((((((((HashSteps.stepString(HashSteps.stepString((527 + this.pictureType) * 31, 31, this.mimeType), 31, this.description) + this.width) * 31) + this.height) * 31) + this.colorDepth) * 31) + this.colorCount) * 31) + Arrays.hashCode(this.pictureData);
    }

    @Override
    public String toString() {
        // Only the mime type and description are shown, which keeps the picture bytes out of logs.
        return "Picture: mimeType=" + this.mimeType + ", description=" + this.description;
    }
}
