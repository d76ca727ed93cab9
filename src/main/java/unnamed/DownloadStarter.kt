/*
 * Launches a download job for one task key on the service's own scope, but only when no active job
 * is stored under that key. The check and the launch both run while holding the service's mutex,
 * so two concurrent calls for the same key cannot both launch. The stored initial values are
 * passed unchanged into DownloadLaunchBlock, and the new job replaces the entry in the service's
 * jobs map.
 */
package unnamed

import com.rjnsdev.linklift.app.MergeDownloadService

import kotlinx.coroutines.CoroutineScope

class DownloadStarter(
    val appService: MergeDownloadService,
    val initialTaskKey: String,
    val initialDestination: String,
    val initialFileName: String,
    val initialUrl: String,
    val initialReferer: String,
    val initialCookies: String,
    val initialUserAgent: String,
    val initialTitle: String,
    val initialHeaders: Map<String, String>,
    val initialTag: String,
    val initialOutputPath: String,
    val initialExtras: Map<String, String>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val target = appService
        val sync = target.mutex
        sync.lock()
        try {
            // A missing entry and a finished or cancelled job both give a result other than true,
            // so both lead to a relaunch; only a job that is still active blocks a second launch.
            if (target.jobs[initialTaskKey]?.isActive() != true) {
                target.jobs[initialTaskKey] = CoroutineBuilders.launch(
                    target.scope,
                    null,
                    DownloadLaunchBlock(
                        target,
                        initialTaskKey,
                        initialDestination,
                        initialFileName,
                        initialUrl,
                        initialReferer,
                        initialCookies,
                        initialUserAgent,
                        initialTitle,
                        initialHeaders,
                        initialTag,
                        initialOutputPath,
                        initialExtras,
                        null
                    ),
                    3
                )
            }
        } finally {
            // Unlocking in finally releases the mutex even if launching throws, so later calls for
            // any key are not blocked.
            sync.unlock(null)
        }
    }
}
