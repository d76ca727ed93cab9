/*
 * When enabled, removes the entry for one key from the owner's EntryStore while holding the
 * store's lock, and returns Unit either way. When disabled, it is a no-op.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RemoveEntryAction extends Lambda implements Function0 {
    public final boolean enabled;
    public final StoreHolder owner;
    public final String key;

    public RemoveEntryAction(boolean enabled, StoreHolder owner, String key) {
        super(0);
        this.enabled = enabled;
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        if (this.enabled) {
            EntryStore store = (EntryStore) this.owner.store;
            // Removal happens under store.lock, so it cannot interleave with other code
            // synchronized on the same lock.
            synchronized (store.lock) {
                store.entries.remove(this.key);
            }
        }
        return Unit.INSTANCE;
    }
}
