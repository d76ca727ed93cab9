// Settings: Wi-Fi only, completion notifications, preferred quality, the download folder and the YouTube cookies file.
@file:Suppress("UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.rjnsdev.linklift.app.QualityPreset

/**
 * Draws the Settings panel.
 */
object SettingsPanels {
    /**
     * [onSignIn] starts YouTubeAuthActivity, [onImportCookies] picks a cookies file, [onSave] refreshes the cookie status,
     * [onClearCookies] clears them.
     */
    @JvmStatic
    fun settingsPanel(
        settings: ToggleSettings, onWifiOnly: Function1<*, *>, onNotifications: Function1<*, *>, onQuality: Function1<*, *>,
        onSignIn: Function0<*>, onImportCookies: Function0<*>, onSave: Function0<*>, onClearCookies: Function0<*>,
        composer: UiComposer, changed: Int,
    ) {
        composer.startRestartGroup(-282914561)
        var dirty = changed
        // Only settings is compared for the skip decision; the callbacks are compared below, where
        // they decide whether to rebuild the list block.
        if (changed and 6 == 0) dirty = dirty or if (composer.changed(settings)) 4 else 2
        if (composer.shouldExecute(dirty and 1, dirty and 3 != 2)) {
            val wifi = onWifiOnly as Function1<Any?, Any?>
            val notify = onNotifications as Function1<Any?, Any?>
            val quality = onQuality as Function1<Any?, Any?>
            // Non-short-circuit or runs every comparison so each records its value; any change
            // rebuilds the remembered block with the new captures.
            val invalid = composer.changed(settings) or composer.changedInstance(onWifiOnly) or composer.changedInstance(onNotifications) or
                composer.changedInstance(onQuality) or composer.changedInstance(onSignIn) or composer.changedInstance(onImportCookies) or
                composer.changedInstance(onSave) or composer.changedInstance(onClearCookies)
            val items = rememberBlock(composer, invalid) { { scope: Any? ->
                val list = scope as ListScope
                list.item("toggles") { c ->
                    AppWidgets.contentCard(null, ComposableLambdas.remember(-1907317409, { _: Any?, cc: Any?, _: Any? ->
                        val k = cc as UiComposer
                        // Each switch passes its new on/off value straight to its callback.
                        Widgets.switch(settings.wifiOnly, { on -> wifi.invoke(on) }, k, true, "Wi-Fi only")
                        Widgets.switch(settings.completionNotifications, { on -> notify.invoke(on) }, k, true, "Completion notifications")
                        Unit
                    }, c), c, 48, 1)
                }
                list.item("quality") { c ->
                    AppWidgets.sectionHeader("Preferred quality", null, c, 6, 2)
                    row(c, 8.0f) {
                        for (preset in QualityPreset.allValues) {
                            // A movable group keyed by the preset keeps each chip's slots with its
                            // preset even if the order of allValues changes.
                            c.startMovableGroup(-1350442103, preset)
                            // A chip is selected when its preset equals the stored preferred
                            // quality; a click passes that preset to onQuality.
                            Widgets.chip(preset.label, preset == settings.preferredQuality, { quality.invoke(preset) }, c)
                            c.endMovableGroup()
                        }
                    }
                }
                list.item("folder") { c ->
                    label(settings.downloadFolderLabel, c, BaseColors.titleColor, typography(c).buttonStyle)
                }
                list.item("cookies") { c ->
                    AppWidgets.contentCard(null, ComposableLambdas.remember(-524174207, { _: Any?, cc: Any?, _: Any? ->
                        val k = cc as UiComposer
                        // Both the status text and its colour follow
                        // settings.downloadDirectoryAvailable.
                        label(if (settings.downloadDirectoryAvailable) "YouTube cookies saved" else "No YouTube cookies saved", k,
                            if (settings.downloadDirectoryAvailable) AppColors.accent else AppColors.mutedText, typography(k).captionStyle)
                        Widgets.outlinedButton("Sign In", { (onSignIn as Function0<Any?>).invoke() }, k)
                        Widgets.outlinedButton("Import cookies file", { (onImportCookies as Function0<Any?>).invoke() }, k)
                        // The button labels come from ScreenSlots entries 23 and 22.
                        ComposeUtils.TextActionButton(onSave, null, true, null, null, null, ScreenSlots.of(23), k, 0, 0x3a)
                        ComposeUtils.TextActionButton(onClearCookies, null, true, null, null, null,
                            ScreenSlots.of(22), k, 0, 0x3a)
                        Unit
                    }, c), c, 48, 1)
                }
                Unit
            } }
            // Padding is 20 on the left, top and right and 40 at the bottom; sections are 16
            // apart.
            ListLayouts.lazyColumn(androidx.compose.foundation.layout.SizeKt.fillWholeMaxSize, null, PaddingSpec(20.0f, 20.0f, 20.0f, 40.0f),
                SpacedArrangement(16.0f), null, null, true, items as Function1<*, *>, composer, 24966)
        } else {
            composer.skipToGroupEnd()
        }
        // Re-invokes the panel with the same arguments and bit 1 set, so a redraw of this scope
        // runs the body.
        composer.endRestartGroup()?.updateBlock = { c: Any?, _: Any? ->
            settingsPanel(settings, onWifiOnly, onNotifications, onQuality, onSignIn, onImportCookies, onSave, onClearCookies, c as UiComposer, changed or 1)
            Unit
        }
    }
}
