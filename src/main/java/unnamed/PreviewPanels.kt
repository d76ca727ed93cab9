// Processing (analysis running, with cancel) and Preview (formats or carousel items of the analysed link).
@file:Suppress("UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import android.content.Context
import android.graphics.Bitmap

/**
 * Draws the Processing panel while an analysis is running.
 */
object AnalysisPanels {
    /** Processing: the link being analysed, an indeterminate progress and "Cancel" (cancelAnalysis). */
    @JvmStatic
    fun analysisProgress(state: DownloadState, onCancel: Function0<*>, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(712409381)
        var dirty = changed
        // The two low bits of changed say whether the caller already knows if state changed; only
        // when they are 0 does the composer compare it, recording 4 for changed or 2 for
        // unchanged. Bits 0x30 do the same for onCancel.
        if (changed and 6 == 0) dirty = dirty or if (composer.changed(state)) 4 else 2
        if (changed and 0x30 == 0) dirty = dirty or if (composer.changedInstance(onCancel)) 32 else 16
        // Skips the body only when every argument is recorded as unchanged (0x12) and bit 1 is not
        // forcing a run.
        if (composer.shouldExecute(dirty and 1, dirty and 0x13 != 0x12)) {
            column(composer, 16.0f, androidx.compose.foundation.layout.SizeKt.fillWholeMaxSize) {
                label("Processing", composer, BaseColors.titleColor, typography(composer).sectionTitleStyle)
                label(state.url, composer, AppColors.secondaryText, typography(composer).captionStyle)
                Widgets.progress(composer)
                // The button's content lambda is remembered under a fixed key, so the same
                // instance is reused across compositions.
                ComposeUtils.OutlinedActionButton(onCancel, null, true, null, null, null, null,
                    ComposableLambdas.remember(-2101813000, ExtraContentLambdas(0), composer), composer, 0, 0xda)
            }
        } else {
            composer.skipToGroupEnd()
        }
        // The composer calls this block to redraw just this panel; it passes the first call's
        // arguments again with bit 1 set, so the body runs.
        composer.endRestartGroup()?.updateBlock = { c: Any?, _: Any? -> analysisProgress(state, onCancel, c as UiComposer, changed or 1); Unit }
    }
}

/** A thumbnail loaded through the image loader: an "Image" node labelled with its address, valued with the bitmap size. */
internal fun thumbnail(url: String?, composer: UiComposer) {
    // The whole thumbnail sits in one replace group, so its remembered slots stay in order.
    composer.startReplaceGroup(-1101739402)
    // The context can be null; then no loader is built and nothing is requested, and the node has
    // no size value.
    val context = composer.consume(CompositionLocals.localContext) as Context?
    var loaded = composer.rememberedValue()
    if (loaded === ComposerSlots.EMPTY) {
        loaded = StateFactory.mutableStateOf(null)
        composer.updateRememberedValue(loaded)
    }
    val bitmap = loaded as MutableValueState
    var loader = composer.rememberedValue()
    if (loader === ComposerSlots.EMPTY && context != null) {
        loader = ComposeUtils.buildLoader(context)
        composer.updateRememberedValue(loader)
    }
    // changed(url) comes first so it runs and records the address on every composition; a load is
    // queued only when the address differs from the last one.
    if (composer.changed(url) && url != null && loader is ImageLoaderEngine) {
        // Clearing first keeps the previous address's image from showing while the new one loads;
        // the target later writes the decoded bitmap into the same state.
        bitmap.setValue(null)
        loader.enqueue(LoadRequest(context!!, url, LoadTarget { b -> bitmap.setValue(b) }))
    }
    val image = bitmap.getValue() as Bitmap?
    composer.emit(UiNode("Image").also { n ->
        n.label = url
        // For a 640 by 360 bitmap the value is "640x360"; before loading finishes it is null.
        n.value = image?.let { "${it.width}x${it.height}" }
    })
    composer.endReplaceGroup(false)
}

/**
 * Draws the Preview panel after an analysis.
 */
object CarouselPanels {
    /**
     * Preview: thumbnail and title, the audio-only filter, then either the formats (selectFormat) or, for a carousel,
     * its items (toggle, "Select all", "Clear", preview), then "Download" and "Cancel".
     */
    @JvmStatic
    fun carouselPanel(
        state: DownloadState, onSelectFormat: Function2<*, *, *>, onAudioOnly: Function1<*, *>, onPreviewItem: Function1<*, *>,
        onDownload: Function0<*>, onCancel: Function0<*>, onToggle: Function1<*, *>, onSelectAll: Function0<*>, onClear: Function0<*>,
        composer: UiComposer, changed: Int,
    ) {
        composer.startRestartGroup(-1419664035)
        var dirty = changed
        if (changed and 6 == 0) dirty = dirty or if (composer.changed(state)) 4 else 2
        // Only state's change is checked here; the callbacks are compared below, where they decide
        // whether to rebuild the list block.
        if (composer.shouldExecute(dirty and 1, dirty and 3 != 2)) {
            val result = state.resolved
            val formats = result?.formats ?: emptyList()
            // With no resolved result there are no formats, and the panel falls into the
            // non-carousel branch.
            val carousel = result?.kind == "carousel"
            // Uses non-short-circuit or, so every comparison runs and records its value; if any
            // argument changed, the remembered list block is rebuilt with the new values captured.
            val invalid = composer.changed(state) or composer.changedInstance(onSelectFormat) or composer.changedInstance(onAudioOnly) or
                composer.changedInstance(onPreviewItem) or composer.changedInstance(onDownload) or composer.changedInstance(onCancel) or
                composer.changedInstance(onToggle) or composer.changedInstance(onSelectAll) or composer.changedInstance(onClear)
            val items = rememberBlock(composer, invalid) { { scope: Any? ->
                val list = scope as ListScope
                list.item("summary") { c ->
                    Widgets.card(c) { cc ->
                        column(cc, 8.0f) {
                            // In a carousel the thumbnail follows the selected item; getOrNull
                            // turns an index outside the list into a missing image rather than an
                            // exception.
                            thumbnail(if (carousel) formats.getOrNull(state.selectedIndex)?.thumbnail else result?.thumbnail, cc)
                            label(result?.title ?: state.url, cc, BaseColors.titleColor, typography(cc).sectionTitleStyle)
                            // The analysis time line appears only when a duration was recorded.
                            state.analysisDurationMs?.let { label(ComposeUtils.formatDuration(it), cc, AppColors.mutedText, typography(cc).captionStyle) }
                        }
                    }
                }
                list.item("filter") { c ->
                    val audioOnly = onAudioOnly as Function1<Any?, Any?>
                    Widgets.switch(state.audioOnly, { on -> audioOnly.invoke(on) }, c, true, "Audio only")
                }
                if (carousel) {
                    list.item("selection") { c ->
                        row(c, 8.0f) {
                            ComposeUtils.TextActionButton(onSelectAll, null, true, null, null, null, ScreenSlots.of(0), c, 0, 0x3a)
                            ComposeUtils.TextActionButton(onClear, null, true, null, null, null, ScreenSlots.of(1), c, 0, 0x3a)
                        }
                    }
                    // Keeps original indices. With formats [video, audio, video] and the
                    // audio-only filter on, visible is [1]; with it off, [0, 1, 2].
                    val visible = formats.indices.filter { !state.audioOnly || formats[it].audioOnly }
                    // Keys use the original index ("item-1"), not the row position, so an item
                    // keeps its key while the filter hides others.
                    list.items(visible.size, { i: Int -> "item-" + visible[i] }) { c, i ->
                        val index = visible[i]
                        val format = formats[index]
                        row(c, 8.0f) {
                            // Toggle and preview both pass the original index, which is what
                            // selectedItems and selectedIndex hold.
                            val toggle = { _: Any? -> (onToggle as Function1<Any?, Any?>).invoke(index); Unit }
                            ComposeUtils.SelectableOptionRow(OptionItem(format.label, ComposeUtils.formatFileSize(format.size)),
                                index in state.selectedItems, false, toggle, c, 0)
                            Widgets.radio(index == state.selectedIndex, { (onPreviewItem as Function1<Any?, Any?>).invoke(index) }, c, true,
                                "Preview " + (index + 1))
                        }
                    }
                } else {
                    // An entry whose index has no format is hidden while the filter is on, since
                    // its audioOnly check is not true.
                    val visible = state.resolvedEntries.filter { !state.audioOnly || formats.getOrNull(it.index)?.audioOnly == true }
                    list.items(visible.size, { i: Int -> "format-" + visible[i].index }) { c, i ->
                        val option = visible[i]
                        val format = formats.getOrNull(option.index)
                        val detail = ComposeUtils.formatFileSize(format?.size)
                        // Passes both the entry's index and its label to selectFormat.
                        val select = { _: Any? -> (onSelectFormat as Function2<Any?, Any?, Any?>).invoke(option.index, option.label); Unit }
                        ComposeUtils.SelectableOptionRow(OptionItem(option.label, detail), option.index == state.selectedIndex, false, select, c, 0)
                    }
                }
                list.item("actions") { c ->
                    row(c, 8.0f) {
                        ComposeUtils.ButtonSurface(onDownload, null, true, null, null, null, null, null, ComposeUtils.secondTransform, c, 0, 0x1fa)
                        ComposeUtils.OutlinedActionButton(onCancel, null, true, null, null, null, null,
                            ComposableLambdas.remember(-1623061517, ExtraContentLambdas(0), c), c, 0, 0xda)
                    }
                }
                Unit
            } }
            // Padding is 20 on the left, top and right and 40 at the bottom; rows are 12 apart.
            ListLayouts.lazyColumn(androidx.compose.foundation.layout.SizeKt.fillWholeMaxSize, null, PaddingSpec(20.0f, 20.0f, 20.0f, 40.0f),
                SpacedArrangement(12.0f), null, null, true, items as Function1<*, *>, composer, 24966)
        } else {
            composer.skipToGroupEnd()
        }
        composer.endRestartGroup()?.updateBlock = { c: Any?, _: Any? ->
            carouselPanel(state, onSelectFormat, onAudioOnly, onPreviewItem, onDownload, onCancel, onToggle, onSelectAll, onClear, c as UiComposer, changed or 1)
            Unit
        }
    }
}
