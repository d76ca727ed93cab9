package com.rjnsdev.linklift.app

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CoroutineBranchLambda
import unnamed.CoroutineBuilders
import unnamed.DownloadStarter
import unnamed.MergeJob
import unnamed.MergeJobStore
import unnamed.SuspendMutex
import unnamed.SuspendTaskRunner
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Downloads separate video and audio streams and merges them into one file (MERGE rows). */
class MergeDownloadService : Service() {
    /**
     * SupervisorJob keeps one failed job from cancelling the other jobs in this scope. Work starts
     * on the main thread, and file deletion moves to IO.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** One lock and one job map; DownloadStarter calls them mutex and jobs. */
    val downloadLock = SuspendMutex()
    val activeJobs: MutableMap<String, Job?> = HashMap()
    /**
     * These are aliases for the same lock and map, not copies.
     */
    val mutex get() = downloadLock
    val jobs get() = activeJobs

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val service = this
        if (intent?.action == ACTION_CANCEL) {
            // A cancel intent without "job_id" is dropped, and nothing is launched.
            val id = intent.getStringExtra("job_id") ?: return START_NOT_STICKY
            CoroutineBuilders.launch(scope, null, CoroutineBranchLambda(service, id, null, 6), 3)
        } else {
            // Any other start, including a null intent, runs a pass over the queued jobs.
            scope.launch { SuspendTaskRunner(service, 4).invoke(this) }
        }
        // The system does not recreate the service after killing it, so queued jobs wait for the
        // next startMerge.
        return START_NOT_STICKY
    }

    /** Called by a merge job when it ends; the service stops with its last job. */
    suspend fun finishJob(id: String) {
        // The lock keeps the remove and the empty check atomic against jobs started under the same
        // mutex.
        downloadLock.lock()
        try {
            activeJobs.remove(id)
            // The service stops only when the last entry leaves the map.
            if (activeJobs.isEmpty()) stopSelf()
        } finally {
            downloadLock.unlock(null)
        }
    }

    override fun onDestroy() {
        // Cancelling the scope cancels every running merge job with it.
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        const val ACTION_CANCEL = "com.sampledev.linklift.action.MERGE_CANCEL"

        /** Queues a merge job and starts the service on it. */
        @JvmStatic
        fun startMerge(context: Context, job: MergeJob) {
            MergeJobStore.addJob(job)
            context.startService(Intent(context, MergeDownloadService::class.java))
        }

        /** Starts every queued job that is not running yet. */
        @JvmStatic
        suspend fun process(service: MergeDownloadService) {
            for (job in MergeJobStore.loadJobs().values) {
                // Only pending jobs are started. Jobs in any other status are left as they are.
                if (job.status != android.app.DownloadManager.STATUS_PENDING) continue
                DownloadStarter(
                    service, job.id, job.itemKey, job.fileName, job.videoUrl, job.referer, job.cookies, job.userAgent,
                    job.title, job.videoHeaders, job.audioUrl, job.mimeType, job.audioHeaders
                ).invoke(service.scope)
            }
        }

        /** The partial files of a job: video, audio, merged output. */
        @JvmStatic
        fun partsOf(context: Context, id: String): List<File> {
            // mkdirs runs on every call, so the directory exists even after the cache has been
            // cleared.
            val dir = File(context.cacheDir, "merge").apply { mkdirs() }
            // For id "42" this gives merge/42.video, merge/42.audio and merge/42.mp4.
            return listOf(File(dir, "$id.video"), File(dir, "$id.audio"), File(dir, "$id.mp4"))
        }

        /** Removes a cancelled job's partial files and its entry (suspend, continuation passed last). */
        @JvmStatic
        fun cleanupDownload(service: MergeDownloadService, id: String, completion: Continuation<Any?>): Any? {
            val block: suspend () -> Unit = {
                withContext(Dispatchers.IO) { partsOf(service.applicationContext, id).forEach { it.delete() } }
                MergeJobStore.removeJobs(service.applicationContext, setOf(id))
                service.finishJob(id)
            }
            // This returns COROUTINE_SUSPENDED while the block waits, or the block's result if it
            // finishes at once.
            return block.startCoroutineUninterceptedOrReturn(completion)
        }
    }
}
