/*
 * Checks the in-app player in two ways. First, PlayerActivity's settings sheet is driven through
 * ComposeHost clicks, and each button's effect is read back from the player and its view. Second,
 * two bitmap subtitle formats are decoded through MultiRoleHolder, and each must give a single
 * SubtitleCue. The playback test opens the activity on a content URI and swaps in a MediaItem that
 * carries five tracks, so the audio and subtitle lists have entries. It then goes through seek,
 * volume, loop, speed, zoom and track buttons in order, idling the main looper after each click so
 * the change lands before it is asserted.
 */
package com.rjnsdev.linklift.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.rjnsdev.linklift.app.ui.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ComposeHost
import unnamed.CueSink
import unnamed.MultiRoleHolder
import unnamed.ParseOptions
import unnamed.SubtitleCue
import unnamed.TimedCues
import unnamed.TrackFormat

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    /**
     * There are two audio and two text tracks, so the sheet has language choices; a2 is the track
     * clicked below as "French, Commentary".
     */
    private val tracks = listOf(
        TrackFormat("v", ExoPlayer.TRACK_TYPE_VIDEO, "video/avc"),
        TrackFormat("a1", ExoPlayer.TRACK_TYPE_AUDIO, "audio/mp4a-latm", "en"),
        TrackFormat("a2", ExoPlayer.TRACK_TYPE_AUDIO, "audio/mp4a-latm", "fr", null, 8),
        TrackFormat("s1", ExoPlayer.TRACK_TYPE_TEXT, "application/pgs", "en"),
        TrackFormat("s2", ExoPlayer.TRACK_TYPE_TEXT, "application/vobsub", "de"),
    )
    /**
     * A 120 000 ms item gives the seek buttons room to move both ways.
     */
    private val hd = MediaItem("http://127.0.0.1/clip-720.mp4", 120_000L, tracks)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun playerControlsActOnThePlayer() {
        val file = Uri.parse("content://com.rjnsdev.linklift.app.fileprovider/downloads/LinkLift/clip.mp4")
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, Intent(Intent.ACTION_VIEW, file)).setup()
        val screen = controller.get().screen
        val player = screen.player
        val host = ComposeHost.current(controller.get())!!
        idle()
        // Playback has already started on the opened file by the time setup() returns and the
        // looper idles.
        assertTrue(player.isPlaying)
        // The playback device finds the file's tracks (held by the stand-in MediaItem).
        player.setMediaItem(hd)
        player.prepare()
        host.click("Player settings"); idle()
        assertTrue(host.render().contains("Player Controls & Settings"))

        host.click("+10s"); idle()
        host.click("+10s"); idle()
        host.click("-10s"); idle()
        // Starting from the new item's beginning, +10, +10 and -10 seconds land on 10 000 ms.
        assertEquals(10_000L, player.currentPosition)
        host.click("Mute"); idle()
        assertEquals(0f, player.volume)
        host.click("Loop Off"); idle()
        // "Loop Off" is the label for the current state; one click sets repeatMode to 1, which is
        // Player.REPEAT_MODE_ONE.
        assertEquals(1, player.repeatMode)
        host.click("1.5x"); idle()
        assertEquals(1.5f, player.playbackSpeed)
        host.click("Zoom"); idle()
        // resizeMode 4 is AspectRatioFrameLayout.RESIZE_MODE_ZOOM.
        assertEquals(4, screen.view.resizeMode)
        host.click("German"); idle()
        // selectedTracks is indexed by track type: 3 is the text type and 1 is the audio type.
        assertEquals("s2", player.selectedTracks[3]?.id)
        host.click("Off"); idle()
        // "Off" disables the whole text type rather than selecting an empty track.
        assertTrue(3 in player.disabledTrackTypes)
        host.click("French, Commentary"); idle()
        assertEquals("a2", player.selectedTracks[1]?.id)
        // Clicking the file name loads the opened URI again, and the position stays at 10 000 ms.
        host.click("clip.mp4"); idle()
        assertEquals(file.toString(), player.mediaItem!!.uri)
        assertEquals(10_000L, player.currentPosition)
        controller.pause().stop().destroy()
        // Pausing, stopping and destroying the activity must leave the player stopped.
        assertFalse(player.isPlaying)
    }

    private fun decode(parser: MultiRoleHolder, sample: ByteArray): TimedCues {
        var out: TimedCues? = null
        // The result only comes back through the CueSink callback; if the sink has not run by the
        // time decodeSubtitle returns, out!! throws.
        parser.decodeSubtitle(sample, 0, sample.size, ParseOptions(), CueSink { out = it })
        return out!!
    }

    /**
     * Taking Ints lets values such as 255 and 0x80 be written as they are; toByte wraps anything
     * above 127 into a negative byte.
     */
    private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    @Test
    fun pgsSampleDecodesToABitmapCue() {
        val sample = bytes(
            0x14, 0, 12, 0, 0, 1, 255, 128, 128, 255, 2, 0, 128, 128, 255, // palette: 1 white, 2 black
            0x15, 0, 20, 0, 1, 0, 0x80, 0, 0, 13, 0, 4, 0, 2, // object 4x2, 9 RLE bytes
            0, 0x84, 1, 0, 0, 2, 2, 2, 2,
            0x16, 0, 19, 0, 100, 0, 50, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 10, 0, 20, // plane 100x50 at (10, 20)
            0x80, 0, 0,
        )
        // single() demands exactly one cue from the sample.
        val cue = decode(MultiRoleHolder(7), sample).cues.single() as SubtitleCue
        val bitmap = cue.bitmap!!
        assertEquals(4, bitmap.width)
        assertEquals(2, bitmap.height)
        // In ARGB, 0xFFFFFFFF is opaque white and 0xFF000000 is opaque black, the palette entries
        // 1 and 2 named in the comment above.
        assertEquals(0xFFFFFFFF.toInt(), bitmap.getPixel(0, 0))
        assertEquals(0xFF000000.toInt(), bitmap.getPixel(3, 1))
        // 0.1 and 0.4 are the offsets 10 and 20 divided by the plane's 100 by 50 size given above.
        assertEquals(0.1f, cue.position, 1e-6f)
        assertEquals(0.4f, cue.line, 1e-6f)
    }

    @Test
    fun vobsubSampleDecodesToABitmapCue() {
        // The idx header supplies the frame size and a four-colour palette as text, and it is
        // passed as the holder's only list entry.
        val idx = "size: 720x480\npalette: 000000, ffffff, 808080, ff0000\n".toByteArray()
        val sample = bytes(
            0, 29, 0, 6, 0x11, 0x22, // size, control offset, even and odd RLE fields
            0, 0, 0, 29, 3, 0x03, 0x10, 4, 0x0F, 0xF0, 5, 0x00, 0xA0, 13, 0x01, 0x40, 21, 6, 0, 4, 0, 5, 0xFF,
        )
        val cues = decode(MultiRoleHolder(listOf(idx)), sample)
        // The duration of the cue group is in microseconds.
        assertEquals(5_000_000L, cues.durationUs)
        val cue = cues.cues.single() as SubtitleCue
        val bitmap = cue.bitmap!!
        assertEquals(4, bitmap.width)
        assertEquals(2, bitmap.height)
        // Opaque white on the top row and opaque red on the bottom row, in ARGB.
        assertEquals(0xFFFFFFFF.toInt(), bitmap.getPixel(1, 0))
        assertEquals(0xFFFF0000.toInt(), bitmap.getPixel(1, 1))
        // The horizontal position is a fraction of the 720-pixel width from the idx header.
        assertEquals(10f / 720, cue.position, 1e-6f)
    }
}
