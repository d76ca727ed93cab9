/*
 * Defers building an IndexInitializer for the given size behind a Kotlin lazy, so it runs only
 * when delegate is first accessed.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyProvider implements LazyHolder {
    public final Lazy delegate;

    public LazyProvider(int size, ProviderContext provider) {
        this.delegate = LazyKt.lazy(new IndexInitializer(size));
    }
}
