// Stand-in for Compose's LayoutNode: what the composables emitted, with their handlers; the host prints the tree.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class UiNode {
    public String kind;
    public String text;
    public String label;
    public String value;
    public boolean enabled = true;
    public Boolean selected;
    public Function0 onClick;
    public Function1 onValueChange;
    // Dialogs: what back / a tap outside does.
    public Function0 onDismiss;
    public Object icon;
    public long color;
    public Object style;
    public Object policy;
    public Object locals;
    public int keyHash;
    public UiModifier modifier;
    public final ArrayList<UiNode> children = new ArrayList<>();

    public UiNode(String kind) {
        this.kind = kind;
    }

    public UiNode(String kind, String text) {
        this.kind = kind;
        this.text = text;
    }

    // Puts a materialized modifier chain on the node; handler elements write onto it.
    public void setModifier(UiModifier modifier) {
        this.modifier = modifier;
        if (modifier == null) return;
        for (UiModifier e : modifier.elements()) {
            if (e instanceof NodeModifier) ((NodeModifier) e).applyTo(this);
        }
    }

    public boolean isClickable() {
        return enabled && (onClick != null || (onValueChange != null && selected != null));
    }

    // Performs the node's click: onClick, or a toggle's value change.
    public void click() {
        if (onClick != null) {
            onClick.invoke();
        } else if (onValueChange != null) {
            onValueChange.invoke(selected == null ? Boolean.TRUE : !selected);
        }
    }

    // Texts of this node and its descendants, in order.
    public String allText() {
        StringBuilder sb = new StringBuilder();
        collectText(sb);
        return sb.toString().trim();
    }

    void collectText(StringBuilder sb) {
        if (text != null) sb.append(text).append(' ');
        for (UiNode c : children) c.collectText(sb);
    }

    public boolean matches(String s) {
        return s.equals(label) || s.equals(text) || s.equals(value) || s.equals(allText());
    }

    // The deepest clickable node whose label/text (or its content's text) is `s`.
    public UiNode findClickable(String s) {
        for (UiNode c : children) {
            UiNode r = c.findClickable(s);
            if (r != null) return r;
        }
        return isClickable() && matches(s) ? this : null;
    }

    // The first node whose label or text is `s`.
    public UiNode find(String s) {
        if (matches(s)) return this;
        for (UiNode c : children) {
            UiNode r = c.find(s);
            if (r != null) return r;
        }
        return null;
    }

    // The last node (in order) with a dismiss handler: the dialog on top.
    public UiNode findDismissible() {
        UiNode found = onDismiss != null ? this : null;
        for (UiNode c : children) {
            UiNode r = c.findDismissible();
            if (r != null) found = r;
        }
        return found;
    }

    // Nodes that take typed text (text fields), in order.
    public List<UiNode> fields() {
        ArrayList<UiNode> out = new ArrayList<>();
        collectFields(out);
        return out;
    }

    void collectFields(List<UiNode> out) {
        if (onValueChange != null && selected == null) out.add(this);
        for (UiNode c : children) c.collectFields(out);
    }

    public String render() {
        StringBuilder sb = new StringBuilder();
        render(sb, 0);
        return sb.toString();
    }

    void render(StringBuilder sb, int depth) {
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(kind);
        if (text != null) sb.append(" \"").append(text).append('"');
        if (icon != null) sb.append(" icon=").append(icon);
        if (label != null && !label.equals(text)) sb.append(" label=\"").append(label).append('"');
        if (value != null) sb.append(" value=\"").append(value).append('"');
        if (!enabled) sb.append(" disabled");
        if (selected != null) sb.append(selected ? " selected" : " unselected");
        if (onClick != null) sb.append(" clickable");
        if (onValueChange != null && selected == null) sb.append(" editable");
        sb.append('\n');
        for (UiNode c : children) c.render(sb, depth + 1);
    }

    @Override
    public String toString() {
        return render();
    }
}
