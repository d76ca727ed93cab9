/*
 * Builds one shared table when the class loads. The table maps packed pairs of layer indices to
 * actions: one same-layer action on the first layer, and a cross-layer action in each direction
 * between the first and second layers.
 */
package unnamed;

public abstract class ActionTable {
    public static final Table ACTIONS;

    static {
        Layer first = Layers.first;

        SameLayerAction firstToFirst = new SameLayerAction(first, first, 1);

        Layer second = Layers.second;

        CrossLayerAction firstToSecond = new CrossLayerAction(first, second, 0);
        CrossLayerAction secondToFirst = new CrossLayerAction(second, first, 0);

        // keys pack two layer indices, six bits each
        Table actions = new Table();
        // Indices of, say, 2 and 1 give the key 2 << 6 | 1 = 129. An index of 64 or more would
        // spill into the upper field and collide with other keys.
        actions.put(first.index << 6 | first.index, firstToFirst);
        actions.put(second.index << 6 | first.index, firstToSecond);
        actions.put(first.index << 6 | second.index, secondToFirst);
        ACTIONS = actions;
    }
}
