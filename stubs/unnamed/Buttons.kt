// Stand-in for material3 buttons and surfaces: Shape, ButtonColors, ButtonElevation, BorderStroke, ColorScheme, Surface and Button content.
@file:Suppress("UNCHECKED_CAST")
package unnamed

/** Shape under its two names (Shape, ShapeSpec): one value fits both. */
interface Shape
interface ShapeSpec : Shape

/** A shape token's shape (RoundedCornerShape of the token). */
data class TokenShape(val token: Int) : ShapeSpec

/** ShapeKeyTokens: 5 = CornerFull. */
object ShapeTokens {
    /**
     * The composer is unused and the token is only wrapped, whereas material3 resolves a
     * ShapeKeyTokens value into a real shape from the theme's Shapes.
     */
    @JvmStatic
    fun resolve(token: Int, composer: UiComposer?): ShapeSpec = TokenShape(token)
}

/** ButtonColors. */
class ButtonColors(
    @JvmField val containerColor: Long,
    @JvmField val contentColor: Long,
    @JvmField val disabledContainerColor: Long,
    @JvmField val disabledContentColor: Long
)

typealias ButtonColorSet = ButtonColors

/** ButtonElevation with the defaults (0/0/0, hovered 1dp, disabled 0). */
class ElevationSpec

/** BorderStroke(width, color). */
class BorderSpec(@JvmField val width: Float, @JvmField val color: Long)

/** Typography of a composable (text style set). */
class TypographySpec

/** Colours of toggles (switch/checkbox colours). */
class Styles

/** ColorScheme: colours by ColorSchemeKeyTokens ordinal+1, plus the cached button colours. */
class ColorPalette(@JvmField val tokens: Map<Int, Long>) {
    @JvmField var cachedContainedColors: ButtonColors? = null
    @JvmField var cachedOutlinedColors: ButtonColors? = null
    @JvmField var cachedTextButtonColors: ButtonColors? = null
}

/** LocalColorScheme and ColorScheme.fromToken. */
object ColorSpecs {
    private fun argb(v: Long): Long = v shl 32

    /** Light scheme: 10 OnPrimary, 18 OnSurface, 24 Outline, 26 Primary. */
    @JvmField
    val LIGHT = ColorPalette(
        mapOf(10 to argb(0xFFFFFFFFL), 18 to argb(0xFF1D1B20L), 24 to argb(0xFF79747EL), 26 to argb(0xFF6750A4L))
    )

    @JvmField
    val LOCAL: LocalKey = LocalKey(LIGHT)

    /**
     * Only the four light-scheme tokens are present, so any other token gives 0L, which as a
     * packed colour is transparent; material3's ColorScheme.fromToken maps every token to a
     * colour.
     */
    @JvmStatic
    fun tokenColor(scheme: ColorPalette, token: Int): Long = scheme.tokens[token] ?: 0L

    @JvmStatic
    fun fromScheme(scheme: ColorPalette, token: Int): Long = tokenColor(scheme, token)

    @JvmStatic
    fun tokenColor(token: Int, composer: UiComposer): Long = tokenColor(composer.consume(LOCAL) as ColorPalette, token)
}
typealias Palettes = ColorSpecs

/** material3 ButtonDefaults under the names ComposeUtils uses; the values are the existing ButtonDefaults'. */
object ButtonStyleDefaults {
    @JvmField val CONTENT_PADDING: PaddingValues = ButtonDefaults.largePadding
    @JvmField val TEXT_PADDING: PaddingValues = ButtonDefaults.smallPadding

    @JvmStatic fun buttonColors(scheme: ColorPalette): ButtonColors = ButtonDefaults.containedColors(scheme)
    @JvmStatic fun outlinedButtonColors(scheme: ColorPalette): ButtonColors = ButtonDefaults.outlinedColors(scheme)
}

/** Button's content: LocalContentColor + text style and the padded Row holding the content. */
class ButtonContentBlock(
    @JvmField val contentColor: Long,
    @JvmField val padding: PaddingSpec?,
    @JvmField val content: Function3<*, *, *, *>?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // contentColor and padding are ignored and the content is called directly, whereas
        // material3 provides LocalContentColor and a text style and places the content in a padded
        // Row.
        if (content != null) Slots.invoke3(content, null, composer, 0)
        return Unit
    }
}

/** The clickable Surface of a button: one "Button" node holding the click handler; the content composes inside it. */
class SurfaceContentBlock(
    @JvmField val modifier: UiModifier?,
    @JvmField val shape: ShapeSpec?,
    @JvmField val color: Long,
    @JvmField val absoluteElevation: Float,
    @JvmField val border: BorderSpec?,
    @JvmField val interactions: InteractionStates?,
    @JvmField val enabled: Boolean,
    @JvmField val onClick: Function0<*>?,
    @JvmField val shadowElevation: Float,
    @JvmField val content: Any?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as UiComposer
        // Only onClick and enabled reach the node; shape, colour, border, both elevations and the
        // interactions are dropped, whereas material3's Surface clips, fills, draws the border and
        // shadow and shows a ripple.
        Widgets.node(c, "Button", modifier, { n ->
            n.onClick = onClick
            n.enabled = enabled
        }) { (content as Function2<Any?, Any?, Any?>).invoke(it, 0) }
        return Unit
    }
}

/** Restart lambda of ComposeUtils.ButtonSurface. */
class ButtonSurfaceRestart(
    val onClick: Function0<*>?, val modifier: UiModifier?, val enabled: Boolean, val shape: ShapeSpec?,
    val colors: ButtonColors?, val elevation: ElevationSpec?, val border: BorderSpec?, val padding: PaddingSpec?,
    val content: Function3<*, *, *, *>?, val changed: Int, val defaults: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ComposeUtils.ButtonSurface(
            onClick, modifier, enabled, shape, colors, elevation, border, padding, content,
            composer as UiComposer, TraceHelper.updateChangedFlags(changed or 1), defaults
        )
        return Unit
    }
}

/** Restart lambda of ComposeUtils.TextActionButton. */
class TextActionRestart(
    val onClick: Function0<*>?, val modifier: UiModifier?, val enabled: Boolean, val shape: ShapeSpec?,
    val colors: ButtonColors?, val padding: PaddingSpec?, val content: Function3<*, *, *, *>?,
    val changed: Int, val defaults: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ComposeUtils.TextActionButton(
            onClick, modifier, enabled, shape, colors, padding, content,
            composer as UiComposer, TraceHelper.updateChangedFlags(changed or 1), defaults
        )
        return Unit
    }
}

/** Restart lambda of two composables with ten parameters: ComposeUtils.LazyListLayout and ComposeUtils.OutlinedActionButton. */
class LayoutRestart private constructor(private val kind: Int, private val args: Array<Any?>, val changed: Int, val changed1: Int) :
    Function2<Any?, Any?, Any?> {

    constructor(
        modifier: UiModifier?, state: ListState?, contentPadding: PaddingSpec?, fling: FlingSpec?, userScrollEnabled: Boolean,
        alignment: HorizontalAlignmentSpec?, arrangement: VerticalArrangementSpec?, content: Function1<*, *>?, changed: Int, changed1: Int
    ) : this(0, arrayOf(modifier, state, contentPadding, fling, userScrollEnabled, alignment, arrangement, content), changed, changed1)

    constructor(
        onClick: Function0<*>?, modifier: UiModifier?, enabled: Boolean, shape: ShapeSpec?, colors: ButtonColors?,
        border: BorderSpec?, contentPadding: PaddingSpec?, content: ComposableBlock?, changed: Int, defaults: Int
    ) : this(1, arrayOf(onClick, modifier, enabled, shape, colors, border, contentPadding, content), changed, defaults)

    override fun invoke(composer: Any?, ignored: Any?): Any? {
        val a = args
        val c = composer as UiComposer
        val flags = TraceHelper.updateChangedFlags(changed or 1)
        if (kind == 0) {
            ComposeUtils.LazyListLayout(
                a[0] as UiModifier?, a[1] as ListState?, a[2] as PaddingSpec?, a[3] as FlingSpec?, a[4] as Boolean,
                a[5] as HorizontalAlignmentSpec?, a[6] as VerticalArrangementSpec?, a[7] as Function1<*, *>?, c, flags, changed1
            )
        } else {
            ComposeUtils.OutlinedActionButton(
                a[0] as Function0<*>?, a[1] as UiModifier?, a[2] as Boolean, a[3] as ShapeSpec?, a[4] as ButtonColors?,
                a[5] as BorderSpec?, a[6] as PaddingSpec?, a[7] as ComposableBlock?, c, flags, changed1
            )
        }
        return Unit
    }
}

/** A chip-like surface: clickable container with leading and trailing slots (ComposableInvoker restarts it). */
object ButtonKt {
    @JvmStatic
    fun render(
        onClick: Function0<*>?, modifier: UiModifier?, shape: ShapeSpec?, elevation: Float, border: BorderSpec?,
        containerColor: Long, contentColor: Long, borderColor: Long, leading: Function2<*, *, *>?, trailing: Function2<*, *, *>?,
        interactionSource: InteractionTracker?, typography: TypographySpec?, composer: UiComposer, changed: Int
    ) {
        composer.startRestartGroup(-1700130181)
        // Shape, elevation, the three colours, typography and the interaction source are not
        // applied here; only the click handler and the two slots reach the Chip node.
        Widgets.node(composer, "Chip", modifier, { n -> n.onClick = onClick }) { c ->
            (leading as Function2<Any?, Any?, Any?>?)?.invoke(c, 0)
            (trailing as Function2<Any?, Any?, Any?>?)?.invoke(c, 0)
        }
        composer.endRestartGroup()?.updateBlock = ComposableInvoker(
            onClick, modifier, shape, elevation, border, containerColor, contentColor, borderColor, leading, trailing,
            interactionSource, typography, changed
        )
    }
}
