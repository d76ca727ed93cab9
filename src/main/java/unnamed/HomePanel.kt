// Home: the title card, the link field with its analyse button and message line, supported platforms and About.
@file:Suppress("UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed


/** The app's merged statics holder; here it carries the Home panel. */
object MergeRepository {
    /**
     * Composable-style function with an explicit composer: each parameter gets a pair of bits in
     * the changed and dirty flags, and bit 0 marks a forced run.
     */
    @JvmStatic
    fun urlInput(state: DownloadState, onUrlChanged: Function1<*, *>, onAnalyze: Function0<*>, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(-1578398227)
        var dirty = changed
        // Where the caller left a parameter's bits clear, they are filled from the composer: 4, 32
        // or 256 means changed and 2, 16 or 128 means same.
        if (changed and 6 == 0) dirty = dirty or if (composer.changed(state)) 4 else 2
        if (changed and 0x30 == 0) dirty = dirty or if (composer.changedInstance(onUrlChanged)) 32 else 16
        if (changed and 0x180 == 0) dirty = dirty or if (composer.changedInstance(onAnalyze)) 256 else 128
        // dirty and 0x93 equals 0x92 only when all three parameters read as same and bit 0 is
        // clear; any other pattern makes the second argument true.
        if (composer.shouldExecute(dirty and 1, dirty and 0x93 != 0x92)) {
            val url = state.url
            val message = state.message
            // The link card: field bound to onUrlChanged, the analyse button, then the message line.
            val linkCard = ComposableLambdas.remember(1893004447, { _: Any?, c: Any?, _: Any? ->
                val cc = c as UiComposer
                val onChange = onUrlChanged as Function1<Any?, Any?>
                Widgets.textField(url, { text -> onChange.invoke(text) }, cc, "Link")
                ComposeUtils.ButtonSurface(onAnalyze, androidx.compose.foundation.layout.SizeKt.fillWholeMaxWidth, true, null, null, null, null, null,
                    ComposeUtils.firstTransform, cc, 0, 0x1f8)
                // Both branches open a replace group with their own key, so showing or hiding the
                // message line swaps one group instead of shifting the ones after it.
                if (message != null) {
                    cc.startReplaceGroup(-1845409002)
                    label(message, cc, AppColors.danger, typography(cc).captionStyle)
                    cc.endReplaceGroup(false)
                } else {
                    cc.startReplaceGroup(-1845400950)
                    cc.endReplaceGroup(false)
                }
                Unit
            }, composer)
            // The list builder is passed whether the linkCard instance changed, so the items keep
            // their stable string keys across recompositions.
            val items = rememberBlock(composer, composer.changedInstance(linkCard)) { { scope: Any? ->
                    val list = scope as ListScope
                    list.item("header") { c -> slot(ScreenSlots.of(11), c) }
                    list.item("link") { c -> AppWidgets.contentCard(null, linkCard, c, 48, 1) }
                    list.item("platforms-title") { c -> slot(ScreenSlots.of(12), c) }
                    list.item("platforms") { c -> slot(ScreenSlots.of(13), c) }
                    list.item("about") { c -> slot(ScreenSlots.of(21), c) }
                    Unit
                } }
            ListLayouts.lazyColumn(androidx.compose.foundation.layout.SizeKt.fillWholeMaxSize, null, PaddingSpec(20.0f, 20.0f, 20.0f, 40.0f),
                SpacedArrangement(16.0f), null, null, true, items as Function1<*, *>, composer, 24966)
        } else {
            composer.skipToGroupEnd()
        }
        // changed or 1 sets bit 0, so the masked test above comes out true and the body re-runs
        // instead of skipping.
        composer.endRestartGroup()?.updateBlock = { c: Any?, _: Any? -> urlInput(state, onUrlChanged, onAnalyze, c as UiComposer, changed or 1); Unit }
    }
}
