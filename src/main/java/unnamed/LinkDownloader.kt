/*
 * Acts as the app's view model: it holds one DownloadState in uiState and changes it only through
 * uiState.update. At start it collects two DataStore flows. The settings flow goes into the state.
 * The stored download sources go into the sources map, and every emission triggers refreshTracked.
 * Analysis runs as a cancellable job whose completion picks either the batch list or a default
 * format. Downloads go either to DownloadManager through enqueueFiles, which records each new id
 * with its url and title in DataStore, or to MergeDownloadService for merge formats. The tracked
 * list combines DownloadManager rows for the stored ids with merge jobs, which use negative ids,
 * and is reloaded every 500 ms while a merge is queued or running.
 */
package unnamed

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import com.rjnsdev.linklift.app.MergeDownloadService
import com.rjnsdev.linklift.app.QualityPreset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

typealias DownloadViewModel = LinkDownloader
typealias DownloadStore = LinkDownloader
typealias DownloadsViewModel = LinkDownloader
typealias ItemTask = SuspendLambdaTask

/** The view model's MutableStateFlow; getValue() is the name some callers use for value. */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class UiStateFlow(private val flow: MutableStateFlow<DownloadState>) : MutableStateFlow<DownloadState> by flow {
    /**
     * MutableStateFlow already has a value property whose JVM getter is getValue(), so this
     * function needs a different JVM name to avoid clashing with it.
     */
    @JvmName("currentValue")
    fun getValue(): DownloadState = flow.value
}

/** The app's view model: link analysis, downloads, tracked items and settings. */
class LinkDownloader(context: Context) : ViewModelBase(), DismissibleHost {
    /**
     * Only the application context is kept; the context passed to the constructor is not stored.
     */
    @JvmField
    val appContext: Context = context.applicationContext
    val context: Context get() = appContext

    /**
     * The cookie file is read once here for the first state. After that, the settings collector
     * overwrites cookiesSaved with downloadDirectoryAvailable.
     */
    val uiState = UiStateFlow(MutableStateFlow(DownloadState(cookiesSaved = cookiesSaved())))
    val mutableState: MutableStateFlow<DownloadState> get() = uiState
    val state: StateFlow<DownloadState> get() = uiState

    /** The running batch enqueue (EnqueueDownloadsCoroutine). */
    var pendingBatch: Job? = null
    /**
     * This is replaced by each analyzeLink call and cancelled by the next call or by
     * cancelAnalysis.
     */
    private var analysisJob: Job? = null
    /**
     * This is non-null only while a poll is waiting or refreshing, which keeps at most one poll
     * active.
     */
    private var pollJob: Job? = null
    /**
     * Maps a DownloadManager id to its url and title. It is replaced whole on each stored-sources
     * emission and read by refreshTracked and regenerateTrackedDownload.
     */
    private var sources: Map<Long, Pair<String, String>> = emptyMap()

    private val store = DataStoreAccess.storeOf(appContext)
    /**
     * Each access asks ComposeUtils.viewModelScope for the scope instead of caching it.
     */
    private val scope: CoroutineScope get() = ComposeUtils.viewModelScope(this)
    /**
     * The !! throws if the system returns no DownloadManager.
     */
    private val downloadManager: DownloadManager get() = appContext.getSystemService(DownloadManager::class.java)!!

    init {
        // Kind 0 delivers DownloadSettings. Its downloadDirectoryAvailable flag also drives
        // cookiesSaved.
        collectSettings(0) { settings ->
            val s = settings as DownloadSettings
            uiState.update { it.copy(settings = s, cookiesSaved = s.downloadDirectoryAvailable) }
        }
        // Kind 1 delivers the parsed sources. Because enqueueFiles and untrack write to this
        // store, each of them leads to a tracked-list reload here.
        collectSettings(1) { map ->
            @Suppress("UNCHECKED_CAST")
            sources = map as Map<Long, Pair<String, String>>
            refreshTracked()
        }
    }

    // The two dataStore.data.map{} flows, mapped by SettingsFlowCollector.
    private fun collectSettings(kind: Int, onValue: suspend (Any?) -> Unit) {
        // Each preferences value is handed to SettingsFlowCollector with the collect's own
        // continuation. The downstream runs onValue in that continuation, so a suspending onValue
        // suspends the collection as well.
        scope.launch {
            val downstream = object : ValueCollector {
                override fun emit(value: Any?, completion: Continuation<Any?>?): Any? {
                    val call: suspend () -> Unit = { onValue(value) }
                    return call.startCoroutineUninterceptedOrReturn(completion!!)
                }
            }
            val collector = SettingsFlowCollector(downstream, this@LinkDownloader, kind)
            store.data.collect { prefs -> suspendCoroutineUninterceptedOrReturn<Any?> { c -> collector.emit(prefs, c) } }
        }
    }

    /**
     * An empty file counts as not saved, just like a missing one.
     */
    private fun cookiesSaved(): Boolean = SharedHelpers.trackedFile(appContext).let { it.exists() && it.length() > 0L }

    @Suppress("UNCHECKED_CAST")
    private fun start(block: Any): Job = scope.launch(block = block as suspend CoroutineScope.() -> Unit)

    /**
     * Passing null clears the message line.
     */
    private fun message(text: String?) = uiState.update { it.copy(message = text) }

    // ── Home and analysis ──
    fun onUrlChanged(url: String) = uiState.update { it.copy(url = url) }

    /**
     * Cancelling the previous job first means only the latest analysis can reach the completion
     * handler below.
     */
    fun analyzeLink() {
        analysisJob?.cancel()
        // The stored url stays as typed; only the copy sent to analysis is trimmed.
        val link = uiState.value.url.trim()
        // LinkAnalysisCoroutine kind 1, invoked on the launched coroutine's scope and continuation.
        val job = scope.launch { suspendCoroutineUninterceptedOrReturn<Any?> { c -> LinkAnalysisCoroutine(this@LinkDownloader, link, c).invoke(this, c) } }
        analysisJob = job
        job.invokeOnCompletion { failure ->
            // A playlist goes on to the batch list with every entry selected; otherwise the first listed option is selected.
            val s = uiState.value
            // Cancellation also counts as failure, so a cancelled analysis changes nothing here.
            // The handler also does nothing unless the analysis left the app on the Preview
            // screen.
            if (failure != null || s.destination != Destination.Preview) return@invokeOnCompletion
            if (s.resolved?.kind == "playlist") openBatch()
            else if (s.resolved?.kind != "carousel") s.resolvedEntries.firstOrNull()?.let { selectFormat(it.index, it.label) }
        }
    }

    fun cancelAnalysis() {
        analysisJob?.cancel()
        analysisJob = null
        uiState.update {
            it.copy(destination = Destination.Home, analysisStartedAt = null, analysisDurationMs = null, message = "Analysis cancelled.")
        }
    }

    // ── Preview ──
    fun selectFormat(index: Int, label: String) = uiState.update { it.copy(selectedIndex = index, selectedFormatLabel = label) }

    /** The audio-only filter; turning it on moves the selection to the first audio option. */
    fun setAudioOnlyFilter(audioOnly: Boolean) = uiState.update { s ->
        val formats = s.resolved?.formats.orEmpty()
        // This finds the first listed option whose index points at an audio-only format.
        val audio = s.resolvedEntries.firstOrNull { formats.getOrNull(it.index)?.audioOnly == true }
        // The selection moves only when turning the filter on while the current format is not
        // audio and an audio option exists, outside carousels. For example, selection 0 (video)
        // with options [0 video, 2 audio] becomes 2. Turning the filter off keeps the current
        // selection.
        if (audioOnly && formats.getOrNull(s.selectedIndex)?.audioOnly != true && audio != null && s.resolved?.kind != "carousel")
            s.copy(audioOnly = true, selectedIndex = audio.index, selectedFormatLabel = audio.label)
        else s.copy(audioOnly = audioOnly)
    }

    /**
     * Only the index changes; selectedFormatLabel keeps its previous value.
     */
    fun selectPreviewItem(index: Int) = uiState.update { it.copy(selectedIndex = index) }

    fun toggleCarouselItem(index: Int) =
        uiState.update { it.copy(selectedItems = if (index in it.selectedItems) it.selectedItems - index else it.selectedItems + index) }

    /**
     * When nothing is resolved, the selection becomes empty.
     */
    fun selectAllCarouselItems() = uiState.update { it.copy(selectedItems = it.resolved?.formats?.indices?.toSet() ?: emptySet()) }

    fun clearCarouselSelection() = uiState.update { it.copy(selectedItems = emptySet()) }

    /** Preview "Download": direct files through LinkLiftCoroutine kind 1, MERGE rows through the merge service. */
    fun downloadSelection() {
        val s = uiState.value
        val result = s.resolved ?: return
        // A carousel takes its checked items in ascending order and drops indexes beyond the
        // format list. Other kinds take only the selected index.
        val chosen = if (result.kind == "carousel") s.selectedItems.sorted().mapNotNull { result.formats.getOrNull(it) }
        else listOfNotNull(result.formats.getOrNull(s.selectedIndex))
        // When nothing is chosen, the method shows the message and returns without starting
        // anything.
        if (chosen.isEmpty()) return message("Select at least one item to download.")
        val files = ArrayList<PendingFile>()
        val merges = ArrayList<MediaFormat>()
        try {
            chosen.forEachIndexed { i, format ->
                val title = if (chosen.size > 1) result.title + " " + (i + 1) else result.title
                // Merge formats are started inside the loop, so a merge started before an
                // exception stays running when the catch returns.
                if (format.merge) {
                    startMerge(result.sourceUrl, title, format)
                    merges += format
                } else {
                    // A direct format without a url throws here; the exception is caught below and
                    // shown as the message.
                    files += PendingFile(format.url!!, title)
                }
            }
        } catch (e: Exception) {
            return message(e.message ?: "Unable to start all downloads.")
        }
        // Direct files and the merge list go to one task, which runs on the view model scope.
        start(LinkLiftCoroutine(this, downloadManager, result, files, merges, null, 1))
    }

    /**
     * The item key is the source plus "#" plus the format key, and the file name always ends in
     * .mp4. Cookies are attached only for YouTube sources; other sources send an empty cookie
     * string. A missing video or audio url throws before the service is called.
     */
    private fun startMerge(source: String, title: String, format: MediaFormat) {
        val job = MergeJob(UUID.randomUUID().toString(), source + "#" + format.key, fileName(title, "mp4"), format.videoUrl!!, source,
            if (LinkChecks.isYouTubeLink(source)) LinkResolver.cookieHeader(appContext).orEmpty() else "", LinkResolver.USER_AGENT,
            title, emptyMap(), format.audioUrl!!, format.mimeType, emptyMap())
        MergeDownloadService.startMerge(appContext, job)
    }

    // ── Batch list ──
    fun openBatch() = uiState.update {
        // Without entries the state is left unchanged. Otherwise every entry starts selected, for
        // example {0, 1, 2, 3} for four entries.
        if (it.data == null) it else it.copy(destination = Destination.Batch, selectedIds = it.data!!.indices.toSet())
    }

    fun toggleBatchEntry(index: Int) =
        uiState.update { it.copy(selectedIds = if (index in it.selectedIds) it.selectedIds - index else it.selectedIds + index) }

    fun selectAllBatchEntries() = uiState.update { it.copy(selectedIds = it.data?.indices?.toSet() ?: emptySet()) }

    fun clearBatchSelection() = uiState.update { it.copy(selectedIds = emptySet()) }

    /** Batch "Download selected": EnqueueDownloadsCoroutine resolves and queues each entry. */
    fun downloadBatch() {
        val s = uiState.value
        val entries = s.data ?: return
        // Selected indexes are queued in ascending order, and any index beyond the entry list is
        // dropped.
        val items = s.selectedIds.sorted().mapNotNull { entries.getOrNull(it) }.map { PendingItem(it.url, it.title) }
        if (items.isEmpty()) return message("Select at least one entry to download.")
        // The manager is fetched before the launch, so the coroutine uses this instance.
        val manager = downloadManager
        // Assigning replaces the reference without cancelling a batch that is already running.
        pendingBatch = scope.launch {
            EnqueueDownloadsCoroutine(this@LinkDownloader, ArrayList(items), manager).run(this)
            // This runs after the batch task returns, so the list shows whatever it managed to
            // queue.
            refreshTracked()
        }
    }

    fun goHome() = openDestination(Destination.Home)

    fun openDestination(destination: Destination) {
        uiState.update { it.copy(destination = destination) }
        // Opening the Downloads screen always triggers a reload.
        if (destination == Destination.Downloads) refreshNow()
    }

    // ── Tracked downloads ──
    fun removeTrackedDownloads(ids: Set<*>) {
        // Non-negative ids are DownloadManager requests and negative ids are merge jobs. Any
        // element that is not a Long fails the cast.
        val stored = ids.filter { (it as Long) >= 0 }
        val merged = ids.filter { (it as Long) < 0 }
        // Kind 7 is the task that goes through refresh(completion) below.
        start(SuspendLambdaTask(stored, this, merged, ids, null, 7))
    }

    fun regenerateTrackedDownload(id: String) {
        // An id that does not parse as a Long is ignored without a message.
        val key = id.toLongOrNull() ?: return
        // The old job is removed and a new job starts under the same item key, so it appears under
        // the same negative id.
        if (key < 0) {
            // A merge job is queued again under the same item key.
            val old = MergeJobStore.loadJobs().values.firstOrNull { DownloadItem.idOf(it.itemKey) == key } ?: return
            MergeJobStore.removeJobs(appContext, setOf(old.id))
            MergeDownloadService.startMerge(appContext, MergeJob(UUID.randomUUID().toString(), old.itemKey, old.fileName, old.videoUrl,
                old.referer, old.cookies, old.userAgent, old.title, old.videoHeaders, old.audioUrl, old.mimeType, old.audioHeaders))
            refreshNow()
            return message("Regenerated \"${old.title}\".")
        }
        // Only ids recorded in sources can be regenerated; any other id gets the message instead.
        val (url, title) = sources[key] ?: return message("This download can't be regenerated.")
        scope.launch {
            try {
                // The old request is only forgotten, not removed from DownloadManager. The new
                // request's id replaces it in the stored sources.
                untrack(setOf(key))
                enqueueFiles(downloadManager, title, listOf(url), listOf(title))
                message("Regenerated \"$title\".")
            } catch (e: Exception) {
                message(e.message ?: "Unable to regenerate that download.")
            }
        }
    }

    /**
     * A negative id sends a cancel intent to the merge service for every job whose key maps to
     * that id. A non-negative id is removed from DownloadManager.
     */
    fun cancelDownload(id: Long) {
        if (id < 0) {
            for (job in MergeJobStore.loadJobs().values) {
                if (DownloadItem.idOf(job.itemKey) == id) {
                    appContext.startService(Intent(appContext, MergeDownloadService::class.java)
                        .setAction("com.sampledev.linklift.action.MERGE_CANCEL").putExtra("job_id", job.id))
                }
            }
        } else {
            downloadManager.remove(id)
        }
        scope.launch {
            // Only DownloadManager ids are untracked; merge jobs stay in MergeJobStore and
            // reappear on the reload.
            if (id >= 0) untrack(setOf(id))
            refreshTracked()
            message("Download cancelled.")
        }
    }

    /** The reuse branch of EnqueueDownloadsCoroutine: a file already tracked for the option is kept, else queued. */
    suspend fun reuseDownload(url: String, entry: MediaEntry, option: MediaFormat) {
        // A tracked entry matches on the option's url, or on its video url for merge options. A
        // match skips queuing.
        if (uiState.value.trackedDownloads.none { it.url == (option.url ?: option.videoUrl) }) enqueue(this, downloadManager, url, listOf(entry), listOf(option))
    }

    /** Suspend refresh() with an explicit continuation (SuspendLambdaTask kind 7). */
    fun refresh(completion: Continuation<Any?>): Any? {
        // This is the suspend reload run inside the caller's continuation.
        val call: suspend () -> Unit = { refreshTracked() }
        return call.startCoroutineUninterceptedOrReturn(completion)
    }

    /**
     * This is a fire-and-forget reload on the view model scope.
     */
    fun refreshNow() {
        scope.launch { refreshTracked() }
    }

    /** Reloads the tracked list: DownloadManager rows of the stored ids, then the merge jobs. */
    suspend fun refreshTracked() {
        val entries = ArrayList<FileEntry>()
        // With no stored ids, DownloadManager is not queried and only merge jobs are listed.
        val ids = sources.keys.toLongArray()
        if (ids.isNotEmpty()) {
            // A null cursor adds nothing, and use closes the cursor when the loop ends.
            downloadManager.query(DownloadManager.Query().setFilterById(*ids))?.use { c ->
                while (c.moveToNext()) {
                    val id = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_ID))
                    // A missing column yields null for text and -1 for numbers, while the id and
                    // status columns are required and throw if absent.
                    fun text(column: String) = c.getColumnIndex(column).takeIf { it >= 0 }?.let { c.getString(it) }
                    fun number(column: String) = c.getColumnIndex(column).takeIf { it >= 0 }?.let { c.getLong(it) } ?: -1L
                    val source = sources[id]
                    // The title falls back from the DownloadManager title to the stored title to
                    // "Download 42" for id 42. The stored url takes precedence over the URI in the
                    // row. Downloaded bytes never go below 0, and -1 total means unknown.
                    entries += FileEntry(id, text(DownloadManager.COLUMN_TITLE) ?: source?.second ?: "Download $id",
                        source?.first ?: text(DownloadManager.COLUMN_URI).orEmpty(), text(DownloadManager.COLUMN_LOCAL_URI),
                        text(DownloadManager.COLUMN_MEDIA_TYPE), statusOf(c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))),
                        maxOf(number(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR), 0L), number(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                }
            }
        }
        // Merge jobs are appended after the DownloadManager rows, with an unknown total of -1.
        for (job in MergeJobStore.loadJobs().values) {
            entries += FileEntry(DownloadItem.idOf(job.itemKey), job.title, job.videoUrl, job.outputPath?.let { Uri.fromFile(java.io.File(it)).toString() },
                job.mimeType, statusOf(job.status), job.downloadedBytes, -1L, merge = true)
        }
        uiState.update { it.copy(trackedDownloads = entries) }
        // While any merge is queued or downloading, each reload schedules the next one.
        if (entries.any { it.merge && (it.status == DownloadStatus.Queued || it.status == DownloadStatus.Downloading) }) pollMerges()
    }

    // Merge jobs change inside the service: reload the list until none of them is queued or running.
    private fun pollMerges() {
        // A second call while a poll is active returns at once.
        if (pollJob?.isActive == true) return
        pollJob = scope.launch {
            withContext(Dispatchers.Default) { delay(500) }
            // This is cleared before refreshing, because the refresh calls pollMerges again and
            // would otherwise find this job still active and stop the cycle.
            pollJob = null
            refreshTracked()
        }
    }

    /**
     * Merge job statuses go through the same mapping. STATUS_PENDING and any unlisted code become
     * Queued.
     */
    private fun statusOf(status: Int) = when (status) {
        DownloadManager.STATUS_RUNNING -> DownloadStatus.Downloading
        DownloadManager.STATUS_SUCCESSFUL -> DownloadStatus.Completed
        DownloadManager.STATUS_FAILED -> DownloadStatus.Failed
        DownloadManager.STATUS_PAUSED -> DownloadStatus.Paused
        else -> DownloadStatus.Queued
    }

    /** DownloadManager requests into Downloads/LinkLift; their ids and sources are stored in DataStore. */
    suspend fun enqueueFiles(manager: DownloadManager, name: String?, urls: List<*>, titles: List<*>) {
        val settings = uiState.value.settings
        val added = LinkedHashMap<Long, Pair<String, String>>()
        urls.forEachIndexed { i, u ->
            val url = u as String
            // Each title comes from titles[i], then name, then "download".
            val title = titles.getOrNull(i) as String? ?: name ?: "download"
            // The extension comes from the last path segment, for example "clip.mp4" gives mp4. A
            // segment with no dot, or an extension longer than five characters, gives "bin";
            // "a.tar.gz" gives gz.
            val ext = Uri.parse(url).lastPathSegment?.substringAfterLast('.', "")?.takeIf { it.length in 1..5 } ?: "bin"
            val request = DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setDescription("LinkLift")
                .addRequestHeader("User-Agent", LinkResolver.USER_AGENT)
                .setNotificationVisibility(
                    if (settings.completionNotifications) DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                    else DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "LinkLift/" + fileName(title, ext))
            if (settings.wifiOnly) request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI)
            // The id returned by enqueue keys the new source entry.
            added[manager.enqueue(request)] = url to title
        }
        // The new ids are merged into the stored map, and a key already present is overwritten.
        // The write then reaches the kind 1 collector, which reloads the list.
        store.edit { prefs -> writeSources(prefs, buildMap(this, prefs[Keys.downloadSourceUrls] as String?) + added) }
    }

    /** Forgets tracked ids (the files stay). */
    suspend fun untrack(ids: Set<*>) {
        // Ids that are not stored are skipped without error.
        store.edit { prefs -> writeSources(prefs, buildMap(this, prefs[Keys.downloadSourceUrls] as String?) - ids.map { it as Long }.toSet()) }
    }

    // ── Settings ──
    fun updateWifiOnly(enabled: Boolean) {
        // The state is not changed directly; the settings collector picks up the write.
        scope.launch { store.edit { it[Keys.wifiOnly] = enabled } }
    }

    fun updateCompletionNotifications(enabled: Boolean) {
        scope.launch { store.edit { it[Keys.completionNotifications] = enabled } }
    }

    fun updatePreferredQuality(quality: QualityPreset) {
        scope.launch { store.edit { it[Keys.preferredQuality] = quality.storedName } }
    }

    fun clearYouTubeCookies() {
        // The result of the delete is not checked; the refresh re-reads whatever is on disk.
        SharedHelpers.trackedFile(appContext).delete()
        refreshCookieStatus("YouTube session cookies cleared.")
    }

    /** Re-reads the saved cookies file into the settings. */
    fun refreshCookieStatus(text: String?) {
        val file = SharedHelpers.trackedFile(appContext)
        val saved = cookiesSaved()
        uiState.update {
            // A null text keeps the current message. When the file is missing, the timestamp
            // becomes 0.
            it.copy(cookiesSaved = saved, message = text ?: it.message, settings = it.settings.copy(downloadDirectoryAvailable = saved,
                downloadDirectoryUpdatedAtMillis = if (file.exists()) file.lastModified() else 0L))
        }
    }

    // ── YouTube sign-in prompt ──
    fun dismissYouTubeAuthPrompt() = uiState.update { it.copy(youTubeAuthPromptVisible = false, youTubeAuthPromptText = null) }

    override fun dismiss() = dismissYouTubeAuthPrompt()

    /** Sign-in finished: the cookies file is fresh, so the link is analysed again. */
    fun onResultOk() {
        // The prompt is dismissed and the cookie status refreshed before the re-analysis, which
        // happens only if the current url is a YouTube link.
        dismissYouTubeAuthPrompt()
        refreshCookieStatus("Signed in to YouTube.")
        if (LinkChecks.isYouTubeLink(uiState.value.url)) analyzeLink()
    }

    companion object {
        // The resolver under the names LinkAnalysisCoroutine uses...
        @JvmStatic
        fun matchesPrimaryPattern(link: String): Boolean = LinkResolver.isPlatformLink(link)

        /**
         * Platform links are resolved with the app context, while direct links use only the link.
         */
        @JvmStatic
        fun analyzePrimary(vm: LinkDownloader, link: String, completion: Continuation<Any?>): Any? {
            val call: suspend () -> Any? = { LinkResolver.resolvePlatform(vm.appContext, link) }
            return call.startCoroutineUninterceptedOrReturn(completion)
        }

        @JvmStatic
        fun analyzeSecondary(vm: LinkDownloader, link: String, completion: Continuation<Any?>): Any? {
            val call: suspend () -> Any? = { LinkResolver.resolveDirect(link) }
            return call.startCoroutineUninterceptedOrReturn(completion)
        }

        @JvmStatic
        fun matchFormat(descriptor: MediaFormat, preference: QualityPreset): FormatLabel? = LinkResolver.matchFormat(descriptor, preference)

        // ...and under the names EnqueueDownloadsCoroutine uses.
        @JvmStatic
        fun needsAlternateResolve(link: String): Boolean = matchesPrimaryPattern(link)

        /**
         * This is the same platform resolver as analyzePrimary, as a plain suspend function.
         */
        suspend fun resolveAlternate(vm: LinkDownloader, link: String): AnalysisResult = LinkResolver.resolvePlatform(vm.appContext, link)

        suspend fun resolveStandard(vm: LinkDownloader, link: String): AnalysisResult = LinkResolver.resolveDirect(link)

        @JvmStatic
        fun pickOption(options: List<MediaFormat>, preference: QualityPreset): MediaFormat? = LinkResolver.pickOption(options, preference)

        /**
         * A null key keeps every option. A key that matches no option leaves the list empty, so
         * enqueue falls back to nothing and throws.
         */
        @JvmStatic
        fun withOption(entry: MediaEntry, key: String?): MediaEntry? =
            if (key == null) entry else entry.copy(options = entry.options.filter { it.key == key })

        /** Queues one resolved entry with its picked option; throws when there is nothing to queue. */
        suspend fun enqueue(vm: LinkDownloader, manager: DownloadManager, url: String, entries: List<MediaEntry>, options: List<MediaFormat>) {
            // For example, entries [e] with options [] uses e's first option, and a merge option
            // starts the merge service instead of DownloadManager.
            val entry = entries.firstOrNull() ?: throw IllegalStateException("Nothing to download for $url")
            val option = options.firstOrNull() ?: entry.options.firstOrNull() ?: throw IllegalStateException("No downloadable format for $url")
            if (option.merge) vm.startMerge(url, entry.title, option)
            else vm.enqueueFiles(manager, entry.title, listOf(option.url), listOf(entry.title))
        }

        /** Enqueues PendingFile urls with an explicit continuation (LinkLiftCoroutine kind 1). */
        @JvmStatic
        fun enqueueAll(vm: LinkDownloader, manager: DownloadManager?, name: String?, urls: List<*>, titles: List<*>, completion: Continuation<Any?>): Any? {
            // A null manager falls back to the view model's own. The tracked list is reloaded
            // after queuing.
            val call: suspend () -> Unit = {
                vm.enqueueFiles(manager ?: vm.downloadManager, name, urls, titles)
                vm.refreshTracked()
            }
            return call.startCoroutineUninterceptedOrReturn(completion)
        }

        /** Parses the stored download sources: one "id<TAB>url<TAB>title" line per tracked download. */
        @JvmStatic
        fun buildMap(vm: LinkDownloader, stored: String?): Map<Long, Pair<String, String>> {
            // Blank lines and lines whose first field is not a number are skipped. Missing url or
            // title fields become "", and a repeated id keeps its last line. For example,
            // "42<TAB>u<TAB>Clip" becomes 42 mapped to (u, Clip).
            val map = LinkedHashMap<Long, Pair<String, String>>()
            for (line in stored.orEmpty().split('\n')) {
                val parts = line.split('\t')
                val id = parts[0].toLongOrNull() ?: continue
                map[id] = parts.getOrElse(1) { "" } to parts.getOrElse(2) { "" }
            }
            return map
        }

        @JvmStatic
        fun writeSources(prefs: MutablePreferences, map: Map<Long, Pair<String, String>>) {
            // Tabs and newlines in the title become spaces, so each record stays on one line with
            // three fields. downloadIds repeats the keys as a comma list.
            prefs[Keys.downloadSourceUrls] = map.entries.joinToString("\n") { (id, v) -> id.toString() + "\t" + v.first + "\t" + v.second.replace('\t', ' ').replace('\n', ' ') }
            prefs[Keys.downloadIds] = map.keys.joinToString(",")
        }

        /**
         * For example, ("My clip: part 1.mp4", "mp4") drops the suffix, turns each run of
         * separators or whitespace into "_", trims edge underscores and keeps 80 characters,
         * giving "My_clip_part_1.mp4". An empty result becomes "download".
         */
        @JvmStatic
        fun fileName(title: String, ext: String): String =
            title.removeSuffix(".$ext").replace(Regex("[\\\\/:*?\"<>|\\s]+"), "_").trim('_').take(80).ifEmpty { "download" } + "." + ext
    }
}
