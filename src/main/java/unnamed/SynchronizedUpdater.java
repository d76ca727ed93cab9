/*
 * Updates a FutureBase's value, waiters and listeners fields by locking on the future object
 * itself, so each compare-and-set or get-and-set here is atomic against the others on the same
 * future.
 */
package unnamed;

public final class SynchronizedUpdater extends AtomicHelper {
    @Override
    public final void putNext(Waiter waiter, Waiter next) {
        waiter.next = next;
    }

    @Override
    public final void putThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public final boolean casValue(FutureBase future, Object expect, Object update) {
        synchronized (future) {
            // Compares by reference, so an equal but distinct object counts as a mismatch.
            if (future.value != expect) {
                return false;
            }
            future.value = update;
        }
        return true;
    }

    @Override
    public final boolean casWaiters(FutureBase future, Waiter expect, Waiter update) {
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
        }
        return true;
    }

    @Override
    public final Listener gasListeners(FutureBase future) {
        Listener tombstone = Listener.TOMBSTONE;
        Listener previous;
        synchronized (future) {
            previous = future.listeners;
            // Once the tombstone is in place, later calls return it and leave the field unchanged,
            // so a caller can tell the list was already taken.
            if (previous != tombstone) {
                future.listeners = tombstone;
            }
        }
        return previous;
    }

    @Override
    public final Waiter gasWaiters(FutureBase future) {
        Waiter tombstone = Waiter.TOMBSTONE;
        Waiter previous;
        synchronized (future) {
            previous = future.waiters;
            if (previous != tombstone) {
                future.waiters = tombstone;
            }
        }
        return previous;
    }
}
