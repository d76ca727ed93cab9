// Stand-in for Media3 UI's PlayerView: the video surface showing a player, with its AspectRatioFrameLayout resize mode.
package androidx.media3.ui

import androidx.media3.exoplayer.ExoPlayer

class PlayerView {
    @JvmField var player: ExoPlayer? = null

    /** RESIZE_MODE_FIT 0, FIXED_WIDTH 1, FIXED_HEIGHT 2, FILL 3, ZOOM 4. */
    @JvmField var resizeMode = 0
}
