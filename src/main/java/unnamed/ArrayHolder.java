package unnamed;

public final class ArrayHolder {
    public final Object[] values;
    public final HolderNode[] nodes;

    public ArrayHolder(int size, HolderManager manager) {
        this.values = new Object[size];
        this.nodes = new HolderNode[size];
    }
}
