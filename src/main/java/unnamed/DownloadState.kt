/*
 * Defines the immutable UI state the view model publishes and the value types inside it: the
 * screen enum, batch progress, queued links, settings and tracked download entries. Every change
 * produces a new DownloadState, built either by the data class copy or by the companion's masked
 * copy. In the masked copy, a set bit i keeps field i of the source and a clear bit takes argument
 * pi instead. DownloadSettings implements ToggleSettings, so screen code can read settings through
 * the abstract type while the view model stores and copies the concrete data class.
 */
package unnamed

import com.rjnsdev.linklift.app.QualityPreset

/**
 * These are aliases, not new types, so a value of any alias passes anywhere the aliased type is
 * expected.
 */
typealias DownloadsUiState = DownloadState
typealias ScreenState = DownloadState
typealias DownloadsScreenState = DownloadState
typealias Quality = QualityPreset
typealias PendingFile = PendingItem

/** The screens the app moves between, in the order the screen content switches on. */
enum class Destination { Home, Processing, Preview, Batch, Downloads, Settings }

/** The UI state of LinkDownloader; field order is the one the masked copies use (bit i set = keep field i). */
data class DownloadState(
    @JvmField val destination: Destination = Destination.Home,
    @JvmField val url: String = "",
    @JvmField val resolved: AnalysisResult? = null,
    @JvmField val selectedIndex: Int = 0,
    @JvmField val resolvedEntries: List<FormatOption> = emptyList(),
    @JvmField val audioOnly: Boolean = false,
    @JvmField val selectedItems: Set<Int> = emptySet(),
    @JvmField val selectedFormatLabel: String? = null,
    @JvmField val selectedIds: Set<Int> = emptySet(),
    @JvmField val progress: Progress? = null,
    @JvmField val settings: DownloadSettings = DownloadSettings(),
    @JvmField val trackedDownloads: List<FileEntry> = emptyList(),
    @JvmField val message: String? = null,
    @JvmField val analysisStartedAt: Long? = null,
    @JvmField val analysisDurationMs: Long? = null,
    @JvmField val cookiesSaved: Boolean = false,
    @JvmField val youTubeAuthPromptVisible: Boolean = false,
    @JvmField val youTubeAuthPromptText: String? = null,
) {
    /**
     * This is computed in the constructor from settings, so every copy recomputes it. Because it
     * is declared in the body, it is left out of equals, hashCode, toString and the generated copy
     * parameters.
     */
    @JvmField
    val settingsState: ToggleSettings = settings

    /** Entries of a playlist or carousel for the batch list; null when the link has none. */
    val data: List<MediaEntry>? get() = resolved?.entries?.takeIf { it.isNotEmpty() }
    val activeDownload: Progress? get() = progress
    val previewItem: Int get() = selectedIndex

    companion object {
        /**
         * Builds a new state field by field from s and the pN arguments. p3, p5, p15 and p16 are
         * typed; the rest are Any? and cast to the field's type.
         */
        @JvmStatic
        fun copy(
            s: DownloadState?, p0: Any?, p1: Any?, p2: Any?, p3: Int, p4: Any?, p5: Boolean, p6: Any?, p7: Any?, p8: Any?,
            p9: Any?, p10: Any?, p11: Any?, p12: Any?, p13: Any?, p14: Any?, p15: Boolean, p16: Boolean, p17: Any?, mask: Int,
        ): DownloadState {
            // A null source state fails here with a NullPointerException before any field is read.
            val o = s!!
            // For example, mask 0x3FFFD has every bit from 0 to 17 set except bit 1, so the copy
            // keeps all of s and takes p1 as the new url. Mask 0 takes every field from the
            // arguments.
            fun keep(i: Int) = mask and (1 shl i) != 0
            // The casts check only the outer class, so a List or Set argument is not checked
            // element by element. An argument of the wrong class fails only when its bit is clear.
            @Suppress("UNCHECKED_CAST")
            return DownloadState(
                if (keep(0)) o.destination else p0 as Destination,
                if (keep(1)) o.url else p1 as String,
                if (keep(2)) o.resolved else p2 as AnalysisResult?,
                if (keep(3)) o.selectedIndex else p3,
                if (keep(4)) o.resolvedEntries else p4 as List<FormatOption>,
                if (keep(5)) o.audioOnly else p5,
                if (keep(6)) o.selectedItems else p6 as Set<Int>,
                if (keep(7)) o.selectedFormatLabel else p7 as String?,
                if (keep(8)) o.selectedIds else p8 as Set<Int>,
                if (keep(9)) o.progress else p9 as Progress?,
                if (keep(10)) o.settings else p10 as DownloadSettings,
                if (keep(11)) o.trackedDownloads else p11 as List<FileEntry>,
                if (keep(12)) o.message else p12 as String?,
                if (keep(13)) o.analysisStartedAt else p13 as Long?,
                if (keep(14)) o.analysisDurationMs else p14 as Long?,
                if (keep(15)) o.cookiesSaved else p15,
                if (keep(16)) o.youTubeAuthPromptVisible else p16,
                if (keep(17)) o.youTubeAuthPromptText else p17 as String?,
            )
        }

        /**
         * Delegates to copy with the same arguments, so it gives the same result for the same
         * mask.
         */
        @JvmStatic
        fun copyMasked(
            s: DownloadState?, p0: Any?, p1: Any?, p2: Any?, p3: Int, p4: Any?, p5: Boolean, p6: Any?, p7: Any?, p8: Any?,
            p9: Any?, p10: Any?, p11: Any?, p12: Any?, p13: Any?, p14: Any?, p15: Boolean, p16: Boolean, p17: Any?, mask: Int,
        ) = copy(s, p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17, mask)

        /**
         * Also delegates unchanged to copy; the name adds no default handling of its own.
         */
        @JvmStatic
        fun copyWithDefaults(
            s: DownloadState?, p0: Any?, p1: Any?, p2: Any?, p3: Int, p4: Any?, p5: Boolean, p6: Any?, p7: Any?, p8: Any?,
            p9: Any?, p10: Any?, p11: Any?, p12: Any?, p13: Any?, p14: Any?, p15: Boolean, p16: Boolean, p17: Any?, mask: Int,
        ) = copy(s, p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17, mask)
    }
}

/** Batch progress: items done so far out of total. */
data class Progress(
    val total: Int,
    val index: Int = 0,
    val success: Int = 0,
    val failed: Int = 0,
    val title: String? = null,
) {
    /**
     * For example, total 3 and index 2 gives true, while index 3 gives false. A total of 0 is
     * never running.
     */
    fun isRunning(): Boolean = index < total
}

/** One link queued by the batch list or the preview. */
data class PendingItem(val url: String, val title: String?)

/** What the Settings screen shows (ToggleSettings is the type the screen content passes on). */
abstract class ToggleSettings {
    abstract val wifiOnly: Boolean
    abstract val completionNotifications: Boolean
    abstract val preferredQuality: QualityPreset
    abstract val downloadFolderLabel: String
    abstract val downloadDirectoryAvailable: Boolean
    abstract val downloadDirectoryUpdatedAtMillis: Long
}

// downloadDirectoryAvailable/UpdatedAtMillis describe the saved YouTube cookies file (SharedHelpers.trackedFile).
data class DownloadSettings(
    override val wifiOnly: Boolean = false,
    override val completionNotifications: Boolean = true,
    override val preferredQuality: QualityPreset = QualityPreset.BestQuality,
    override val downloadFolderLabel: String = "Downloads/LinkLift",
    override val downloadDirectoryAvailable: Boolean = false,
    override val downloadDirectoryUpdatedAtMillis: Long = 0L,
) : ToggleSettings() {
    /**
     * Both getters read preferredQuality, so changing either one means copying with
     * preferredQuality.
     */
    val preference: QualityPreset get() = preferredQuality
    val formatPreference: QualityPreset get() = preferredQuality
}

/**
 * LinkDownloader.statusOf maps DownloadManager status codes onto these values, with Queued for any
 * code it does not list.
 */
enum class DownloadStatus { Queued, Downloading, Completed, Failed, Paused }

/** A tracked download: a DownloadManager request (id >= 0) or a merge job (id < 0). */
data class FileEntry(
    @JvmField val id: Long,
    @JvmField val title: String,
    @JvmField val url: String,
    @JvmField val location: String?,
    @JvmField val mimeType: String?,
    @JvmField val status: DownloadStatus,
    @JvmField val downloadedBytes: Long = 0L,
    @JvmField val totalBytes: Long = -1L,
    @JvmField val merge: Boolean = false,
) {
    /**
     * The !! turns a null result from ComposeUtils.statusLabel into a NullPointerException when
     * this property is read.
     */
    val statusLabel: String get() = ComposeUtils.statusLabel(status)!!
}
