/*
 * Contract for an event-receiving node. Its dismiss and release defaults both route to close,
 * cancel is a no-op, and the default delay comes from AnimationUtils.
 */
package unnamed;

public interface Dismissible extends ResourceOwner {
    default boolean isMarked() {
        // An object counts as marked only when it is also a MarkerNode.
        return this instanceof MarkerNode;
    }

    default void dismiss() {
        close();
    }

    @Override
    default void release() {
        close();
    }

    default void onCancel() {
    }

    default long getDelayMillis() {
        return AnimationUtils.defaultDelay;
    }

    void dispatchEvent(PointerEventData event, EventPass pass, long delayMillis);

    void close();
}
