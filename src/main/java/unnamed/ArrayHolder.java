/*
 * Holds two parallel arrays of the same length, one of plain values and one of coroutine
 * thread-context elements. The context argument is not read.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ThreadContextElement;

public final class ArrayHolder {
    public final Object[] values;
    public final ThreadContextElement[] nodes;

    public ArrayHolder(int size, CoroutineContext manager) {
        this.values = new Object[size];
        this.nodes = new ThreadContextElement[size];
    }
}
