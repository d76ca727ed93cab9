// The app's small composables (cards, headers, badges, empty state, platform list) and the slot lambdas the screens pass.
@file:Suppress(
    "UNCHECKED_CAST", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE",
    "EXPOSED_SUPER_CLASS", "EXPOSED_SUPER_INTERFACE"
)

package unnamed


/** Emits one layout node (Column/Row by [policy]) the way the compiled composables do, with [content] as children. */
internal inline fun layoutNode(composer: UiComposer, policy: LayoutPolicy, modifier: Any?, content: () -> Unit) {
    // The key hash is taken before the node is started. It is written to the node only when it is
    // new or differs from the remembered value, as tested below.
    val keyHash = ComposeHelpers.compositeKeyHash(composer)
    val locals = composer.currentLocalMap()
    val materialized = UiSupport.materialize(composer, modifier ?: EmptyModifier.INSTANCE)
    // createNode or useNode must come before the setters, which apply the measure policy, locals
    // and modifier to the node just created or reused.
    composer.startReusableNode()
    if (composer.inserting) composer.createNode(NodeSetters.constructor) else composer.useNode()
    NodeUpdater.set(composer, policy, NodeSetters.setMeasurePolicy)
    NodeUpdater.set(composer, locals, NodeSetters.setLocalMap)
    // On reuse with an unchanged hash, the key-hash write is skipped.
    if (composer.inserting || !ObjectUtils.areEqual(composer.rememberedValue(), keyHash)) {
        NodeUpdates.applyKeyHash(keyHash, composer, keyHash, NodeSetters.setCompositeKeyHash)
    }
    NodeUpdater.set(composer, materialized, NodeSetters.setModifier)
    // content runs between the node's start and endGroup(true), so whatever it emits becomes this
    // node's children.
    content()
    composer.endGroup(true)
}

/**
 * A Column whose children are [spacing] apart and aligned to the start.
 */
internal inline fun column(composer: UiComposer, spacing: Float, modifier: Any? = null, content: () -> Unit) =
    layoutNode(composer, ColumnLayout.measurePolicy(SpacedArrangement(spacing), Alignments.columnStart, composer, 6), modifier, content)

/**
 * A Row whose children are [spacing] apart and centred vertically.
 */
internal inline fun row(composer: UiComposer, spacing: Float, modifier: Any? = null, content: () -> Unit) =
    layoutNode(composer, RowLayout.rowMeasurePolicy(SpacedArrangement(spacing), Alignments.centerVertically, composer, 54), modifier, content)

/** Text(text, color, style) with the other parameters defaulted. */
internal fun label(text: String, composer: UiComposer, color: Long = 0L, style: TextStyleSpec? = null) =
    TextElement.show(text, null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 6, 0, if (style == null) 131066 else 65530)

/**
 * The typography comes from the composition local. The cast throws if that local holds anything
 * other than TextStyles.
 */
internal fun typography(composer: UiComposer) = composer.consume(TypographyLocals.typography) as TextStyles

/** A value remembered until [invalid] (the list blocks handed to LazyColumn, as DownloadList remembers its items). */
internal inline fun rememberBlock(composer: UiComposer, invalid: Boolean, create: () -> Any): Any {
    // The block is rebuilt when the caller reports a changed input or when this slot is still
    // EMPTY. Otherwise the stored block is returned, along with the values it captured at its last
    // rebuild.
    var value = composer.rememberedValue()
    if (invalid || value === ComposerSlots.EMPTY) {
        value = create()
        composer.updateRememberedValue(value)
    }
    return value
}

/** Runs a slot lambda `(scope, composer, changed)`. */
internal fun slot(content: Any?, composer: UiComposer, changed: Int = 6) {
    // A null content emits nothing. The null passed before the composer fills the scope argument.
    if (content != null) Slots.invoke3(content, null, composer, changed)
}

/** The ComposableSingletons of the screens: ScreenLambda bodies wrapped once each. */
internal object ScreenSlots {
    /**
     * There are 24 slots, indexed by ScreenLambda id, so an id of 24 or more throws.
     */
    private val blocks = arrayOfNulls<ComposableBlock>(24)

    /**
     * Each id is wrapped once and cached, so later calls return the same ComposableBlock. Its
     * third argument is the fixed base plus the id.
     */
    @JvmStatic
    fun of(id: Int): ComposableBlock = blocks[id] ?: ComposableBlock(ScreenLambda(id), false, -1195680000 + id).also { blocks[id] = it }
}

/**
 * Each function opens a restart group, builds dirty bits for the parameters it tracks, skips its
 * body when none of them changed, and sets a restart block that calls it again with the same
 * arguments and changed or 1.
 */
object AppWidgets {
    /** Icon, title and a line of help text, centred in an empty list. */
    @JvmStatic
    fun emptyState(icon: VectorIcon?, title: String, body: String, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(-1302712837)
        var dirty = changed
        // For each parameter whose two bits in changed (masks 6, 0x30, 0x180) are clear, the
        // composer is asked. It then gets 4, 32 or 256 if changed, or 2, 16 or 128 if unchanged.
        if (changed and 6 == 0) dirty = dirty or if (composer.changedInstance(icon)) 4 else 2
        if (changed and 0x30 == 0) dirty = dirty or if (composer.changed(title)) 32 else 16
        if (changed and 0x180 == 0) dirty = dirty or if (composer.changed(body)) 256 else 128
        // Example: with icon, title and body all unchanged, dirty is 0x02|0x10|0x80 = 0x92, and
        // dirty and 0x93 is 0x92, so the body is skipped. A changed parameter or bit 1 makes the
        // test pass.
        if (composer.shouldExecute(dirty and 1, dirty and 0x93 != 0x92)) {
            layoutNode(composer, ColumnLayout.measurePolicy(SpacedArrangement(12.0f), Alignments.centerHorizontally, composer, 54), null) {
                // A null icon leaves only the two texts in the column.
                if (icon != null) IconElement.show(icon, null, null, AppColors.mutedText, composer, 48, 4)
                label(title, composer, BaseColors.titleColor, typography(composer).sectionTitleStyle)
                label(body, composer, AppColors.secondaryText, typography(composer).subtitleStyle)
            }
        } else {
            composer.skipToGroupEnd()
        }
        // If endRestartGroup returns null, no restart block is set. Otherwise recomposition calls
        // emptyState again with bit 1 set in changed, and that bit is what shouldExecute receives
        // first.
        composer.endRestartGroup()?.updateBlock = { c: Any?, _: Any? -> emptyState(icon, title, body, c as UiComposer, changed or 1); Unit }
    }

    /** A small tinted pill: icon and label in [color]. */
    @JvmStatic
    fun badge(icon: VectorIcon?, text: String, color: Long, modifier: Any?, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(1853409123)
        var dirty = changed
        if (changed and 6 == 0) dirty = dirty or if (composer.changedInstance(icon)) 4 else 2
        if (changed and 0x30 == 0) dirty = dirty or if (composer.changed(text)) 32 else 16
        if (changed and 0x180 == 0) dirty = dirty or if (composer.changed(color)) 256 else 128
        // modifier gets no dirty bits here, so the 0x400 bit of the mask comes only from the
        // caller's changed. With it clear and icon, text and colour unchanged, the masked value is
        // 0x492 and the pill is skipped.
        if (composer.shouldExecute(dirty and 1, dirty and 0x493 != 0x492)) {
            row(composer, 6.0f, modifier) {
                if (icon != null) IconElement.show(icon, null, null, color, composer, 48, 4)
                label(text, composer, color, typography(composer).captionStyle)
            }
        } else {
            composer.skipToGroupEnd()
        }
        composer.endRestartGroup()?.updateBlock = { c: Any?, _: Any? -> badge(icon, text, color, modifier, c as UiComposer, changed or 1); Unit }
    }

    /** A card whose column holds [content] (a `ColumnScope` slot). defaults bit 1: no modifier. */
    @JvmStatic
    fun contentCard(modifier: Any?, content: Function3<*, *, *, *>?, composer: UiComposer, changed: Int, defaults: Int) {
        composer.startRestartGroup(-699117263)
        var dirty = changed
        // When defaults has bit 1 set, EmptyModifier replaces the modifier. The restart block
        // passes the original modifier and defaults again, so every run makes the same choice.
        val current = if (defaults and 1 != 0) EmptyModifier.INSTANCE else modifier
        // Only content is tracked. With content unchanged and bits 0x01 and 0x02 of changed clear,
        // dirty and 0x13 is 0x12 and the card is skipped. A new modifier alone does not re-run it.
        if (changed and 0x30 == 0) dirty = dirty or if (composer.changedInstance(content)) 32 else 16
        if (composer.shouldExecute(dirty and 1, dirty and 0x13 != 0x12)) {
            // The card's column places the slot's children 12 apart, and the slot receives a null
            // scope.
            Widgets.card(composer, current as UiModifier?) { c ->
                column(c, 12.0f) { slot(content, c) }
            }
        } else {
            composer.skipToGroupEnd()
        }
        composer.endRestartGroup()?.updateBlock = { c: Any?, _: Any? -> contentCard(modifier, content, c as UiComposer, changed or 1, defaults); Unit }
    }

    /** A section title above a group of cards. defaults bit 1: no modifier. */
    @JvmStatic
    fun sectionHeader(title: String, modifier: Any?, composer: UiComposer, changed: Int, defaults: Int) {
        composer.startRestartGroup(1040127349)
        var dirty = changed
        if (changed and 6 == 0) dirty = dirty or if (composer.changed(title)) 4 else 2
        // Only the title is tracked: when it is unchanged and bit 1 is clear, dirty and 3 is 2 and
        // the text is not emitted again.
        if (composer.shouldExecute(dirty and 1, dirty and 3 != 2)) {
            // dirty and 14 forwards the title's own changed bits to TextElement.
            TextElement.show(title, if (defaults and 2 != 0) null else modifier, BaseColors.titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                null, typography(composer).sectionTitleStyle, composer, dirty and 14 or 384, 0, 65530)
        } else {
            composer.skipToGroupEnd()
        }
        composer.endRestartGroup()?.updateBlock = { c: Any?, _: Any? -> sectionHeader(title, modifier, c as UiComposer, changed or 1, defaults); Unit }
    }
}

/** One supported platform on Home. */
class PlatformInfo(@JvmField val name: String, @JvmField val description: String, @JvmField val icon: VectorIcon)

object PlatformList {
    @JvmStatic
    fun of(items: Array<PlatformInfo>): List<PlatformInfo> = items.toList()

    /** A card per platform: icon, name and what it covers. */
    @JvmStatic
    fun show(platforms: List<*>, modifier: Any?, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(-264131474)
        // platforms gets no dirty bits. The body runs unless the caller's low two bits are exactly
        // 2, or bit 1 forces it.
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            column(composer, 10.0f, modifier) {
                // Every element must be a PlatformInfo. Any other element makes this cast throw
                // when the loop reaches it.
                for (p in platforms as List<PlatformInfo>) {
                    // Each card sits in a movable group keyed by the platform's name, so its group
                    // is tied to that platform rather than to its position.
                    composer.startMovableGroup(-1011553018, p.name)
                    Widgets.card(composer) { c ->
                        row(c, 12.0f) {
                            IconElement.show(p.icon, null, null, AppColors.accent, c, 48, 4)
                            column(c, 2.0f) {
                                label(p.name, c, BaseColors.titleColor, typography(c).buttonStyle)
                                label(p.description, c, AppColors.secondaryText, typography(c).captionStyle)
                            }
                        }
                    }
                    // Each movable group is closed before the next platform starts its own.
                    composer.endMovableGroup()
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
        composer.endRestartGroup()?.updateBlock = { c: Any?, _: Any? -> show(platforms, modifier, c as UiComposer, changed or 1); Unit }
    }
}

/** The Home cards' bodies: `content` is the About card (ScreenLambda 20), `header` the title card (ScreenLambda 10). */
object SecondaryCards {
    /**
     * Both blocks are built once, on first use of SecondaryCards, and every Home render shares
     * them.
     */
    @JvmField val content: Function3<*, *, *, *> = ComposableBlock(ScreenLambda(20), false, -1457102870)
    @JvmField val header: Function3<*, *, *, *> = ComposableBlock(ScreenLambda(10), false, 1726482903)
}

/** Button labels of the panels (ComposableSingletons): kind 0 "Analyze", kind 1 "Download". */
class ContentLambdas(@JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as UiComposer
        // changed and 0x11 equals 16 only when bit 0x10 is set and bit 1 is clear. Example:
        // changed = 16 skips the label, while 17 or 0 emits it. The scope is ignored.
        if (c.shouldExecute((changed as Int) and 1, changed and 0x11 != 16)) {
            // kind 0 shows "Analyze"; any other kind shows "Download".
            label(if (kind == 0) "Analyze" else "Download", c)
        } else {
            c.skipToGroupEnd()
        }
        return Unit
    }
}

/** More button labels: kind 0 "Cancel" (Processing and Preview), kind 1 "Regenerate" (a tracked download). */
class ExtraContentLambdas(@JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as UiComposer
        if (c.shouldExecute((changed as Int) and 1, changed and 0x11 != 16)) {
            // As in ContentLambdas, kind 0 shows "Cancel" and any other kind shows "Regenerate".
            label(if (kind == 0) "Cancel" else "Regenerate", c)
        } else {
            c.skipToGroupEnd()
        }
        return Unit
    }
}

/** A text style as the label row receives it (TextStyle). */
open class StyleSpec(color: Long, fontSize: Float, fontWeight: Int) : TextAppearance(color, fontSize, fontWeight)

/** A label slot `Text(label)` (kind 2: a chip's label); [render] is a two-line label (text over hint). */
class LabelContent(@JvmField val label: String, @JvmField val kind: Int) : Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as UiComposer
        // The label is re-emitted unless changed's low two bits are exactly 2. kind is never read
        // here.
        if (c.shouldExecute((changed as Int) and 1, changed and 3 != 2)) label(label, c) else c.skipToGroupEnd()
        return Unit
    }

    /**
     * The three-argument form drops the scope and delegates, so one object can fill either slot
     * shape.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = invoke(composer, changed)

    companion object {
        @JvmStatic
        fun render(text: String, hint: String, textStyle: StyleSpec?, hintStyle: StyleSpec?, textColor: Long, hintColor: Long, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(-1632906428)
            var dirty = changed
            if (changed and 6 == 0) dirty = dirty or if (composer.changed(text)) 4 else 2
            if (changed and 0x30 == 0) dirty = dirty or if (composer.changed(hint)) 32 else 16
            // Only text and hint are tracked. A change in styles or colours alone, with both texts
            // unchanged and bit 1 clear, gives 0x12 and skips the column.
            if (composer.shouldExecute(dirty and 1, dirty and 0x13 != 0x12)) {
                column(composer, 2.0f) {
                    // A null style makes label pass its other default mask, so TextElement uses
                    // its own default style.
                    label(text, composer, textColor, textStyle)
                    label(hint, composer, hintColor, hintStyle)
                }
            } else {
                composer.skipToGroupEnd()
            }
            // The restart here is an ActionInvoker holding every argument and the original
            // changed, in place of a lambda.
            composer.endRestartGroup()?.updateBlock = ActionInvoker(text, hint, textStyle, hintStyle, textColor, hintColor, changed)
        }
    }
}
