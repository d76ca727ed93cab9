/*
 * Runs a merge download that fetches a separate video stream and audio stream, joins their tracks
 * into one MP4 and saves the result under Downloads/LinkLift. MergeJobStore holds the MergeJob
 * records whose volatile fields DownloadLaunchBlock.run updates as it works. DownloadNotifier
 * turns ServiceLambda changes into the job's notification, keyed by the job id's hashCode. run
 * fetches both streams into the files partsOf returns, merges them, copies the result out, and
 * then always deletes the parts and calls finishJob.
 */
package unnamed

import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Environment
import com.rjnsdev.linklift.app.MergeDownloadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** A video+audio merge the service runs; status uses DownloadManager's STATUS_* values. */
class MergeJob(
    val id: String,
    val itemKey: String,
    val fileName: String,
    val videoUrl: String,
    val referer: String,
    val cookies: String,
    val userAgent: String,
    val title: String,
    val videoHeaders: Map<String, String>,
    val audioUrl: String,
    val mimeType: String,
    val audioHeaders: Map<String, String>,
) {
    /**
     * Volatile because the download coroutine writes these fields while other threads read them;
     * there is no lock.
     */
    @Volatile var status = DownloadManager.STATUS_PENDING
    /**
     * Cumulative over both streams, so it covers video plus audio.
     */
    @Volatile var downloadedBytes = 0L
    /**
     * Set only after the copy into Downloads succeeds.
     */
    @Volatile var outputPath: String? = null
    /**
     * Set only when the job fails.
     */
    @Volatile var error: String? = null
}

/** The merge jobs of this process, in the order they were queued. */
object MergeJobStore {
    /**
     * A LinkedHashMap keeps the queue order, and every access locks on it.
     */
    private val jobs = LinkedHashMap<String, MergeJob>()

    /**
     * Returns a copy, so callers can iterate it while jobs are added or removed.
     */
    @JvmStatic
    fun loadJobs(): Map<String, MergeJob> = synchronized(jobs) { LinkedHashMap(jobs) }

    @JvmStatic
    fun addJob(job: MergeJob) = synchronized(jobs) { jobs[job.id] = job }

    /**
     * ids is untyped, so any id that matches no job is simply ignored.
     */
    @JvmStatic
    fun removeJobs(context: Context, ids: Set<*>) {
        synchronized(jobs) { jobs.keys.removeAll(ids) }
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // Notification ids are the job id's hashCode, the same key DownloadNotifier posts under.
        for (id in ids) manager.cancel(id.hashCode())
    }
}

/**
 * Example: an itemKey hash of 0 gives -1; masking keeps the result between -1 and -2^31, so it
 * never overflows.
 */
object DownloadItem {
    /** The tracked-list id of a merge job: negative, so it never meets a DownloadManager id. */
    @JvmStatic fun idOf(itemKey: String): Long = -1L - (itemKey.hashCode().toLong() and 0x7fffffffL)
}

/** Changes to a merge job's notification: progress, merging, done, failed; 11 = cancelled (the notification goes). */
class ServiceLambda(val kind: Int, val text: String? = null, val percent: Int = -1) : (Notification.Builder) -> Unit {
    /**
     * CANCELLED is not counted as finished; update removes its notification on a separate path.
     */
    val finished get() = kind == DONE || kind == FAILED

    /**
     * Applies this change's text, progress and icon to a builder that update has already given a
     * title.
     */
    override fun invoke(builder: Notification.Builder) {
        when (kind) {
            // A negative percent shows an indeterminate bar, while 0–100 fills it.
            PROGRESS -> builder.setContentText("Downloading video and audio").setOngoing(true)
                .setProgress(100, maxOf(percent, 0), percent < 0)
            MERGING -> builder.setContentText("Merging video and audio").setOngoing(true).setProgress(0, 0, true)
            DONE -> builder.setContentText("Saved to Downloads/LinkLift/$text").setAutoCancel(true)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
            else -> builder.setContentText("Merge failed: $text").setAutoCancel(true)
                .setSmallIcon(android.R.drawable.stat_notify_error)
        }
    }

    /**
     * Kinds other than these four fall into the failure branch of invoke.
     */
    companion object {
        const val PROGRESS = 0
        const val MERGING = 1
        const val DONE = 2
        const val FAILED = 3
        const val CANCELLED = 11
    }
}

/** Posts a merge job's notification; completions only when completion notifications are on. */
object DownloadNotifier {
    /**
     * Notification channel id used for merge notifications.
     */
    private const val CHANNEL = "merge_downloads"

    @JvmStatic
    fun update(context: Context, id: String, change: ServiceLambda) {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // The notification is removed on cancel, or on done/failed when completion notifications
        // are off, so nothing stays behind.
        if (change.kind == ServiceLambda.CANCELLED || change.finished && !SettingsStore.completionNotifications(context)) {
            manager.cancel(id.hashCode())
            return
        }
        // Called on every update; creating a channel that already exists does not create a second
        // one.
        manager.createNotificationChannel(NotificationChannel(CHANNEL, "Merged downloads", NotificationManager.IMPORTANCE_LOW))
        val cancel = Intent(context, MergeDownloadService::class.java)
            .setAction(MergeDownloadService.ACTION_CANCEL).putExtra("job_id", id)
        val builder = Notification.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(MergeJobStore.loadJobs()[id]?.title ?: "LinkLift")
        // The Cancel action is offered only while the job is still running.
        if (!change.finished) {
            builder.addAction(Notification.Action.Builder(null, "Cancel",
                PendingIntent.getService(context, id.hashCode(), cancel, PendingIntent.FLAG_IMMUTABLE)).build())
        }
        change(builder)
        manager.notify(id.hashCode(), builder.build())
    }
}

/** The job DownloadStarter launches: fetch both streams, merge them, save the file in Downloads/LinkLift. */
class DownloadLaunchBlock(
    val service: MergeDownloadService,
    val jobId: String,
    val itemKey: String,
    val fileName: String,
    val videoUrl: String,
    val referer: String,
    val cookies: String,
    val userAgent: String,
    val title: String,
    val videoHeaders: Map<String, String>,
    val audioUrl: String,
    val mimeType: String,
    val audioHeaders: Map<String, String>,
    completion: Continuation<Any?>?,
) : Function2<Any?, Any?, Any?> {

    /** Launched as a suspend lambda: (scope, continuation). */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (this::run as suspend () -> Unit).startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    /**
     * The steps run in order: video, audio, merge, copy. The finally block runs whether the job
     * succeeds, fails or is cancelled.
     */
    private suspend fun run() {
        val context = service.applicationContext
        // Can be null if the job is gone from the store, so every status write below is null-safe.
        val job = MergeJobStore.loadJobs()[jobId]
        // Indexes 0, 1 and 2 hold the video download, the audio download and the merged file.
        val parts = MergeDownloadService.partsOf(context, jobId)
        try {
            job?.status = DownloadManager.STATUS_RUNNING
            DownloadNotifier.update(context, jobId, ServiceLambda(ServiceLambda.PROGRESS))
            withContext(Dispatchers.IO) {
                fetch(videoUrl, videoHeaders, parts[0], job, 0)
                fetch(audioUrl, audioHeaders, parts[1], job, 1)
                DownloadNotifier.update(context, jobId, ServiceLambda(ServiceLambda.MERGING))
                merge(parts[0], parts[1], parts[2])
                val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "LinkLift")
                dir.mkdirs()
                val output = File(dir, fileName)
                parts[2].copyTo(output, overwrite = true)
                job?.outputPath = output.path
            }
            job?.status = DownloadManager.STATUS_SUCCESSFUL
            DownloadNotifier.update(context, jobId, ServiceLambda(ServiceLambda.DONE, fileName))
        } catch (e: CancellationException) {
            // Rethrown so that a cancellation is not recorded as a failure with a failure
            // notification.
            throw e
        } catch (e: Throwable) {
            job?.status = DownloadManager.STATUS_FAILED
            job?.error = e.message ?: e.toString()
            DownloadNotifier.update(context, jobId, ServiceLambda(ServiceLambda.FAILED, job?.error))
        } finally {
            parts.forEach { it.delete() }
            // NonCancellable lets finishJob run even when the coroutine is already cancelled.
            withContext(NonCancellable) { service.finishJob(jobId) }
        }
    }

    /**
     * Any per-stream header is applied last, so it replaces a Referer, Cookie or User-Agent of the
     * same name; blank values are left out.
     */
    private fun request(url: String, headers: Map<String, String>): Request {
        val builder = Request.Builder().url(url)
        if (referer.isNotBlank()) builder.header("Referer", referer)
        if (cookies.isNotBlank()) builder.header("Cookie", cookies)
        if (userAgent.isNotBlank()) builder.header("User-Agent", userAgent)
        for ((name, value) in headers) builder.header(name, value)
        return builder.build()
    }

    /** Downloads one stream; each stream is half of the job's progress. */
    private suspend fun fetch(url: String, headers: Map<String, String>, target: File, job: MergeJob?, part: Int) {
        val context = service.applicationContext
        // Blocking read; run calls it inside the IO dispatcher.
        client.newCall(request(url, headers)).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            val body = response.body!!
            val length = body.contentLength()
            val input = body.byteStream()
            var done = 0L
            var shown = -1
            target.outputStream().use { output ->
                val buffer = ByteArray(64 * 1024)
                while (true) {
                    // Checked once per 64 KiB chunk, so a cancel stops the read within one chunk.
                    coroutineContext.ensureActive()
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    done += read
                    job?.downloadedBytes = (job?.downloadedBytes ?: 0L) + read
                    // The video stream maps to 0–50 and the audio stream to 50–100. Example: audio
                    // with 30 of 100 bytes read gives 50 + 15 = 65. An unknown length gives -1,
                    // which shows an indeterminate bar.
                    val percent = if (length > 0) (part * 50 + done * 50 / length).toInt() else -1
                    // The notification is posted only when the percent changes, so a stream of
                    // known length causes at most about 51 updates.
                    if (percent != shown) {
                        shown = percent
                        DownloadNotifier.update(context, jobId, ServiceLambda(ServiceLambda.PROGRESS, null, percent))
                    }
                }
            }
        }
    }

    /** Copies the video track of [video] and the audio track of [audio] into one MP4. */
    private suspend fun merge(video: File, audio: File, output: File) {
        // Created before the try, so the finally block can always release it.
        val muxer = MediaMuxer(output.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        val extractors = ArrayList<MediaExtractor>()
        try {
            // The order gives the video track index first and the audio track index second,
            // matching the extractor order used in the copy loop.
            val tracks = listOf(video to "video/", audio to "audio/").map { (file, prefix) ->
                val extractor = MediaExtractor().also { extractors += it }
                extractor.setDataSource(file.path)
                val track = (0 until extractor.trackCount).firstOrNull {
                    extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith(prefix) == true
                } ?: throw IOException("No ${prefix.dropLast(1)} track in the downloaded ${prefix.dropLast(1)} stream")
                extractor.selectTrack(track)
                muxer.addTrack(extractor.getTrackFormat(track))
            }
            muxer.start()
            // Each sample is read whole into this 1 MiB buffer.
            val buffer = ByteBuffer.allocate(1 shl 20)
            val info = MediaCodec.BufferInfo()
            // All video samples are written first, then all audio samples, each with its own
            // timestamps.
            extractors.forEachIndexed { i, extractor ->
                while (true) {
                    coroutineContext.ensureActive()
                    val size = extractor.readSampleData(buffer, 0)
                    if (size < 0) break
                    info.set(0, size, extractor.sampleTime, extractor.sampleFlags)
                    muxer.writeSampleData(tracks[i], buffer, info)
                    extractor.advance()
                }
            }
            muxer.stop()
        } finally {
            // Extractors and the muxer are released even when a read or write throws.
            extractors.forEach { it.release() }
            muxer.release()
        }
    }

    companion object {
        /**
         * Created on first use and shared by every merge job.
         */
        private val client by lazy { OkHttpClient() }
    }
}
