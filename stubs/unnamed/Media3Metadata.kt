// Stand-in for Media3 metadata pieces used by PictureFrame: Metadata.Entry (tn1), MediaMetadata.Builder (ll1), MimeTypes (ao1) and the hash helpers (pv1).
package unnamed

/** Media3 Metadata, as Player.Listener.onMetadata receives it. */
class Media3Metadata

/** Metadata.Entry. */
interface tn1 {
    /** populateMediaMetadata */
    fun b(builder: ll1)
}

/** MediaMetadata.Builder, as far as artwork goes. */
class ll1 {
    @JvmField var artworkData: ByteArray? = null
    @JvmField var artworkDataType: Int? = null

    /** maybeSetArtworkData: the front cover (3) wins over other pictures. */
    fun a(pictureType: Int, data: ByteArray): ll1 {
        if (artworkData == null || pictureType == 3 || artworkDataType != 3) {
            artworkData = data.clone()
            artworkDataType = pictureType
        }
        return this
    }
}

/** MimeTypes. */
object ao1 {
    /** normalizeMimeType */
    @JvmStatic
    fun p(mimeType: String?): String? {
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
object pv1 {
    @JvmStatic
    fun a(acc: Int, multiplier: Int, value: String): Int = (acc + value.hashCode()) * multiplier

    @JvmStatic
    fun b(acc: Int, multiplier: Int, value: Boolean): Int = (acc + value.hashCode()) * multiplier
}
