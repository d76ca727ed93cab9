// The app's screen frame: the root the activity composes, the top bar, the destination panel and the destinations bar.
@file:Suppress(
    "UNCHECKED_CAST", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE",
    "EXPOSED_SUPER_CLASS", "EXPOSED_SUPER_INTERFACE"
)

package unnamed

import android.content.Context

/** The scope the screen content runs in (the activity's root box); DownloadScreenContent variant 0 receives it. */
class ScreenScope

object ScreenFrame {
    /** What the activity sets as content: [content] (DownloadScreenContent variant 0) inside the root scope. */
    @JvmStatic
    fun root(content: Function3<*, *, *, *>): Function2<UiComposer, Int, Any?> {
        val scope = ScreenScope()
        // The scope is created once per root call and handed to every composition of the content.
        return { c: UiComposer, _: Int -> Slots.invoke3(content, scope, c, 0) }
    }

    /** The frame: a full-screen column holding [content] (ScreenBody). */
    @JvmStatic
    fun show(content: Function2<*, *, *>?, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(-1960397432)
        var dirty = changed
        // A null content compares like any instance; the frame then shows an empty column.
        if (changed and 6 == 0) dirty = dirty or if (composer.changedInstance(content)) 4 else 2
        if (composer.shouldExecute(dirty and 1, dirty and 3 != 2)) {
            column(composer, 0.0f, androidx.compose.foundation.layout.SizeKt.fillWholeMaxSize) {
                (content as Function2<Any?, Any?, Any?>?)?.invoke(composer, dirty and 14)
            }
        } else {
            composer.skipToGroupEnd()
        }
        composer.endRestartGroup()?.updateBlock = { c: Any?, _: Any? -> show(content, c as UiComposer, changed or 1); Unit }
    }
}

/** The destinations a user moves between in the bottom bar. */
private val barDestinations = arrayOf(Destination.Home, Destination.Downloads, Destination.Settings)

/**
 * The frame's body: top bar, the state's message (Home shows its own under the link field), the destination's panel
 * (DownloadScreenContent variant 1) and the destinations bar.
 */
class ScreenBody(
    @JvmField val scope: ScreenScope?,
    @JvmField val uiState: StateFlowHolder,
    @JvmField val viewModel: LinkDownloader,
    @JvmField val onCancel: Function0<*>,
    @JvmField val authLauncher: ManagedActivityResultLauncher?,
    @JvmField val context: Context?,
    @JvmField val pickerLauncher: ManagedActivityResultLauncher?,
    @JvmField val settings: SettingsRepository?,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as UiComposer
        val changed = p2 as Int
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            val state = uiState.getValue() as DownloadState
            row(composer, 8.0f, androidx.compose.foundation.layout.SizeKt.fillWholeMaxWidth) {
                label("LinkLift", composer, BaseColors.titleColor, typography(composer).sectionTitleStyle)
            }
            val message = state.message
            // Home shows the message itself under the link field, so it is left out here.
            if (message != null && state.destination != Destination.Home) {
                composer.startReplaceGroup(-1184219317)
                Widgets.snackbar(message, composer)
                composer.endReplaceGroup(false)
            } else {
                composer.startReplaceGroup(-1184210063)
                composer.endReplaceGroup(false)
            }
            // Plain or so both comparisons always run. The panel is rebuilt only when the view
            // model or the uiState holder changes.
            val changedPanel = composer.changed(viewModel) or composer.changedInstance(uiState)
            var panel = composer.rememberedValue()
            if (changedPanel || panel === ComposerSlots.EMPTY) {
                panel = DownloadScreenContent(viewModel, onCancel, uiState, authLauncher, context, pickerLauncher, settings)
                composer.updateRememberedValue(panel)
            }
            // The panel is called with the destination as its argument, so it recomposes with each
            // destination change.
            Slots.invoke3(ComposableLambdas.remember(-1306232520, panel, composer), state.destination, composer, 0)
            Widgets.navigationBar(composer) { c ->
                for (destination in barDestinations) {
                    // Keyed by destination, so each bar item keeps its own remembered click
                    // lambda.
                    c.startMovableGroup(-713412020, destination)
                    // Any destination outside the bar highlights Home.
                    val selected = when (state.destination) {
                        Destination.Downloads, Destination.Settings -> state.destination == destination
                        else -> destination == Destination.Home
                    }
                    val changedVm = c.changed(viewModel)
                    var open = c.rememberedValue()
                    // Recreated when the view model changes, so clicks go to the current one.
                    if (changedVm || open === ComposerSlots.EMPTY) {
                        open = { viewModel.openDestination(destination); Unit }
                        c.updateRememberedValue(open)
                    }
                    Widgets.navigationItem(destination.name, selected, open as () -> Unit, c)
                    c.endMovableGroup()
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
