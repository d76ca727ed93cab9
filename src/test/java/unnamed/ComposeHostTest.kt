/*
 * Builds MainActivity under Robolectric and idles the main looper so pending composition work
 * runs. It then checks that the home texts are in the rendered screen. It also checks that the
 * Analyze node's onClick is the identical object after a forced recompose and after a text write
 * into the Link field.
 */
package unnamed

import android.os.Looper
import com.rjnsdev.linklift.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home screen under the host: Home's texts; the handlers DownloadScreenContent remembers survive recomposition; a state write recomposes. */
@RunWith(RobolectricTestRunner::class)
class ComposeHostTest {
    @Test
    fun homeRecomposesKeepingRememberedHandlers() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = ComposeHost.current(main)!!
        // Runs whatever work is still queued on the main looper before the first render.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.render()
        for (text in listOf("Fast downloads", "YouTube & Instagram Downloader", "Paste a YouTube or Instagram link to download media.",
                "Supported platforms", "YouTube", "Instagram", "About LinkLift")) {
            assertTrue("$text missing from\n$screen", screen.contains(text))
        }
        // The Analyze button's onClick is DownloadScreenContent's remembered reference to analyzeLink.
        val analyze = host.root.findClickable("Analyze")!!.onClick
        host.recompose()
        // assertSame checks identity, so a handler recreated on recomposition would fail here even
        // if it behaved the same.
        assertSame(analyze, host.root.findClickable("Analyze")!!.onClick)

        host.type("Link", "https://example.com/a.mp4")
        // Typing writes state, and idling lets the recomposition it triggers run before the field
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://example.com/a.mp4", host.root.fields().first().value)
        assertSame(analyze, host.root.findClickable("Analyze")!!.onClick)
    }
}
