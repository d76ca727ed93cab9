/*
 * Callbacks that a text-input host receives: attach and detach, moving between values, layout
 * updates, errors and the resume, pause and stop lifecycle steps.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface LifecycleCallbacks {
    void attach(EditorValue node, ImeOptions focusManager, Function1 keyEvent, Function1 indirectPtrEvent);

    void detach();

    void move(EditorValue node, EditorValue node2);

    void update(EditorValue node, OffsetMapping callback, TextLayout data, Function1 resizeEvent, Bounds first, Bounds second);

    void handleError(Bounds value);

    void onResume();

    void onPause();

    void onStop();
}
