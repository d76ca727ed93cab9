// Stand-in for Media3 metadata pieces: Metadata (for the player listener), and for PictureFrame Metadata.Entry, MediaMetadata.Builder, MimeTypes and the hash helpers.
package unnamed

/** Media3 Metadata, as Player.Listener.onMetadata receives it. */
class Media3Metadata

/** Metadata.Entry. */
interface MetadataEntry {
    fun populateMediaMetadata(builder: MediaMetadataBuilder)
}

/** MediaMetadata.Builder, as far as artwork goes. */
class MediaMetadataBuilder {
    @JvmField var artworkData: ByteArray? = null
    @JvmField var artworkDataType: Int? = null

    /** The front cover (3) wins over other pictures. */
    fun maybeSetArtworkData(pictureType: Int, data: ByteArray): MediaMetadataBuilder {
        if (artworkData == null || pictureType == 3 || artworkDataType != 3) {
            artworkData = data.clone()
            artworkDataType = pictureType
        }
        return this
    }
}

/** MimeTypes. */
object MimeTypes {
    @JvmStatic
    fun normalizeMimeType(mimeType: String?): String? {
        if (mimeType == null) return null
        return when (val m = mimeType.lowercase()) {
            "audio/x-flac" -> "audio/flac"
            "audio/mp3" -> "audio/mpeg"
            "audio/x-wav" -> "audio/wav"
            else -> m
        }
    }
}

/** Hash-code steps: (acc + hash(v)) * multiplier. */
object HashSteps {
    @JvmStatic
    fun stepString(acc: Int, multiplier: Int, value: String): Int = (acc + value.hashCode()) * multiplier

    @JvmStatic
    fun stepBoolean(acc: Int, multiplier: Int, value: Boolean): Int = (acc + value.hashCode()) * multiplier
}
