/*
 * Ties one result callback to a lifecycle by its key. On start it registers the callback and
 * delivers any results waiting for that key. On stop it removes the callback, and on destroy it
 * unregisters the key from the registry.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class RegistryKeyObserver implements LifecycleEventListener {
    public final ResultRegistry registry;
    public final String key;
    public final ResultCallback callback;
    public final ActivityResultContract restorer;

    public RegistryKeyObserver(ResultRegistry registry, String key, ResultCallback callback, ActivityResultContract restorer) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.restorer = restorer;
    }

    @Override
    public final void onStateChanged(LifecycleHost source, LifecycleEvent event) {
        ResultRegistry registry = this.registry;
        String key = this.key;
        // Registration comes first, so a result arriving later is routed to this callback.
        if (LifecycleEvent.ON_START == event) {
            registry.callbacks.put(key, new CallbackEntry(this.callback, this.restorer));
            LinkedHashMap pending = registry.parsedResults;
            // An already-parsed result is removed before delivery, so it is delivered once.
            if (pending.containsKey(key)) {
                Object value = pending.get(key);
                pending.remove(key);
                this.callback.onResult(value);
            }
            ActivityOutcome record = (ActivityOutcome) CompatUtils.getParcelableCompat(key, registry.pendingResults);
            // A raw pending result is turned into a value by the contract and then delivered. If
            // both maps hold the key, the callback gets two results, the parsed one first.
            if (record != null) {
                registry.pendingResults.remove(key);
                this.callback.onResult(this.restorer.parseResult(record.resultCode, record.data));
                return;
            }
            return;
        }
        // Events other than start, stop and destroy are ignored.
        if (LifecycleEvent.ON_STOP == event) {
            registry.callbacks.remove(key);
        } else if (LifecycleEvent.ON_DESTROY == event) {
            registry.unregister(key);
        }
    }
}
