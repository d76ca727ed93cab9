// The batch list (Destination 3, ComposeUtils.DownloadList) and the selectable option rows it and the Preview use.
@file:Suppress("UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE")

package unnamed


/** What an option row shows: a title and an optional detail line. */
class OptionItem(@JvmField val title: String, @JvmField val detail: String?)

/** The option row's body: a checkbox labelled with the title (disabled when locked), then the detail line. */
class OptionRowContent(
    @JvmField val selected: Boolean, @JvmField val onSelect: Function1<*, *>?, @JvmField val locked: Boolean, @JvmField val option: OptionItem?,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as UiComposer
        if (c.shouldExecute((changed as Int) and 1, changed and 0x11 != 16)) {
            // A locked row gets a null handler and a disabled checkbox, so it shows its state but
            // cannot change it.
            val handler = if (locked) null else onSelect as Function1<Any?, Any?>?
            Widgets.checkbox(selected, handler?.let { h -> { checked: Boolean -> h.invoke(checked) } }, c, !locked, option?.title)
            // The detail line appears only when the option and its detail are both non-null. A
            // null option also leaves the checkbox without a title.
            val detail = option?.detail
            if (detail != null) label(detail, c, AppColors.secondaryText, typography(c).captionStyle)
        } else {
            c.skipToGroupEnd()
        }
        return Unit
    }
}

/** The row's click: `onSelect(!selected)`. */
class SelectClickLambda(@JvmField val onSelect: Function1<*, *>?, @JvmField val selected: Boolean, @JvmField val kind: Int) : Function0<Any?> {
    /**
     * The click reports the opposite of the current state, so a selected row sends false. A null
     * onSelect makes the click do nothing.
     */
    override fun invoke(): Any? {
        (onSelect as Function1<Any?, Any?>?)?.invoke(!selected)
        return Unit
    }
}

/** Restart lambda of ComposeUtils.SelectableOptionRow. */
class SelectableRowRestart(
    @JvmField val option: OptionItem?, @JvmField val selected: Boolean, @JvmField val locked: Boolean, @JvmField val onSelect: Function1<*, *>?,
    @JvmField val changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Re-runs SelectableOptionRow with the saved arguments. The saved changed, with bit 1 set,
        // goes through TraceHelper.updateChangedFlags, and invoke's own changed argument is
        // ignored.
        ComposeUtils.SelectableOptionRow(option, selected, locked, onSelect, composer as UiComposer, TraceHelper.updateChangedFlags(this.changed or 1))
        return Unit
    }
}

/** Restart lambda of ComposeUtils.DownloadList (kind 0: after the early return, 1: after the list). */
class DownloadListRestart(
    @JvmField val state: DownloadState, @JvmField val onItemSelected: Function1<*, *>, @JvmField val onStartAll: Function0<*>,
    @JvmField val onPauseAll: Function0<*>, @JvmField val onRemoveSelected: Function0<*>, @JvmField val onClearCompleted: Function0<*>,
    @JvmField val changed: Int, @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // kind is not read here: both restart points re-run DownloadList with the same saved
        // arguments.
        ComposeUtils.DownloadList(state, onItemSelected, onStartAll, onPauseAll, onRemoveSelected, onClearCompleted, composer as UiComposer,
            TraceHelper.updateChangedFlags(this.changed or 1))
        return Unit
    }
}

/**
 * The batch list's items: progress while queueing, the selection buttons ("Select all", "Clear"), "Download" (the
 * selected entries) and "Cancel" (back), then one selectable row per entry. The parameter names are DownloadList's.
 */
class DownloadListItems(
    @JvmField val active: Progress?, @JvmField val data: List<*>, @JvmField val count: Int, @JvmField val running: Boolean,
    @JvmField val onStartAll: Function0<*>, @JvmField val onPauseAll: Function0<*>, @JvmField val onRemoveSelected: Function0<*>,
    @JvmField val selected: Set<*>, @JvmField val onItemSelected: Function1<*, *>, @JvmField val onClearCompleted: Function0<*>,
) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        val list = scope as ListScope
        val progress = active
        // The progress item exists only while active is non-null. Example: index 3 of total 8
        // fills 0.375 and reads "3 / 8 • title". A total of 0 passes null instead of dividing.
        if (progress != null) {
            list.item("progress") { c ->
                column(c, 6.0f) {
                    Widgets.progress(c, if (progress.total > 0) progress.index.toFloat() / progress.total else null)
                    label("${progress.index} / ${progress.total}" + (progress.title?.let { " \u2022 $it" } ?: ""), c, AppColors.secondaryText,
                        typography(c).captionStyle)
                }
            }
        }
        // The first two buttons are disabled while running. The next one needs count above zero
        // and no run in progress. The outlined "Cancel" is always enabled.
        list.item("actions") { c ->
            row(c, 8.0f) {
                ComposeUtils.TextActionButton(onStartAll, null, !running, null, null, null, ScreenSlots.of(5), c, 0, 0x3a)
                ComposeUtils.TextActionButton(onPauseAll, null, !running, null, null, null, ScreenSlots.of(6), c, 0, 0x3a)
            }
            row(c, 8.0f) {
                ComposeUtils.ButtonSurface(onRemoveSelected, null, count > 0 && !running, null, null, null, null, null,
                    ComposeUtils.secondTransform, c, 0, 0x1fa)
                ComposeUtils.OutlinedActionButton(onClearCompleted, null, true, null, null, null, null,
                    ComposableLambdas.remember(-1450201337, ExtraContentLambdas(0), c), c, 0, 0xfa)
            }
        }
        // Entries are keyed by position ("entry-3"), so a key stays with an index, not with the
        // entry that holds it.
        list.items(data.size, { i: Int -> "entry-$i" }) { c, i ->
            val entry = data[i] as MediaEntry
            // The toggle is rebuilt only when onItemSelected or the index changes. It reports the
            // index, not the entry.
            val changedToggle = c.changedInstance(onItemSelected) or c.changed(i)
            var toggle = c.rememberedValue()
            if (changedToggle || toggle === ComposerSlots.EMPTY) {
                toggle = { _: Any? -> (onItemSelected as Function1<Any?, Any?>).invoke(i); Unit }
                c.updateRememberedValue(toggle)
            }
            // Every element of data must be a MediaEntry. Because rows are checked by index,
            // selected has to hold indices. The url is shown as the detail line, and all rows are
            // locked while running.
            ComposeUtils.SelectableOptionRow(OptionItem(entry.title, entry.url), i in selected, running, toggle as Function1<*, *>, c, 0)
        }
        return Unit
    }
}
