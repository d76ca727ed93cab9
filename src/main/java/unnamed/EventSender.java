/*
 * Forwards an event to PlatformCalls, converting the cause and the item to platform values
 * alongside the inherited builder.
 */
package unnamed;

public class EventSender extends BaseSender {

    public EventSender() {
    }

    public EventSender(ViewHolderHost host) {
        super(host);
    }

    @Override
    public void send(int cause, ItemData event) {
        PlatformCalls.apply(this.builder, TypeMapper.toPlatform(cause), event.toPlatformValue());
    }
}
