/*
 * Carries one int and one target object and, when run, hands the int to the target in a way chosen
 * by kind. Kind 0 passes it to an IntConsumer and kind 1 reports it as an audio focus change. Kind
 * 2 queues and dispatches it through the player's listener queue, and kind 3 resolves it as a
 * request code in a ResultRegistry. Any other kind, such as the 4 set by the FontRequestConfig
 * constructor, sends an event for the slot the int indexes.
 */
package unnamed;

import android.os.Looper;

import java.util.function.IntConsumer;

public final class IntDispatchRunnable implements Runnable {
    public final Object target;
    public final int argument;
    public final int kind;

    /**
     * The caller must pair kind with a matching target type, since run() casts target without
     * checking and a mismatch throws ClassCastException.
     */
    public IntDispatchRunnable(int argument, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Fixes kind 3, so the registry is the target and key is the request code; message and visible
     * in the next constructor are not kept.
     */
    public IntDispatchRunnable(ResultRegistry callback, int key, RequestContract message) {
        this.kind = 3;
        this.target = callback;
        this.argument = key;
    }

    public IntDispatchRunnable(FontRequestConfig listener, int position, boolean visible) {
        this.kind = 4;
        this.target = listener;
        this.argument = position;
    }

    @Override
    public final void run() {
        int event = this.argument;
        Object captured = this.target;
        switch (this.kind) {
            case 0:
                ((IntConsumer) captured).accept(event);
                return;
            case 1:
                ((FocusListenerHolder) captured).listener.onAudioFocusChange(event);
                return;
            case 2:
                PlayerImpl player = ((PlayerHandle) captured).player;
                ListenerQueue listeners = player.internal.listeners;
                ListenerEvent action = new ListenerEvent(event, 3);
                listeners.getClass();
                // The listener queue may only be touched from the looper of its handler, and this
                // check runs before the counter and queue change.
                MetadataLoader.checkState(Looper.myLooper() == ((HandlerWrapper) listeners.handlerRef).handler.getLooper());
                listeners.depth++;
                listeners.enqueue(new QueuedTask(3, listeners, action));
                Integer current = (Integer) listeners.value;
                listeners.dispatch(event);
                return;
            case 3:
                ResultRegistry transport = (ResultRegistry) captured;
                Boolean result = Boolean.TRUE;
                // An unknown request code maps to no key and does nothing.
                String token = transport.keysByCode.get(event);
                if (token != null) {
                    CallbackEntry entry = transport.callbacks.get(token);
                    ResultCallback caller = entry != null ? entry.callback : null;
                    // With no registered callback, the result is moved out of pendingResults and
                    // stored in parsedResults under the key instead of being delivered.
                    if (caller == null) {
                        transport.pendingResults.remove(token);
                        transport.parsedResults.put(token, result);
                    } else if (transport.launchedKeys.remove(token)) {
                        caller.onResult(result);
                    }
                }
                return;
            default:
                FontRequestConfig panel = (FontRequestConfig) captured;
                EventCollector collector = panel.collector;
                // The int is used as an array index, so a value outside slots throws
                // ArrayIndexOutOfBoundsException.
                int index = panel.slots[event].entry.index;
                collector.sendEvent(collector.currentEventTime(), 1033, new EventAction(9));
                return;
        }
    }
}
