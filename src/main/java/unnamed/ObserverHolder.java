package unnamed;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function1;

public final class ObserverHolder {
   public static final LinkedHashSet registry = new LinkedHashSet<>();
   public static final Object registryLock = new Object();
   public final ObservableStore store;
   public final Function1 onChanged;

   public ObserverHolder(ObservableStore store) {
      IndexedLambda onChanged = new IndexedLambda(5);
      this.onChanged = onChanged;
      this.store = store;
   }
}
