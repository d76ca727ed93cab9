// Downloads: the tracked list (status, size, cancel, regenerate, open, select and delete) and the YouTube sign-in prompt.
@file:Suppress("UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope

object DownloadPanels {
    /**
     * The tracked downloads: reloaded when shown ([onRefresh]); "Select all"/"Clear" and "Delete selected" (with its
     * dialog) over a card per download with its status and size and, by status, cancel, regenerate or open.
     */
    @JvmStatic
    fun trackedList(
        downloads: List<*>, onRemove: Function1<*, *>, onRegenerate: Function1<*, *>, onCancel: Function1<*, *>, onRefresh: Function0<*>,
        composer: UiComposer, changed: Int,
    ) {
        composer.startRestartGroup(-1874339206)
        var dirty = changed
        if (changed and 6 == 0) dirty = dirty or if (composer.changedInstance(downloads)) 4 else 2
        // Only downloads is compared. When it is unchanged and bit 1 is clear, dirty and 3 is 2
        // and the whole panel is skipped, so new callbacks alone do not re-run it.
        if (composer.shouldExecute(dirty and 1, dirty and 3 != 2)) {
            val refresh: suspend CoroutineScope.() -> Unit = { (onRefresh as Function0<Any?>).invoke() }
            // The effect's key is the constant Unit, so the key never changes between
            // recompositions and onRefresh is not tied to any input.
            EffectSupport.launchedEffect(composer, Unit, refresh as Function2<*, *, *>)
            // The selection (a set of download ids) and then the dialog flag take the next
            // remembered slots in this fixed order. Each is created only while its slot is EMPTY.
            var selectionSlot = composer.rememberedValue()
            if (selectionSlot === ComposerSlots.EMPTY) {
                selectionSlot = StateFactory.mutableStateOf(emptySet<Any?>())
                composer.updateRememberedValue(selectionSlot)
            }
            val selection = selectionSlot as MutableValueState
            var dialogSlot = composer.rememberedValue()
            if (dialogSlot === ComposerSlots.EMPTY) {
                dialogSlot = StateFactory.mutableStateOf(false)
                composer.updateRememberedValue(dialogSlot)
            }
            val dialogVisible = dialogSlot as MutableValueState
            // The "Delete selected" dialog (modal: emitted first so its buttons are found before the list's).
            if (dialogVisible.getValue() == true) {
                // The two branches open replace groups with different keys, so showing or hiding
                // the dialog keeps its slots apart from those that follow.
                composer.startReplaceGroup(-1516931250)
                // The confirm action is an ActionRunner holding onRemove, the selection and the
                // flag. Dismissing or pressing Cancel only clears the flag and leaves the
                // selection as it was.
                val confirm = ActionRunner(onRemove, selection, dialogVisible, 1)
                DialogContent.render({ dialogVisible.setValue(false) },
                    ContentBlock { c -> ComposeUtils.TextActionButton(confirm, null, true, null, null, null, ScreenSlots.of(8), c, 0, 0x3a) }, null,
                    ContentBlock { c -> ComposeUtils.TextActionButton({ dialogVisible.setValue(false) }, null, true, null, null, null, ScreenSlots.of(7), c, 0, 0x3a) },
                    null, null, null, null, 0L, 0L, 0L, 0L, null, composer as ComposerScope, 0, 0)
                composer.endReplaceGroup(false)
            } else {
                composer.startReplaceGroup(-1516648915)
                composer.endReplaceGroup(false)
            }
            val context = composer.consume(CompositionLocals.localContext) as Context?
            val entries = downloads as List<FileEntry>
            // Every selected id must be a Long, the type of the FileEntry ids that "Select all"
            // stores.
            val selected = selection.getValue() as Set<Long>
            // The list block is rebuilt when the entries, the selection, the context, onRegenerate
            // or onCancel changes. onRemove and onRefresh are not part of this check.
            val invalid = composer.changedInstance(entries) or composer.changed(selected) or composer.changedInstance(context) or
                composer.changedInstance(onRegenerate) or composer.changedInstance(onCancel)
            val items = rememberBlock(composer, invalid) { { scope: Any? ->
                val list = scope as ListScope
                // An empty list shows only the empty-state slot, with no selection row.
                if (entries.isEmpty()) {
                    list.item("empty") { c -> slot(ScreenSlots.of(2), c) }
                } else {
                    list.item("selection") { c ->
                        row(c, 8.0f) {
                            ComposeUtils.TextActionButton({ selection.setValue(entries.map { it.id }.toSet()) }, null, true, null, null, null,
                                ScreenSlots.of(17), c, 0, 0x3a)
                            ComposeUtils.TextActionButton({ selection.setValue(emptySet<Any?>()) }, null, true, null, null, null,
                                ScreenSlots.of(18), c, 0, 0x3a)
                            // "Delete selected" is enabled only with a non-empty selection, and
                            // its label slot switches from 8 to 9 when the selection is empty.
                            ComposeUtils.ButtonSurface({ dialogVisible.setValue(true) }, null, selected.isNotEmpty(), null, null, null, null, null,
                                ScreenSlots.of(if (selected.isEmpty()) 9 else 8), c, 0, 0x1fa)
                        }
                    }
                    // Cards are keyed by download id, so each key stays with its download when the
                    // list order changes.
                    list.items(entries.size, { i: Int -> entries[i].id }) { c, i -> trackedItem(entries[i], selection, onRegenerate, onCancel, context, c) }
                }
                Unit
            } }
            ListLayouts.lazyColumn(androidx.compose.foundation.layout.SizeKt.fillWholeMaxSize, null, PaddingSpec(20.0f, 20.0f, 20.0f, 40.0f),
                SpacedArrangement(12.0f), null, null, true, items as Function1<*, *>, composer, 24966)
        } else {
            composer.skipToGroupEnd()
        }
        // The restart block re-runs trackedList with the same arguments and bit 1 set in changed.
        composer.endRestartGroup()?.updateBlock = { c: Any?, _: Any? ->
            trackedList(downloads, onRemove, onRegenerate, onCancel, onRefresh, c as UiComposer, changed or 1)
            Unit
        }
    }

    /** One tracked download: selection checkbox (its title), status and size, then its action. */
    private fun trackedItem(
        entry: FileEntry, selection: MutableValueState, onRegenerate: Function1<*, *>, onCancel: Function1<*, *>, context: Context?, c: UiComposer,
    ) {
        // The selection is read from the state on every call, so each checkbox shows the latest
        // set.
        val selected = selection.getValue() as Set<Long>
        Widgets.card(c) { cc ->
            column(cc, 6.0f) {
                // The checkbox handler is rebuilt when this entry or the selection state object
                // changes. DispatchLambda kind 1 holds both.
                val changedEntry = cc.changed(entry) or cc.changedInstance(selection)
                var onChecked = cc.rememberedValue()
                if (changedEntry || onChecked === ComposerSlots.EMPTY) {
                    onChecked = DispatchLambda(1, entry, selection)
                    cc.updateRememberedValue(onChecked)
                }
                Widgets.checkbox(entry.id in selected, { on -> (onChecked as DispatchLambda).invoke(on) }, cc, true, entry.title)
                // The size shown is totalBytes when it is above zero; otherwise it is the bytes
                // downloaded so far.
                val size = ComposeUtils.formatFileSize(if (entry.totalBytes > 0) entry.totalBytes else entry.downloadedBytes)
                label(ComposeUtils.statusLabel(entry.status) + " \u2022 " + size, cc, AppColors.secondaryText, typography(cc).captionStyle)
                when (entry.status) {
                    // Example: 25 of 100 bytes fills 0.25. A total of 0 or less passes null
                    // instead of dividing.
                    DownloadStatus.Downloading -> Widgets.progress(cc, if (entry.totalBytes > 0) entry.downloadedBytes.toFloat() / entry.totalBytes else null)
                    else -> {}
                }
                when (entry.status) {
                    // Queued, downloading and paused entries get Cancel, called with the Long id.
                    // Failed entries get Regenerate, called with the id as a string.
                    DownloadStatus.Queued, DownloadStatus.Downloading, DownloadStatus.Paused ->
                        ComposeUtils.TextActionButton({ (onCancel as Function1<Any?, Any?>).invoke(entry.id) }, null, true, null, null, null,
                            ScreenSlots.of(3), cc, 0, 0x3a)
                    DownloadStatus.Failed ->
                        ComposeUtils.TextActionButton({ (onRegenerate as Function1<Any?, Any?>).invoke(entry.id.toString()) }, null, true, null, null, null,
                            ComposableLambdas.remember(-1188331061, ExtraContentLambdas(1), cc), cc, 0, 0x3a)
                    DownloadStatus.Completed -> {
                        // Open is enabled whenever there is a location, but with a null context
                        // its handler is null even while the button is enabled.
                        val location = entry.location
                        ComposeUtils.TextActionButton(if (location != null && context != null) ActionRunner(context, location, entry, 2) else null,
                            null, location != null, null, null, null, ScreenSlots.of(4), cc, 0, 0x3a)
                    }
                }
            }
        }
    }

    /** The sign-in prompt: its text, "Open Settings", "Cancel" (dismiss) and "Sign In". */
    @JvmStatic
    fun youTubeAuthPrompt(text: String?, onSignIn: Function0<*>, onOpenSettings: Function0<*>, onDismiss: Function0<*>, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(1420374880)
        var dirty = changed
        if (changed and 6 == 0) dirty = dirty or if (composer.changed(text)) 4 else 2
        // Only text is compared, so new callbacks alone, with text unchanged and bit 1 clear, do
        // not re-run the prompt.
        if (composer.shouldExecute(dirty and 1, dirty and 3 != 2)) {
            // onDismiss is both the dialog's dismiss request and the Cancel button's action.
            DialogContent.render(onDismiss,
                ContentBlock { c -> ComposeUtils.TextActionButton(onSignIn, null, true, null, null, null, ScreenSlots.of(14), c, 0, 0x3a) }, null,
                ContentBlock { c -> ComposeUtils.TextActionButton(onDismiss, null, true, null, null, null, ScreenSlots.of(15), c, 0, 0x3a) },
                null, null,
                ContentBlock { c ->
                    column(c, 8.0f) {
                        // A null text leaves only the "Open Settings" button in the body.
                        if (text != null) label(text, c, AppColors.secondaryText, typography(c).subtitleStyle)
                        ComposeUtils.TextActionButton(onOpenSettings, null, true, null, null, null, ScreenSlots.of(16), c, 0, 0x3a)
                    }
                },
                null, 0L, 0L, 0L, 0L, null, composer as ComposerScope, 0, 0)
        } else {
            composer.skipToGroupEnd()
        }
        // The restart block re-runs youTubeAuthPrompt with the same arguments and bit 1 set in
        // changed.
        composer.endRestartGroup()?.updateBlock = { c: Any?, _: Any? ->
            youTubeAuthPrompt(text, onSignIn, onOpenSettings, onDismiss, c as UiComposer, changed or 1)
            Unit
        }
    }
}
