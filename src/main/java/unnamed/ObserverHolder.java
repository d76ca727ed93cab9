/*
 * Pairs an observable store with a change callback built as IndexedLambda(5); the
 * insertion-ordered listener set and the lock object are static and shared by every holder.
 */
package unnamed;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function1;

public final class ObserverHolder {
   public static final LinkedHashSet registeredListeners = new LinkedHashSet<>();
   public static final Object lock = new Object();
   public final ObservableStore store;
   public final Function1 onChanged;

   public ObserverHolder(ObservableStore store) {
      IndexedLambda onChanged = new IndexedLambda(5);
      this.onChanged = onChanged;
      this.store = store;
   }
}
