/*
 * Drives MainActivity's Compose screens through ComposeHost, which prints the UI tree as text, so
 * every check is a substring match on quoted labels, node kinds and selection states. Each test
 * starts a new activity against the class-wide StandInServer, types or taps, and polls the
 * printout with await until the expected text appears. tap only gives the view model a few short
 * idle rounds to reach the screen. Downloads and stored settings can carry over between tests of
 * the class, so the assertions avoid absolute counts.
 */
package com.rjnsdev.linklift.app

import android.os.Looper
import com.rjnsdev.linklift.server.StandInServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ComposeHost

/** The screens a user sees from the start (MainActivity): home, preview, batch, downloads, settings and the sign-in prompt, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * One server serves all tests of the class, and its base URL goes into linklift.base before
     * any activity is built.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start()
            System.setProperty("linklift.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun start(): ComposeHost {
        // setup() runs the activity through create, start and resume; the idle lets the first
        // composition settle before the host is fetched.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return ComposeHost.current(main)!!
    }

    /** Idles the main looper (background HTTP included) until the printed screen contains [text]. */
    private fun ComposeHost.await(text: String): String {
        // Up to 400 rounds of 20 ms, about eight seconds, before the failure prints the whole
        // screen.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            val screen = render()
            if (screen.contains(text)) return screen
            Thread.sleep(20)
        }
        throw AssertionError("\"$text\" not on screen:\n" + render())
    }

    /** Clicks [label], then lets the view model's state reach the screen. */
    private fun ComposeHost.tap(label: String) {
        click(label)
        // Five idle rounds of 10 ms each; unlike await, this never checks the screen, so slower
        // changes still need an await afterwards.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    private fun ComposeHost.analyse(link: String, until: String): String {
        type(0, link)
        click("Analyze")
        return await(until)
    }

    private fun assertShows(screen: String, vararg texts: String) =
        texts.forEach { assertTrue("\"$it\" missing:\n$screen", screen.contains(it)) }

    @Test
    fun homeShowsItsCardsLinkFieldAndDestinations() {
        val screen = start().render()
        // Quoted texts must match whole labels, and the NavItem lines also show which destination
        // is selected.
        assertShows(screen, "\"Fast downloads\"", "\"YouTube & Instagram Downloader\"",
            "\"Paste a YouTube or Instagram link to download media.\"", "TextField", "\"Analyze\"", "\"Supported platforms\"",
            "\"YouTube\"", "\"Instagram\"", "\"About LinkLift\"", "NavItem \"Home\" selected", "NavItem \"Downloads\"", "NavItem \"Settings\"")
    }

    @Test
    fun emptyLinkStaysHomeWithItsMessage() {
        val host = start()
        // Tapping Analyze with an empty field must stay on Home and show the paste-a-link message.
        host.tap("Analyze")
        assertShows(host.await("Text \"Paste a link"), "\"Analyze\"")
    }

    @Test
    fun previewShowsFormatsAndThumbnailThenDownloadGoesToDownloads() {
        val host = start()
        var screen = host.analyse(server.links.getValue("video"), "\"Download\"")
        assertShows(screen, "Switch \"Audio only\"", "Checkbox \"360p MP4\" unselected")
        // The thumbnail loads after the preview, so a second wait looks for its 32x18 size before
        // its label URL is checked.
        screen = host.await("value=\"32x18\"")
        assertTrue(screen.contains("Image label=\"" + server.baseUrl + "/thumb/"))
        host.tap("360p MP4")
        assertShows(host.render(), "Checkbox \"360p MP4\" selected")
        host.tap("Download")
        assertShows(host.await("queued in Downloads/LinkLift"), "NavItem \"Downloads\" selected", "\"  Cancel download\"")
    }

    @Test
    fun playlistOpensTheBatchListAndQueuesTheSelection() {
        val host = start()
        host.analyse(server.links.getValue("playlist"), "\"Select all\"")
        host.tap("Clear")
        // After Clear, the download button prints as disabled; the trailing newline keeps the
        // match from landing on a longer line.
        assertShows(host.render(), "Button disabled clickable\n")
        host.tap("Select all")
        host.tap("Download")
        assertShows(host.await("Saved to Downloads/LinkLift"), "NavItem \"Downloads\" selected")
    }

    @Test
    fun trackedDownloadIsSelectedAndDeletedThroughTheDialog() {
        val host = start()
        host.analyse(server.links.getValue("short"), "\"Download\"")
        host.tap("Download")
        host.await("\"  Cancel download\"")
        assertShows(host.render(), "\"Select items to delete\"")
        val short = "Checkbox \"LinkLift Short\""
        // Rows with this title that are already listed are counted first, since earlier tests may
        // have queued the same short.
        val before = host.render().split(short).size - 1
        host.tap("LinkLift Short")
        host.tap("Delete selected")
        assertShows(host.render(), "Dialog")
        // The first "Delete selected" opens the dialog, and the second tap on the same label
        // confirms it there.
        host.tap("Delete selected")
        // Other tests of this class may have queued downloads too (the stores outlive one test): only the selected one goes.
        val screen = host.await("Removed 1 tracked item")
        // Exactly one row with this title must disappear.
        assertTrue(screen, screen.split(short).size - 1 == before - 1)
    }

    @Test
    fun settingsShowAndChangeTheirValues() {
        val host = start()
        host.tap("Settings")
        // These are the defaults of a fresh settings screen: Wi-Fi only off, "Best available"
        // chosen, and no cookies stored.
        assertShows(host.render(), "Switch \"Wi-Fi only\" unselected", "Chip \"Best available\" selected", "\"Downloads/LinkLift\"",
            "\"No YouTube cookies saved\"", "\"Clear YouTube Session Cookies\"")
        host.tap("Wi-Fi only")
        host.tap("720p")
        // The wait is on the switch, and the chip is checked on the same printout.
        assertShows(host.await("Switch \"Wi-Fi only\" selected"), "Chip \"720p\" selected")
    }

    @Test
    fun youTubeLinkWithoutCookiesShowsTheSignInPrompt() {
        val host = start()
        val screen = host.analyse(server.links.getValue("signin-video"), "Dialog")
        assertShows(screen, "YouTube requires authentication", "\"Open Settings\"", "\"Sign In\"")
        // Cancel must dismiss the sign-in dialog.
        host.tap("Cancel")
        assertTrue(host.render(), !host.render().contains("Dialog"))
    }
}
