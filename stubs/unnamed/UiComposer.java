// Stand-in for Compose's Composer (runtime ComposerImpl)
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Keeps a tree of groups, each matched under its parent by key and occurrence count and holding
 * its own slot list, revisits them on every pass, and prunes groups not reached in that pass,
 * calling onForgotten on their remembered listeners; nodes are pushed on a stack by node starts
 * and popped by node ends.
 */
public class UiComposer {
    // One group of the slot table; children by key and occurrence.
    static final class Group {
        final Group parent;
        final Object key;
        final HashMap<Object, Group> children = new HashMap<>();
        final HashMap<Object, Integer> seen = new HashMap<>();
        final ArrayList<Object> slots = new ArrayList<>();
        boolean isNew = true;
        int cursor;
        int pass;
        int hash;
        UiNode node;

        Group(Group parent, Object key) {
            this.parent = parent;
            this.key = key;
        }
    }

    public boolean inserting;
    public int compoundKeyHash;
    final Group root = new Group(null, 0);
    Group current = root;
    int pass;
    boolean pendingRead;
    final ArrayList<UiNode> nodes = new ArrayList<>();
    LocalsMap locals = LocalsMap.EMPTY;
    // Locals the host provides at the root (LocalContext).
    public LocalsMap rootLocals = LocalsMap.EMPTY;
    final ArrayList<LocalsMap> localStack = new ArrayList<>();
    // Called when a state read during composition is written (set by the host).
    public Runnable invalidate;
    // Where effects run (the host's main-looper scope); Dispatchers.Main when null.
    public kotlin.coroutines.CoroutineContext effectContext;
    static UiComposer composing;

    // Composes `content` into `rootNode` (the host's call).
    public void compose(UiNode rootNode, Function2 content) {
        UiComposer before = composing;
        composing = this;
        try {
            pass++;
            current = root;
            root.pass = pass;
            root.cursor = 0;
            root.seen.clear();
            root.node = rootNode;
            rootNode.children.clear();
            nodes.clear();
            nodes.add(rootNode);
            locals = rootLocals;
            localStack.clear();
            compoundKeyHash = 0;
            inserting = root.isNew;
            content.invoke(this, 0);
            while (current != root) end(false);
            prune(root);
            root.isNew = false;
            inserting = false;
        } finally {
            composing = before;
        }
    }

    // Forgets everything (the host is disposed).
    public void dispose() {
        for (Group g : root.children.values()) forget(g);
        root.children.clear();
        forgetSlots(root);
    }

    // ---- groups
    Group start(Object key) {
        Group p = current;
        Integer n = p.seen.get(key);
        int occ = n == null ? 0 : n;
        p.seen.put(key, occ + 1);
        Object ck = occ == 0 ? key : Arrays.asList(key, occ);
        Group g = p.children.get(ck);
        if (g == null) {
            g = new Group(p, ck);
            p.children.put(ck, g);
        }
        g.pass = pass;
        g.cursor = 0;
        g.seen.clear();
        g.hash = Integer.rotateLeft(p.hash, 3) ^ (key == null ? 0 : key.hashCode());
        current = g;
        compoundKeyHash = g.hash;
        inserting = g.isNew;
        pendingRead = false;
        return g;
    }

    void endCurrent() {
        Group g = current;
        if (g == root) return;
        prune(g);
        g.isNew = false;
        current = g.parent;
        compoundKeyHash = current.hash;
        inserting = current.isNew;
        pendingRead = false;
    }

    void prune(Group g) {
        for (Iterator<Group> it = g.children.values().iterator(); it.hasNext(); ) {
            Group c = it.next();
            if (c.pass != pass) {
                forget(c);
                it.remove();
            }
        }
    }

    static void forget(Group g) {
        for (Group c : g.children.values()) forget(c);
        forgetSlots(g);
    }

    static void forgetSlots(Group g) {
        for (Object v : g.slots) {
            if (v instanceof RememberListener) ((RememberListener) v).onForgotten();
        }
        g.slots.clear();
    }

    public UiComposer startRestartGroup(int key) {
        start(key);
        return this;
    }

    public RestartScope endRestartGroup() {
        endCurrent();
        return new RestartScope(this);
    }

    public void startReplaceGroup(int key) {
        start(key);
    }

    public void endReplaceGroup() {
        endCurrent();
    }

    public void endReplaceGroup(boolean isNode) {
        end(isNode);
    }

    public void startGroup(int key) {
        start(key);
    }

    public void endGroup() {
        endCurrent();
    }

    public void endGroup(boolean isNode) {
        end(isNode);
    }

    public void startMovableGroup(int key, Object dataKey) {
        start(Arrays.asList(key, dataKey));
    }

    public void endMovableGroup() {
        endCurrent();
    }

    public void startReusableGroup(int key, Object dataKey) {
        start(Arrays.asList(key, dataKey));
    }

    public void endReusableGroup() {
        endCurrent();
    }

    // ReusableContentHost's inactive branch: nothing to deactivate in the stand-in.
    public void deactivateToEndGroup(boolean changed) {
    }

    // end(isNode): a node group also closes its node.
    public void end(boolean isNode) {
        if (isNode && nodes.size() > 1) nodes.remove(nodes.size() - 1);
        endCurrent();
    }

    /**
     * Does nothing here, unlike Compose, where it moves past the rest of the current group's slots
     * and children; every body here runs in full instead.
     */
    public void skipToGroupEnd() {
    }

    /**
     * Always true here, unlike Compose, which can answer false so an unchanged composable skips
     * its body.
     */
    public boolean shouldExecute(int parametersChanged, boolean flags) {
        return true;
    }

    public boolean shouldRun(int parametersChanged, boolean flags) {
        return true;
    }

    /**
     * Always false here, so callers never take a skip path, unlike Compose, which reports true
     * while recomposition may skip the current group.
     */
    public boolean isSkipping() {
        return false;
    }

    public void startDefaults() {
        start(-127);
    }

    public void endDefaults() {
        endCurrent();
    }

    /**
     * Always true here, so default parameter expressions are evaluated on every pass, unlike
     * Compose, which reports true only when they must be recomputed.
     */
    public boolean isDefaultsInvalid() {
        return true;
    }

    public boolean isInserting() {
        return inserting;
    }

    public boolean getInserting() {
        return inserting;
    }

    public int getCompositeKeyHash() {
        return compoundKeyHash;
    }

    // ---- slots
    Object nextSlot() {
        Group g = current;
        Object v;
        if (g.cursor < g.slots.size()) {
            v = g.slots.get(g.cursor);
        } else {
            v = ComposerSlots.EMPTY;
            g.slots.add(v);
        }
        g.cursor++;
        return v;
    }

    public Object rememberedValue() {
        Object v = nextSlot();
        pendingRead = true;
        return v;
    }

    public void updateRememberedValue(Object value) {
        Group g = current;
        Object old;
        if (pendingRead) {
            old = g.slots.set(g.cursor - 1, value);
        } else if (g.cursor < g.slots.size()) {
            old = g.slots.set(g.cursor++, value);
        } else {
            old = null;
            g.slots.add(value);
            g.cursor++;
        }
        pendingRead = false;
        if (old != value) {
            if (old instanceof RememberListener) ((RememberListener) old).onForgotten();
            if (value instanceof RememberListener) ((RememberListener) value).onRemembered();
        }
    }

    boolean record(Object value, boolean same) {
        Object v = nextSlot();
        pendingRead = false;
        if (v != ComposerSlots.EMPTY && same) return false;
        current.slots.set(current.cursor - 1, value);
        return true;
    }

    public boolean changed(Object value) {
        Group g = current;
        Object v = g.cursor < g.slots.size() ? g.slots.get(g.cursor) : ComposerSlots.EMPTY;
        return record(value, Objects.equals(v, value));
    }

    public boolean changedValue(Object value) {
        return changed(value);
    }

    public boolean changedInstance(Object value) {
        Group g = current;
        Object v = g.cursor < g.slots.size() ? g.slots.get(g.cursor) : ComposerSlots.EMPTY;
        return record(value, v == value);
    }

    public boolean changed(int value) {
        return changed((Object) value);
    }

    public boolean changed(long value) {
        return changed((Object) value);
    }

    public boolean changed(float value) {
        return changed((Object) value);
    }

    public boolean changed(boolean value) {
        return changed((Object) value);
    }

    public boolean changedInt(int value) {
        return changed((Object) value);
    }

    public boolean changedFloat(float value) {
        return changed((Object) value);
    }

    public boolean changedBoolean(boolean value) {
        return changed((Object) value);
    }

    // Utils.configureTarget's names: updateRememberedValue / apply.
    public void setValue(int value) {
        updateRememberedValue(value);
    }

    public void attach(int value, Function2 setter) {
        apply(value, setter);
    }

    // ---- nodes
    public void startReusableNode() {
        start(125);
    }

    public void startNode() {
        start(125);
    }

    public void createNode(Function0 factory) {
        UiNode node = (UiNode) factory.invoke();
        current.node = node;
        nodes.get(nodes.size() - 1).children.add(node);
        nodes.add(node);
    }

    // createNode when inserting, else useNode.
    public void createOrUse(Function0 factory) {
        if (inserting) createNode(factory);
        else useNode();
    }

    public void useNode() {
        UiNode node = current.node;
        node.children.clear();
        nodes.get(nodes.size() - 1).children.add(node);
        nodes.add(node);
    }

    public void endNode() {
        end(true);
    }

    public void closeNode(boolean isNode) {
        end(isNode);
    }

    public void apply(Object value, Function2 setter) {
        setter.invoke(currentNode(), value);
    }

    public UiNode currentNode() {
        return nodes.get(nodes.size() - 1);
    }

    // Adds a finished leaf node under the current node.
    public UiNode emit(UiNode node) {
        currentNode().children.add(node);
        return node;
    }

    // ---- composition locals
    public LocalsMap currentLocalMap() {
        return locals;
    }

    public LocalsMap currentLocals() {
        return locals;
    }

    public LocalsMap localMap() {
        return locals;
    }

    public Object consume(Object key) {
        return locals.read((LocalKey) key);
    }

    public Object read(Object key) {
        return consume(key);
    }

    public void startProviders(ProvidedEntry[] values) {
        localStack.add(locals);
        locals = locals.plus(values);
        start(201);
    }

    public void endProviders() {
        endCurrent();
        locals = localStack.remove(localStack.size() - 1);
    }

    // The composition running now (state reads register with it).
    public static UiComposer composing() {
        return composing;
    }

    public void invalidate() {
        if (invalidate != null) invalidate.run();
    }

}
