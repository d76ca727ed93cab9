/*
 * Runs a batch of pending items one at a time and publishes progress through the store's mutable
 * state flow. For each item it resolves the url by one of two paths and takes the first entry. It
 * then picks an option by the user's preference and either enqueues a new download or reuses a
 * tracked one with the same url. After the loop it clears the pending batch and resets the
 * resolution state with a summary message.
 */
package unnamed

import android.app.DownloadManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class EnqueueDownloadsCoroutine(
    private val service: DownloadStore,
    private val itemList: ArrayList<PendingItem>,
    private val manager: DownloadManager,
) {

    /**
     * ensureActive throws when the scope is cancelled, so a cancelled batch stops without the
     * summary or the pendingBatch reset.
     */
    suspend fun run(scope: CoroutineScope) {
        val _stateFlow: MutableStateFlow<DownloadState> =
            service.mutableState
        // With an empty list, title is null and the loop does nothing, so the summary reads
        // "Queued 0 of 0".
        _stateFlow.update { current ->
            current.copy(
                progress =
                    Progress(
                        total = itemList.size,
                        index = 0,
                        success = 0,
                        failed = 0,
                        title = itemList.firstOrNull()?.title,
                    ),
            )
        }
        var ok = 0
        var fail = 0
        itemList.forEachIndexed { index, item ->
            scope.ensureActive()
            // Only the title changes before the work starts, and the counts change afterwards; if
            // progress was cleared meanwhile, a new Progress with the total is used.
            _stateFlow.update { current0 ->
                val progressNow = current0.progress ?: Progress(total = itemList.size)
                current0.copy(
                    progress =
                        progressNow.copy(
                            title = item.title,
                        ),
                )
            }

            val url = item.url
            // An exception from either resolve path becomes null, which counts as a failure.
            val result =
                runCatching {
                    if (DownloadStore.needsAlternateResolve(url)) DownloadStore.resolveAlternate(service, url) else DownloadStore.resolveStandard(service, url)
                }.getOrNull()
            // Checked again so that a cancellation during resolution stops before anything is
            // enqueued.
            scope.ensureActive()
            val success: Boolean =
                result?.let {
                    // An empty entries list makes let return null, so the item counts as failed.
                    val entry =
                        it.entries
                            .firstOrNull() ?: return@let null
                    val preference = service.state.value.settings.preference
                    val existing = DownloadStore.pickOption(entry.options, preference)
                    // The picked option is compared with the urls of the tracked downloads
                    if (existing == null || service.state.value.trackedDownloads.none { it.url == (existing.url ?: existing.videoUrl) }) {
                        // When no option was picked the key is null, and listOfNotNull passes an
                        // empty list in place of existing.
                        val updated = DownloadStore.withOption(entry, existing?.key)
                        runCatching {
                            DownloadStore.enqueue(
                                service,
                                manager,
                                item.url,
                                listOfNotNull(updated),
                                listOfNotNull(existing),
                            )
                        }.isSuccess
                    } else {
                        runCatching { service.reuseDownload(item.url, entry, existing) }.isSuccess
                    }
                } ?: false
            // Each item is counted once, so ok plus fail equals index + 1 after every pass.
            if (success) ok++ else fail++

            _stateFlow.update { current1 ->
                val progressNow1 = current1.progress ?: Progress(total = itemList.size)
                current1.copy(
                    progress =
                        progressNow1.copy(
                            index = index + 1,
                            success = ok,
                            failed = fail,
                            title = item.title,
                        ),
                )
            }
        }
        // Reached only when the loop was not cancelled.
        service.pendingBatch = null

        _stateFlow.update { current2 ->
            current2.copy(
                destination = Destination.Downloads,
                resolved = null,
                resolvedEntries = emptyList(),
                progress = null,
                message =
                    buildString {
                        append("Queued " + ok + " of " + itemList.size)
                        // For example, 5 items with 2 failures gives "Queued 3 of 5" plus the
                        // failed count; with no failures that part is left out.
                        if (fail > 0) append(" \u2022 " + fail + " failed")
                        append(" \u2022 Saved to Downloads/LinkLift")
                    },
            )
        }
    }
}
