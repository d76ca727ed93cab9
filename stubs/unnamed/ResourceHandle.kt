// Stand-in for a releasable resource disposed by DispatchTask's default kind (the player's ExoPlayer).
package unnamed

interface ResourceHandle {
    fun release()
}
