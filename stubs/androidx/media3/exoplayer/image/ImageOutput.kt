// Stand-in for Media3's androidx.media3.exoplayer.image.ImageOutput (the image renderer's output).
package androidx.media3.exoplayer.image

import android.graphics.Bitmap

interface ImageOutput {
    fun onImageAvailable(presentationTimeUs: Long, bitmap: Bitmap)
    fun onDisabled()
}
