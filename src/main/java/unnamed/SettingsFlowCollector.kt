/*
 * Turns each SettingsState emitted upstream into a value for downstream. Kind 0 builds
 * DownloadSettings from the stored preferences and the tracked file. Any other kind builds a
 * source map through LinkDownloader.buildMap from the stored source URLs. Each kind keeps a frame
 * that records whether downstream.emit has been called, so a resume after downstream suspended
 * only checks the result.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class SettingsFlowCollector(
    val downstream: ValueCollector,
    val repository: LinkDownloader,
    val kind: Int // 0 = download settings, otherwise source map
) : ValueCollector {
    override fun emit(value: Any?, completion: Continuation<Any?>?): Any? {
        var unit: Any? = Unit
        val suspended = COROUTINE_SUSPENDED
        var match: Any? = null
        when (kind) {
            0 -> {
                val ctx = repository.context
                val frame: SettingsEmitFrame
                // A frame passed back as completion with the top bit of label set is this call
                // being resumed. The bit is cleared and the frame reused; any other completion
                // gets a new frame.
                if (completion is SettingsEmitFrame && (completion.label and Int.MIN_VALUE) != 0) {
                    frame = completion
                    frame.label = frame.label - Int.MIN_VALUE
                } else {
                    frame = SettingsEmitFrame(this, completion)
                }
                val frameResult = frame.result
                val label = frame.label
                if (label == 0) {
                    ResultSupport.throwOnFailure(frameResult)
                    val st = value as SettingsState
                    // Missing preferences fall back to defaults: wifiOnly false and completion
                    // notifications true.
                    val wifi = st.get(Keys.wifiOnly) as Boolean? ?: false
                    val notify = st.get(Keys.completionNotifications) as Boolean? ?: true
                    val name = st.get(Keys.preferredQuality) as String?
                    val iterator = Quality.allValues.iterator()
                    while (iterator.hasNext()) {
                        val candidate = iterator.next()
                        if (candidate.storedName == name) {
                            match = candidate
                            break
                        }
                    }
                    val quality = match as Quality? ?: Quality.BestQuality
                    val file = SharedHelpers.trackedFile(ctx)
                    // The directory counts as available only when the tracked file exists and is
                    // non-empty. Its timestamp is 0 when the file is absent.
                    val fileExists = file.exists() && file.length() > 0L
                    val updated = SharedHelpers.trackedFile(ctx)
                    val downloadDirUpdatedAt = if (updated.exists()) updated.lastModified() else 0L
                    val settings = DownloadSettings(
                        wifiOnly = wifi,
                        completionNotifications = notify,
                        preferredQuality = quality,
                        downloadFolderLabel = "Downloads/LinkLift",
                        downloadDirectoryAvailable = fileExists,
                        downloadDirectoryUpdatedAtMillis = downloadDirUpdatedAt
                    )
                    // label is set to 1 before emitting, so a suspended emit resumes into the
                    // label 1 branch. That branch rethrows a failure and otherwise returns Unit.
                    frame.label = 1
                    if (downstream.emit(settings, frame) === suspended) {
                        unit = suspended
                    }
                    return unit
                }
                if (label == 1) {
                    ResultSupport.throwOnFailure(frameResult)
                } else {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    unit = null
                }
                return unit
            }
            else -> {
                val frame: SourcesEmitFrame
                if (completion is SourcesEmitFrame && (completion.label and Int.MIN_VALUE) != 0) {
                    frame = completion
                    frame.label = frame.label - Int.MIN_VALUE
                } else {
                    frame = SourcesEmitFrame(this, completion)
                }
                val frameResult = frame.result
                val label = frame.label
                if (label != 0) {
                    if (label == 1) {
                        ResultSupport.throwOnFailure(frameResult)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultSupport.throwOnFailure(frameResult)
                    val sources = LinkDownloader.buildMap(
                        repository,
                        (value as SettingsState).get(Keys.downloadSourceUrls) as String?
                    )
                    // Same resume scheme as kind 0: after downstream suspends, label 1 only checks
                    // the result.
                    frame.label = 1
                    if (downstream.emit(sources, frame) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
        }
    }
}
