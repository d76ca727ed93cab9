// Stand-in for androidx.lifecycle's obfuscated Lifecycle.Event (oc1) and LifecycleOwner (xc1) as RegistryKeyObserver names them.
package unnamed;

/** Lifecycle.Event seen through its obfuscated name; LifecycleEvent implements it. */
public interface oc1 {
    LifecycleEvent ON_CREATE = LifecycleEvent.ON_CREATE;
    LifecycleEvent ON_START = LifecycleEvent.ON_START;
    LifecycleEvent ON_RESUME = LifecycleEvent.ON_RESUME;
    LifecycleEvent ON_PAUSE = LifecycleEvent.ON_PAUSE;
    LifecycleEvent ON_STOP = LifecycleEvent.ON_STOP;
    LifecycleEvent ON_DESTROY = LifecycleEvent.ON_DESTROY;
}
