/*
 * Runs once to discard a set number of bytes from an HTTP/2 stream's source. It then resets the
 * stream with code 9 and removes it from the connection's streams while holding the connection's
 * lock.
 */
package unnamed;

import java.io.IOException;

public final class StreamSkipTask extends NamedTask {
    public final int count;
    public final Http2Connection owner;
    public final int streamId;
    public final BufferedSource source;

    public StreamSkipTask(String name, Http2Connection owner, int streamId, BufferedSource source, int count, boolean inline) {
        super(name, true);
        this.owner = owner;
        this.streamId = streamId;
        this.source = source;
        this.count = count;
    }

    @Override
    public final long runOnce() {
        try {
            // Dereferences reader, throwing NullPointerException if it is null, before anything is
            // skipped.
            this.owner.reader.getClass();
            this.source.skip(this.count);
            this.owner.writer.resetStream(this.streamId, 9);
            synchronized (this.owner) {
                this.owner.streams.remove(this.streamId);
            }
            return -1L;
        } catch (IOException ignored) {
            // On IOException the later steps are skipped, so the stream stays in the map; both
            // paths return -1.
            return -1L;
        }
    }
}
