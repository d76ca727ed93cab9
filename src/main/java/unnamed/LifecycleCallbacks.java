package unnamed;

public interface LifecycleCallbacks {
    void attach(gz2 node, b31 focusManager, xb keyEvent, a30 indirectPtrEvent);

    void detach();

    void move(gz2 node, gz2 node2);

    void update(gz2 node, cw1 callback, uz2 data, dj2 resizeEvent, sb2 first, sb2 second);

    void handleError(sb2 value);

    void onResume();

    void onPause();

    void onStop();
}
