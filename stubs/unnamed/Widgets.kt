// Stand-in for the material3 widgets the screens call (Button, TextField, FilterChip, Switch, Checkbox, RadioButton, Card,
// LazyColumn, Snackbar, NavigationBar): each composes through the composer and records one node that holds its handler.
@file:Suppress("UNCHECKED_CAST")
package unnamed


/** Parameters of an unknown composable restarted by ModifierLambda. */
class ModifierState
class Tint

object Widgets {
    /** Records a container node of [kind]; [setup] fills it on every pass, [content] composes its children. */
    @JvmStatic
    fun node(c: UiComposer, kind: String, modifier: UiModifier?, setup: (UiNode) -> Unit, content: ((UiComposer) -> Unit)?): UiNode {
        c.startReplaceGroup(kind.hashCode())
        c.startNode()
        if (c.inserting) c.createNode { UiNode(kind) } else c.useNode()
        val n = c.currentNode()
        n.onClick = null; n.onValueChange = null // a reused node takes only this pass's handlers
        if (modifier != null) n.setModifier(modifier)
        setup(n)
        content?.invoke(c)
        c.endNode()
        c.endReplaceGroup(false)
        return n
    }

    /** A text leaf. */
    @JvmStatic
    fun text(text: String, composer: UiComposer) {
        composer.emit(UiNode("Text").also { it.text = text })
    }

    private fun label(text: String): Function3<Any?, Any?, Any?, Any?> = { _, c, _ -> text(text, c as UiComposer); Unit }

    @JvmStatic @JvmOverloads
    fun button(label: String, onClick: () -> Unit, composer: UiComposer, enabled: Boolean = true, modifier: UiModifier? = null) =
        ComposeUtils.ButtonSurface(onClick, modifier, enabled, null, null, null, null, null, label(label), composer, 0, 0x1f8 or if (modifier == null) 2 else 0)

    @JvmStatic @JvmOverloads
    fun outlinedButton(label: String, onClick: () -> Unit, composer: UiComposer, enabled: Boolean = true, modifier: UiModifier? = null) =
        ComposeUtils.OutlinedActionButton(onClick, modifier, enabled, null, null, null, null, MiscSupport.rememberComposable(label.hashCode(), label(label), composer), composer, 0, 0xd8 or if (modifier == null) 2 else 0)

    @JvmStatic @JvmOverloads
    fun textButton(label: String, onClick: () -> Unit, composer: UiComposer, enabled: Boolean = true, modifier: UiModifier? = null) =
        ComposeUtils.TextActionButton(onClick, modifier, enabled, null, null, null, label(label), composer, 0, 0x10 or if (modifier == null) 2 else 0)

    /**
     * TextField: the decoration box (ScreenComposable.render) around the inner "Input" node, which the host types into
     * (it calls onValueChange with the new text); label/placeholder name the input.
     */
    @JvmStatic @JvmOverloads
    fun textField(
        value: String, onValueChange: (String) -> Unit, composer: UiComposer, label: String? = null,
        placeholder: String? = null, enabled: Boolean = true, singleLine: Boolean = true
    ) {
        val inner = ContentBlock { c ->
            node(c, "Input", null, { n ->
                n.value = value
                // Material3 TextField keeps label and placeholder as separate slots; this stub
                // stores one name: the label if given, else the placeholder.
                n.label = label ?: placeholder
                n.enabled = enabled
                n.onValueChange = { s: Any? -> onValueChange(s as String) }
            }, null)
        }
        ScreenComposable.INSTANCE.render(value, inner, enabled, singleLine, null, null, null, null, null, null, null, composer as ComposeComposer, 0)
    }

    @JvmStatic @JvmOverloads
    fun chip(label: String, selected: Boolean, onClick: () -> Unit, composer: UiComposer, enabled: Boolean = true) {
        node(composer, "Chip", null, { n ->
            n.text = label; n.selected = selected; n.enabled = enabled; n.onClick = onClick
        }, null)
    }

    @JvmStatic @JvmOverloads
    fun switch(checked: Boolean, onCheckedChange: (Boolean) -> Unit, composer: UiComposer, enabled: Boolean = true, label: String? = null) =
        toggle("Switch", checked, onCheckedChange, composer, enabled, label)

    @JvmStatic @JvmOverloads
    fun checkbox(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, composer: UiComposer, enabled: Boolean = true, label: String? = null) =
        toggle("Checkbox", checked, onCheckedChange, composer, enabled, label)

    @JvmStatic @JvmOverloads
    fun radio(selected: Boolean, onClick: (() -> Unit)?, composer: UiComposer, enabled: Boolean = true, label: String? = null) {
        // Material3 RadioButton takes no label; this stub stores the given label as both the
        // node's label and its text.
        node(composer, "Radio", null, { n ->
            n.label = label; n.text = label; n.selected = selected; n.enabled = enabled; n.onClick = onClick
        }, null)
    }

    private fun toggle(kind: String, checked: Boolean, onChange: ((Boolean) -> Unit)?, c: UiComposer, enabled: Boolean, label: String?) {
        node(c, kind, null, { n ->
            n.label = label; n.text = label; n.selected = checked; n.enabled = enabled
            if (onChange != null) {
                n.onValueChange = { v: Any? -> onChange(v as Boolean) }
                n.onClick = { onChange(!checked) }
            }
        }, null)
    }

    /** The toggle MetadataLoader.switchItem stands for (SwitchLambda restarts it). */
    @JvmStatic
    fun switchItem(selected: Boolean, onSelect: Function1<*, *>?, colors: Styles?, enabled: Boolean, shape: Shape?, composer: UiComposer, changed: Int, defaults: Int) {
        composer.startRestartGroup(1580463220)
        val handler = onSelect as Function1<Any?, Any?>?
        toggle("Switch", selected, handler?.let { h -> { v: Boolean -> h.invoke(v) } }, composer, enabled, null)
        composer.endRestartGroup()?.updateBlock = SwitchLambda(selected, onSelect, colors, enabled, shape, changed, defaults)
    }

    @JvmStatic @JvmOverloads
    fun card(composer: UiComposer, modifier: UiModifier? = null, onClick: (() -> Unit)? = null, content: (UiComposer) -> Unit) {
        node(composer, "Card", modifier, { n -> n.onClick = onClick }, content)
    }

    /** LazyColumn: every item is composed. */
    @JvmStatic @JvmOverloads
    fun lazyColumn(composer: UiComposer, modifier: UiModifier? = null, content: ListScope.() -> Unit) =
        ListLayouts.lazyColumn(modifier ?: EmptyModifier.INSTANCE, null, null, null, null, null, true, { s: Any? -> content(s as ListScope); Unit }, composer, 0)

    @JvmStatic @JvmOverloads
    fun snackbar(message: String, composer: UiComposer, actionLabel: String? = null, onAction: (() -> Unit)? = null) {
        node(composer, "Snackbar", null, { n -> n.text = message }) { c ->
            if (actionLabel != null && onAction != null) textButton(actionLabel, onAction, c)
        }
    }

    @JvmStatic
    fun navigationBar(composer: UiComposer, content: (UiComposer) -> Unit) {
        node(composer, "NavigationBar", null, {}, content)
    }

    @JvmStatic
    fun navigationItem(label: String, selected: Boolean, onClick: () -> Unit, composer: UiComposer) {
        node(composer, "NavItem", null, { n -> n.text = label; n.selected = selected; n.onClick = onClick }, null)
    }

    @JvmStatic @JvmOverloads
    fun progress(composer: UiComposer, fraction: Float? = null) {
        // Unlike material3's progress indicators, this draws nothing. The fraction becomes
        // truncated percent text, so 0.456 gives "45%". A null fraction, which material3 shows as
        // an indeterminate indicator, leaves value null.
        node(composer, "Progress", null, { n -> n.value = fraction?.let { "${(it * 100).toInt()}%" } }, null)
    }
}
