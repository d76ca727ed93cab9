/*
 * Exercises the parts of MainActivity that reach past the view model. These are the merge download
 * service that joins separate video and audio streams into one file, the YouTube sign-in activity
 * that turns web cookies into a cookie file, and the action that hands a finished file to other
 * apps. Unlike the other classes, each test starts its own StandInServer and MainActivity in
 * start(), and stop() shuts the server down afterwards. The merge tests go through
 * downloadMergeRow. It queues a merge row from the UI, captures the service intent MainActivity
 * started and the new MergeJob, and builds the service by hand, so the test decides when
 * onStartCommand runs.
 */
package com.rjnsdev.linklift.app

import android.app.Activity
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.Intent
import android.media.MediaFormat
import android.os.Environment
import android.os.Looper
import com.rjnsdev.linklift.app.ui.YouTubeAuthActivity
import com.rjnsdev.linklift.server.StandInServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import unnamed.ActionRunner
import unnamed.ComposeHost
import unnamed.Destination
import unnamed.DownloadStatus
import unnamed.FileEntry
import unnamed.MergeJob
import unnamed.MergeJobStore
import java.io.File

/** The merge download, YouTube sign-in and opening a finished file, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    /**
     * These are rebuilt before every test.
     */
    private lateinit var server: StandInServer
    private lateinit var main: MainActivity
    private lateinit var host: ComposeHost

    @Before
    fun start() {
        server = StandInServer.start()
        System.setProperty("linklift.base", server.baseUrl)
        // As on a device, the public Download folder lies in external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host = ComposeHost.current(main)!!
    }

    @After
    fun stop() = server.stop()

    private fun waitUntil(condition: () -> Boolean) {
        // 200 rounds of 50 ms, about ten seconds, after which the failure prints the current
        // screen.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out:\n" + host.render())
    }

    /** Analyses the stand-in's video, downloads its first MERGE row; returns the merge service it starts and the job. */
    private fun downloadMergeRow(): Triple<MergeDownloadService, Intent, MergeJob> {
        // The job ids present before the click, so the new job can be told apart from jobs earlier
        // tests left in the store.
        val before = MergeJobStore.loadJobs().keys
        host.type(0, "https://www.youtube.com/watch?v=demo01")
        host.click("Analyze")
        waitUntil { main.viewModel.uiState.value.destination == Destination.Preview }
        val formats = main.viewModel.uiState.value.resolved!!.formats
        // The first row flagged merge is chosen by index through the view model rather than by a
        // tap on the screen.
        val index = formats.indexOfFirst { it.merge }
        main.viewModel.selectFormat(index, formats[index].label)
        host.click("Download")
        // Robolectric records the started service intent instead of running the service;
        // nextStartedService takes it off that queue.
        val intent = shadowOf(main.application).nextStartedService
        // single() fails unless exactly one job is new.
        val job = MergeJobStore.loadJobs().values.single { it.id !in before }
        return Triple(Robolectric.buildService(MergeDownloadService::class.java, intent).create().get(), intent, job)
    }

    @Test
    fun mergeRowBecomesOneFileInDownloads() {
        val (service, intent, job) = downloadMergeRow()
        // Robolectric's MediaExtractor reads only registered tracks: the stand-in streams' bytes as one sample each.
        val parts = MergeDownloadService.partsOf(main, job.id)
        // The server's bytes are looked up by the file name at the end of each job URL.
        val video = StandInServer.bytesOf(job.videoUrl.substringAfterLast('/'))
        val audio = StandInServer.bytesOf(job.audioUrl.substringAfterLast('/'))
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(parts[0].path), MediaFormat.createVideoFormat("video/avc", 1920, 1080), video)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(parts[1].path), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), audio)
        // The service is started by hand with start id 1, and the merge runs off the main thread,
        // so the wait polls the job's status.
        service.onStartCommand(intent, 0, 1)
        // Either final status ends the wait; on failure, the next assertion shows job.error.
        waitUntil { job.status == DownloadManager.STATUS_SUCCESSFUL || job.status == DownloadManager.STATUS_FAILED }

        assertEquals(job.error, DownloadManager.STATUS_SUCCESSFUL, job.status)
        val output = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "LinkLift/" + job.fileName)
        assertEquals(output.path, job.outputPath)
        // The output is exactly as long as the video and audio samples together, so each sample
        // was written once.
        assertEquals((video.size + audio.size).toLong(), output.length())
        // The part files are gone once the merge is done.
        assertTrue(parts.none { it.exists() })
        // The merge notification's id is the hash code of the job id.
        val notification = shadowOf(main.getSystemService(NotificationManager::class.java)).getNotification(job.id.hashCode())
        assertTrue(shadowOf(notification).contentText.toString().contains(job.fileName))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun cancelIntentStopsTheMergeAndRemovesItsJob() {
        val (service, intent, job) = downloadMergeRow()
        // The cancel request arrives as a second start command (id 2) carrying the job id, while
        // the first command is still running.
        service.onStartCommand(intent, 0, 1)
        service.onStartCommand(Intent(main, MergeDownloadService::class.java)
            .setAction("com.sampledev.linklift.action.MERGE_CANCEL").putExtra("job_id", job.id), 0, 2)
        // The job must leave both the store and the service's active set.
        waitUntil { job.id !in MergeJobStore.loadJobs() && service.activeJobs.isEmpty() }

        // Cancelling leaves no part files, no output file and no notification.
        assertTrue(MergeDownloadService.partsOf(main, job.id).none { it.exists() })
        assertFalse(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "LinkLift/" + job.fileName).exists())
        assertEquals(null, shadowOf(main.getSystemService(NotificationManager::class.java)).getNotification(job.id.hashCode()))
    }

    @Test
    fun signInWritesTheCookiesAndTheResultReachesTheViewModel() {
        host.type(0, "https://www.youtube.com/watch?v=private01")
        host.click("Analyze")
        waitUntil { main.viewModel.uiState.value.youTubeAuthPromptVisible }
        host.click("Sign In")
        // The Sign In tap starts YouTubeAuthActivity for a result, which Robolectric records
        // rather than opens.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(YouTubeAuthActivity::class.java.name, started.intent.component!!.className)

        val auth = Robolectric.buildActivity(YouTubeAuthActivity::class.java, started.intent).setup().get()
        val url = shadowOf(auth.webView).lastLoadedUrl
        // The auth activity must load the server's sign-in page.
        assertEquals(server.baseUrl + "/signin", url)
        // The WebView's part: the stand-in's form is posted and its cookies land in the CookieManager.
        val form = FormBody.Builder().add("email", "demo@example.com").add("password", "demo").build()
        OkHttpClient().newCall(Request.Builder().url(url).post(form).build()).execute().use { response ->
            response.headers("Set-Cookie").forEach { android.webkit.CookieManager.getInstance().setCookie(url, it) }
        }
        // onPageFinished is called by hand; the activity must then write the cookie file and
        // finish with RESULT_OK.
        shadowOf(auth.webView).webViewClient.onPageFinished(auth.webView, url)
        assertTrue(auth.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
        // The session cookie must appear as a tab-separated line in the Netscape format.
        assertTrue(File(main.filesDir, "youtube_cookies.txt").readText().contains("\tSID\tlinklift-session"))

        // receiveResult hands the auth result back to MainActivity, and the link must then reach
        // Preview with the prompt hidden.
        shadowOf(main).receiveResult(started.intent, shadowOf(auth).resultCode, shadowOf(auth).resultIntent)
        waitUntil { main.viewModel.uiState.value.destination == Destination.Preview }
        assertFalse(main.viewModel.uiState.value.youTubeAuthPromptVisible)
    }

    @Test
    fun openingAFinishedFileFiresTheChooserForItsContentUri() {
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "LinkLift/clip.mp4")
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(16))
        val entry = FileEntry(1L, "clip", "", "file://" + file.path, "video/mp4", DownloadStatus.Completed, 16L, 16L, false)
        ActionRunner(main, entry.location, entry, 2).invoke()

        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The file path becomes a FileProvider content URI under its downloads root, and the
        // chooser wraps the inner intent that carries it.
        assertEquals("content://com.rjnsdev.linklift.app.fileprovider/downloads/LinkLift/clip.mp4", view.data.toString())
        assertEquals("video/mp4", view.type)
        // The read grant is what lets the receiving app open the content URI.
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun aFileNoAppCanOpenShowsTheToast() {
        // With checkActivities(true), starting an activity that no app resolves throws, as it
        // would on a device.
        shadowOf(main.application).checkActivities(true)
        val file = File(main.filesDir, "notes.bin").apply { writeBytes(ByteArray(4)) }
        // The entry has a null MIME type and points at a file in the app's private storage.
        val entry = FileEntry(2L, "notes", "", "file://" + file.path, null, DownloadStatus.Completed, 4L, 4L, false)
        ActionRunner(main, entry.location, entry, 2).invoke()
        assertNotNull(ShadowToast.getLatestToast())
        // The toast text is the only sign the user gets that nothing could open the file.
        assertEquals("Couldn't open this file outside LinkLift.", ShadowToast.getTextOfLatestToast())
    }
}
