/*
 * Drives the LinkDownloader view model directly under Robolectric, against a StandInServer started
 * once for the class, and checks its state after analysis, format or slide selection, batch
 * queuing, settings changes and removal. Each test builds a view model from the application
 * context and feeds it a link from server.links. It then polls uiState through awaitState, which
 * idles the main looper so that updates posted from background HTTP work land in the state. Queued
 * downloads are read back from the shadow DownloadManager. Counts there are compared with a value
 * read just before the action, and files() leaves out merge rows that earlier tests may have left
 * behind.
 */
package com.rjnsdev.linklift.app

import android.app.DownloadManager
import android.os.Looper
import com.rjnsdev.linklift.server.StandInServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.Destination
import unnamed.DownloadState
import unnamed.ComposeUtils
import unnamed.DownloadStatus
import unnamed.LinkDownloader
import unnamed.LinkResolver
import unnamed.MediaFormat
import unnamed.SharedHelpers

/** Analysing, previewing, batch downloads and settings through the view model as MainActivity builds it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LinkDownloaderTest {
    /**
     * The server is shared by every test of the class, and its base URL is published through the
     * linklift.base system property before any view model is built.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start()
            System.setProperty("linklift.base", server.baseUrl)
        }

        /**
         * Runs once, after the last test of the class.
         */
        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * These are getters rather than stored values, because Robolectric sets up a fresh application
     * for each test, so each read fetches the current one.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val manager get() = shadowOf(context.getSystemService(DownloadManager::class.java))

    /** Runs the main looper until the state satisfies [done] (background HTTP work included). */
    private fun LinkDownloader.awaitState(done: (DownloadState) -> Boolean): DownloadState {
        // Polls up to 300 times with 20 ms sleeps, roughly six seconds plus looper time, before
        // failing with the last state in the message.
        repeat(300) {
            // Idling first runs whatever the background threads have posted to the main looper, so
            // the state read next already includes it.
            shadowOf(Looper.getMainLooper()).idle()
            if (done(uiState.value)) return uiState.value
            Thread.sleep(20)
        }
        throw AssertionError("state not reached: " + uiState.value)
    }

    // DownloadManager rows only: merge jobs of earlier tests stay in the process-wide MergeJobStore.
    private fun DownloadState.files() = trackedDownloads.filter { !it.merge }

    private fun analyse(vm: LinkDownloader, link: String): DownloadState {
        vm.onUrlChanged(link)
        vm.analyzeLink()
        // Processing is the in-between destination, so any other one ends the wait: Preview,
        // Batch, or Home after an error.
        return vm.awaitState { it.destination != Destination.Processing }
    }

    @Test
    fun videoLinkReachesPreviewWithMergeRows() {
        // The video link's format list must hold a merged 1080p row, a plain 360p row and at least
        // one audio row; the label list doubles as the failure message.
        val state = analyse(LinkDownloader(context), server.links.getValue("video"))
        assertEquals(Destination.Preview, state.destination)
        val labels = state.resolvedEntries.map { it.label }
        assertTrue(labels.toString(), "1080p MP4 \u2022 MERGE" in labels && "360p MP4" in labels && labels.any { it.startsWith("Audio") })
    }

    @Test
    fun pickedFormatIsQueuedIntoDownloadsLinkLift() {
        val vm = LinkDownloader(context)
        val state = analyse(vm, server.links.getValue("video"))
        // The row is picked by label rather than by position, so the test does not depend on row
        // order.
        val row = state.resolvedEntries.first { it.label == "360p MP4" }
        vm.selectFormat(row.index, row.label)
        vm.downloadSelection()
        val done = vm.awaitState { it.destination == Destination.Downloads }
        assertEquals("1 download queued in Downloads/LinkLift", done.message)
        // Tracked rows can arrive after the destination switches, hence the second wait; single()
        // fails if more than one non-merge row shows up.
        val tracked = vm.awaitState { it.files().isNotEmpty() }.files().single()
        val request = shadowOf(manager.getRequest(tracked.id))
        // This is a prefix match, so anything appended after the file path still passes.
        assertTrue(request.uri.toString(), request.uri.toString().startsWith(server.baseUrl + "/media/demo01-18.mp4"))
        assertTrue(request.destination.toString(), request.destination.toString().contains("/Download/LinkLift/"))
    }

    @Test
    fun carouselSelectionQueuesTheChosenSlides() {
        val vm = LinkDownloader(context)
        val state = analyse(vm, server.links.getValue("carousel"))
        // All three carousel slides start selected, and toggling index 1 leaves two of them,
        // matching the two downloads named in the message.
        assertEquals(setOf(0, 1, 2), state.selectedItems)
        vm.toggleCarouselItem(1)
        vm.downloadSelection()
        assertEquals("2 downloads queued in Downloads/LinkLift", vm.awaitState { it.destination == Destination.Downloads }.message)
    }

    @Test
    fun playlistGoesToBatchAndQueuesTheSelection() {
        val vm = LinkDownloader(context)
        // The preset is set and awaited before analysis, so the batch queues with the audio-only
        // preference already in place.
        vm.updatePreferredQuality(QualityPreset.AudioOnly)
        vm.awaitState { it.settings.preferredQuality == QualityPreset.AudioOnly }
        analyse(vm, server.links.getValue("playlist"))
        val batch = vm.awaitState { it.destination == Destination.Batch }
        // All three entries start selected; toggling 2 leaves entries 0 and 1, so two new requests
        // are expected.
        assertEquals(setOf(0, 1, 2), batch.selectedIds)
        vm.toggleBatchEntry(2)
        // This baseline lets the count check ignore requests from earlier tests in the same
        // process.
        val before = manager.requestCount
        vm.downloadBatch()
        val done = vm.awaitState { it.destination == Destination.Downloads }
        assertEquals("Queued 2 of 2 \u2022 Saved to Downloads/LinkLift", done.message)
        assertEquals(before + 2, manager.requestCount)
        // The preferred quality (audio only) picked the audio streams; the tracked list shows both.
        val tracked = vm.awaitState { it.files().size == 2 }.files()
        // Each queued request's URL must end in the -140.m4a suffix of the audio streams.
        assertTrue(tracked.all { shadowOf(manager.getRequest(it.id)).uri.toString().endsWith("-140.m4a") })
        assertEquals(listOf("Queued", "Queued"), tracked.map { it.statusLabel })
        // The same playlist again: the two tracked files are kept, only the third entry is queued.
        analyse(vm, server.links.getValue("playlist"))
        vm.awaitState { it.destination == Destination.Batch }
        vm.downloadBatch()
        // The message counts all three entries as queued, while the request count rises by only
        // one (before + 3 after before + 2), because the two already tracked files are reused.
        assertEquals("Queued 3 of 3 \u2022 Saved to Downloads/LinkLift", vm.awaitState { it.destination == Destination.Downloads }.message)
        assertEquals(before + 3, manager.requestCount)
    }

    @Test
    fun brokenLinkReturnsHomeWithError() {
        // A string that is not a URL ends analysis on Home with the generic error, and no sign-in
        // prompt appears.
        val state = analyse(LinkDownloader(context), "not a link")
        assertEquals(Destination.Home, state.destination)
        assertEquals("Unable to analyze that link.", state.message)
        assertEquals(false, state.youTubeAuthPromptVisible)
    }

    @Test
    fun youTubeRefusalShowsSignInPromptUntilCookiesCome() {
        val vm = LinkDownloader(context)
        val state = analyse(vm, server.links.getValue("signin-video"))
        assertEquals(Destination.Home, state.destination)
        assertTrue(state.message!!.contains("Sign in"))
        assertTrue(state.youTubeAuthPromptVisible)
        // An exported Netscape file marks its HttpOnly cookies (the session ones) with a "#HttpOnly_" prefix.
        SharedHelpers.trackedFile(context).writeText("# Netscape HTTP Cookie File\n.youtube.com\tTRUE\t/\tFALSE\t0\tPREF\tf1=1\n" +
            "#HttpOnly_.youtube.com\tTRUE\t/\tTRUE\t0\tSID\tlinklift-session\n")
        // onResultOk reports that sign-in succeeded. The prompt must be hidden at once, before the
        // looper runs, and the link then goes on to reach Preview.
        vm.onResultOk()
        assertEquals(false, vm.uiState.value.youTubeAuthPromptVisible)
        assertEquals(Destination.Preview, vm.awaitState { it.destination == Destination.Preview }.destination)
    }

    @Test
    fun settingsPersistAcrossAViewModelRebuild() {
        val vm = LinkDownloader(context)
        vm.updateWifiOnly(true)
        vm.updateCompletionNotifications(false)
        vm.updatePreferredQuality(QualityPreset.Q720)
        // The wait covers the last two preferences written; wifiOnly is checked on the rebuilt
        // model instead.
        vm.awaitState { it.settings.preferredQuality == QualityPreset.Q720 && !it.settings.completionNotifications }
        // clear() ends this view model before a second one is built from the same context, and
        // that second one must read the stored settings back.
        vm.clear()
        // Waiting on wifiOnly makes sure the stored settings have loaded before the other values
        // are read.
        val again = LinkDownloader(context).awaitState { it.settings.wifiOnly }.settings
        assertEquals(QualityPreset.Q720, again.preferredQuality)
        assertEquals(false, again.completionNotifications)
        // The folder label is not changed by this test and still reads the default folder.
        assertEquals("Downloads/LinkLift", again.downloadFolderLabel)
    }

    @Test
    fun removingTrackedDownloadsKeepsTheFiles() {
        val vm = LinkDownloader(context)
        analyse(vm, server.links.getValue("file"))
        // No format is picked explicitly, so whatever the file link selects by default is queued.
        vm.downloadSelection()
        val tracked = vm.awaitState { it.files().size == 1 }.files()
        // Removal is by DownloadManager id, and only that id is passed.
        vm.removeTrackedDownloads(setOf(tracked[0].id))
        val done = vm.awaitState { it.message?.startsWith("Removed") == true }
        assertEquals("Removed 1 tracked item. Files remain in Downloads/LinkLift.", done.message)
        assertEquals(emptyList<Any>(), vm.awaitState { it.files().isEmpty() }.files())
    }

    @Test
    fun cancellingAnalysisReturnsHome() {
        val vm = LinkDownloader(context)
        vm.onUrlChanged(server.links.getValue("video"))
        vm.analyzeLink()
        // cancelAnalysis follows analyzeLink before the looper has run, so the analysis is still
        // pending; awaitState { true } just idles once and returns.
        vm.cancelAnalysis()
        val state = vm.awaitState { true }
        assertEquals(Destination.Home, state.destination)
        assertEquals("Analysis cancelled.", state.message)
    }

    @Test
    fun preferredQualitySteersThePreview() {
        val vm = LinkDownloader(context)
        vm.updatePreferredQuality(QualityPreset.Q720)
        vm.awaitState { it.settings.preferredQuality == QualityPreset.Q720 }
        analyse(vm, server.links.getValue("video"))
        // selectedFormatLabel is only filled once the preset has been applied to the formats, so
        // the wait is on it rather than on the destination.
        val state = vm.awaitState { it.selectedFormatLabel != null }
        // With Q720 no 1080p row is offered, and the merged 720p row is preselected.
        assertTrue(state.resolvedEntries.none { it.label.startsWith("1080p") })
        assertEquals("720p MP4 • MERGE", state.selectedFormatLabel)
        // Turning on the audio-only filter must move the selection onto an audio-only format; this
        // is read straight from uiState without waiting.
        vm.setAudioOnlyFilter(true)
        assertTrue(vm.uiState.value.resolved!!.formats[vm.uiState.value.selectedIndex].audioOnly)
    }

    @Test
    fun qualityPresetsKeepOnlyTheFormatsTheyAllow() {
        val tall = MediaFormat("v", "1080p", "u", "video/mp4", 1080)
        val audio = MediaFormat("a", "Audio", "u", "audio/mp4", audioOnly = true)
        // matchFormat returns null when a preset excludes a format: Q720 rejects the 1080 format,
        // AudioOnly rejects it as well, AudioOnly accepts the audio-only format, and BestQuality
        // accepts the 1080 one.
        assertTrue(LinkResolver.matchFormat(tall, QualityPreset.Q720) == null)
        assertTrue(LinkResolver.matchFormat(tall, QualityPreset.AudioOnly) == null)
        assertTrue(LinkResolver.matchFormat(audio, QualityPreset.AudioOnly) != null)
        assertTrue(LinkResolver.matchFormat(tall, QualityPreset.BestQuality) != null)
    }

    @Test
    fun finishedDownloadShowsCompletedWithItsSize() {
        val vm = LinkDownloader(context)
        analyse(vm, server.links.getValue("file"))
        vm.downloadSelection()
        val entry = vm.awaitState { it.files().size == 1 }.files()[0]
        // The request saves under the server's file name, sample.mp4.
        assertEquals("sample.mp4", shadowOf(manager.getRequest(entry.id)).destination.lastPathSegment)
        // The shadow request is marked finished with 2048 of 2048 bytes, and refreshNow is called
        // so that the new status is read without waiting.
        shadowOf(manager.getRequest(entry.id)).apply { setStatus(DownloadManager.STATUS_SUCCESSFUL); setTotalSize(2048); setBytesSoFar(2048) }
        vm.refreshNow()
        val done = vm.awaitState { it.files().firstOrNull()?.status == DownloadStatus.Completed }.files()[0]
        // 2048 bytes format as 2 KB, so the status label and the size together read "Completed 2
        // KB".
        assertEquals("Completed 2 KB", ComposeUtils.statusLabel(done.status) + " " + ComposeUtils.formatFileSize(done.totalBytes))
    }
}
