package unnamed;

import java.util.LinkedHashMap;

public final class RegistryKeyObserver implements vc1 {
    public final qw registry;
    public final String key;
    public final jr0 callback;
    public final l3 restorer;

    public RegistryKeyObserver(qw registry, String key, jr0 callback, l3 restorer) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.restorer = restorer;
    }

    @Override
    public final void j(xc1 source, oc1 event) {
        qw registry = this.registry;
        String key = this.key;
        if (oc1.ON_START == event) {
            registry.e.put(key, new p3(this.callback, this.restorer));
            LinkedHashMap pending = registry.f;
            if (pending.containsKey(key)) {
                Object value = pending.get(key);
                pending.remove(key);
                this.callback.a(value);
            }
            j3 record = (j3) x7.v(key, registry.g);
            if (record != null) {
                registry.g.remove(key);
                this.callback.a(this.restorer.G(record.i, record.h));
                return;
            }
            return;
        }
        if (oc1.ON_STOP == event) {
            registry.e.remove(key);
        } else if (oc1.ON_DESTROY == event) {
            registry.d(key);
        }
    }
}
