/*
 * Lazily produces DataStore file plumbing. Kind 0 resolves the store's file, claims its canonical
 * path in a process-wide set and builds a FileConnection. Any other kind returns the coordinator
 * from the store's existing connection. Failures, including a checked IOException from path
 * resolution, are rethrown unchanged without a throws clause.
 */
package unnamed;

import java.io.File;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class DataStoreInitializer implements Function0 {
   public final int kind;
   public final DataStoreImpl store;

   public DataStoreInitializer(DataStoreImpl store, int kind) {
      this.kind = kind;
      this.store = store;
   }

   @Override
   public final Object invoke() {
      try {
         switch (this.kind) {
            case 0: {
               ObserverHolder holder = this.store.storage;
               // The canonical form makes different paths to the same file collide in the set.
               File canonicalFile = ((File)holder.store.invoke()).getCanonicalFile();
               // only one active DataStore may use a given file
               synchronized (ObserverHolder.lock) {
                  String absolutePath = canonicalFile.getAbsolutePath();
                  Set activeFiles = ObserverHolder.registeredListeners;
                  // A second claim on the same path throws instead of sharing the file.
                  if (activeFiles.contains(absolutePath)) {
                     String message = "There are multiple DataStores active for the same file: " + absolutePath
                        + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).";
                     throw new IllegalStateException(message.toString());
                  }

                  absolutePath.getClass();
                  activeFiles.add(absolutePath);
               }

               return new FileConnection(
                  canonicalFile, (ProcessCoordinator)holder.onChanged.invoke(canonicalFile), new ObservableStore(3, canonicalFile)
               );
            }
            default:
               // Any kind other than 0 lands here and reads the coordinator from the connection
               // the store already holds.
               return this.store.connection.getValue().coordinator;
         }
      } catch (Throwable error) {
         throw rethrow(error);
      }
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
