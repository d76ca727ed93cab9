package unnamed

/** The player panel's building blocks: control buttons, chips and their colours. */
object PlayerUi {
    /** A transport control: its icon and caption; highlighted when active (defaults bit 4: active = false). */
    @JvmStatic
    fun controlButton(icon: VectorIcon, label: String, active: Boolean, onClick: Function0<*>, composer: UiComposer, changed: Int, defaults: Int) {
        node(composer, "ControlButton") {
            it.label = label
            it.icon = icon
            // Defaults bit 4 means active was not passed, so the button is unhighlighted whatever
            // value is in active.
            it.selected = (defaults and 4) == 0 && active
            it.onClick = onClick
            text(composer, label)
        }
    }

    /** material3 IconButton (defaults bit 4: enabled = true). */
    @JvmStatic
    fun iconButton(onClick: Function0<*>, modifier: UiModifier?, enabled: Boolean, colors: Any?, content: Function2<Any?, Any?, Any?>, composer: UiComposer, changed: Int, defaults: Int) {
        node(composer, "IconButton") {
            it.onClick = onClick
            // Defaults bit 4 means enabled was not passed, so the button is enabled even if false
            // was given.
            it.enabled = (defaults and 4) != 0 || enabled
            content(composer, 0)
        }
    }

    /**
     * The state must hold a Boolean; any other value throws on the cast.
     */
    @JvmStatic
    fun isMuted(state: WritableState): Boolean = state.getValue() as Boolean

    @JvmStatic
    fun isLooping(state: WritableState): Boolean = state.getValue() as Boolean

    /** FilterChipDefaults.filterChipColors(selectedContainerColor, labelColor). */
    @JvmStatic
    fun chipColors(selectedColor: Long, labelColor: Long, composer: UiComposer): ChipColorSet = ChipColorSet(selectedColor, labelColor)

    /** Emits a container node and composes its content inside. */
    internal inline fun node(composer: UiComposer, kind: String, content: (UiNode) -> Unit) {
        composer.startNode()
        // On first composition a node is created. Afterwards the existing node is reused and only
        // its fields are rewritten.
        if (composer.inserting) composer.createNode { UiNode(kind) } else composer.useNode()
        content(composer.currentNode())
        composer.endNode()
    }

    internal fun text(composer: UiComposer, text: String) {
        composer.emit(UiNode("Text", text))
    }
}

/** material3 FilterChip. */
object Chips {
    /** Written argument positions: colors is at 7; defaults 3832 leave enabled = true. */
    @JvmStatic
    fun filterChip(
        selected: Boolean, onClick: Function0<*>, label: ComposableContent, modifier: UiModifier?, enabled: Boolean,
        leadingIcon: Any?, trailingIcon: Any?, colors: ChipColorSet, elevation: Any?, border: Any?,
        composer: UiComposer, changed: Int, defaults: Int,
    ) {
        PlayerUi.node(composer, "Chip") {
            it.selected = selected
            it.onClick = onClick
            // Bit 16 is enabled's defaults flag. 3832 includes 16 (3832 and 16 = 16), so with
            // those defaults the chip is enabled whatever enabled says.
            it.enabled = (defaults and 16) != 0 || enabled
            // An unselected chip takes colors.labelColor as its colour.
            it.color = if (selected) colors.selectedContainerColor else colors.labelColor
            label.invoke(composer, 0)
        }
    }
}

/** SelectableChipColors. */
class ChipColorSet(@JvmField val selectedContainerColor: Long, @JvmField val labelColor: Long)

/** The panel's receiver (a ColumnScope); unused. */
object ContentScope

object ThemeColors {
    @JvmStatic
    fun chipSelected(): Long = ColorUtils.color(0xFF3D5AFEL)

    @JvmStatic
    fun hintColor(): Long = ColorUtils.color(0xFF9E9E9EL)
}

object CommonRefs {
    /** The panel's close button content: Icon(Close). */
    @JvmField
    val closeButtonContent: Function2<Any?, Any?, Any?> = { composer, _ ->
        (composer as UiComposer).emit(UiNode("Icon", "Close").also { it.label = "Close"; it.icon = CancelIcons.cancelIcon() })
        Unit
    }

    /** The "subtitles off" chip label. */
    @JvmField
    val noneOptionLabel = ComposableContent({ composer: Any?, _: Any? -> PlayerUi.text(composer as UiComposer, "Off") }, false, -1)

    @JvmStatic
    fun listOf(items: Array<Any?>): List<Any?> = items.asList()

    @JvmStatic
    fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
}

/** A chip label: 7 aspect mode, 4 subtitle track, 5 audio track. */
class TaggedContent(private val kind: Int, private val value: Any) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val label = when (kind) {
            // Kinds other than 7 and 4 are cast to AudioTrack; a value of another type throws
            // ClassCastException.
            7 -> (value as AspectMode).label
            4 -> (value as SubtitleTrack).label
            else -> (value as AudioTrack).label
        }
        PlayerUi.text(composer as UiComposer, label)
        return Unit
    }
}

/** A speed chip label, e.g. "1.5x". */
class SpeedLabel(private val speed: Float) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Uses Float.toString, so 1.5f gives "1.5x" and 1f gives "1.0x".
        PlayerUi.text(composer as UiComposer, "${speed}x")
        return Unit
    }
}
