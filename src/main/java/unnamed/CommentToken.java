/*
 * Collects the text of a comment token and prints it wrapped in comment delimiters. The first text
 * added to an empty buffer is kept as a pending string rather than copied. Any later append moves
 * it into the buffer first, so a comment made of one appendText call needs no builder copy.
 */
package unnamed;

public final class CommentToken extends Token {
    public final StringBuilder buffer;
    public String pendingText;

    public CommentToken() {
        super(4, 2);
        this.buffer = new StringBuilder();
    }

    @Override
    public final void reset() {
        Token.clearBuilder(this.buffer);
        // Both must be cleared, or a stale pending string would be moved in ahead of the next
        // comment's text.
        this.pendingText = null;
    }

    public final void appendChar(char value) {
        String pending = this.pendingText;
        StringBuilder builder = this.buffer;
        if (pending != null) {
            builder.append(pending);
            this.pendingText = null;
        }
        builder.append(value);
    }

    public final void appendText(String text) {
        String pending = this.pendingText;
        StringBuilder builder = this.buffer;
        if (pending != null) {
            builder.append(pending);
            this.pendingText = null;
        }
        // With an empty builder this text may be the whole comment, so it is held by reference
        // until more arrives.
        if (builder.length() == 0) {
            this.pendingText = text;
        } else {
            builder.append(text);
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("<!--");
        String pending = this.pendingText;
        // Pending text is set only while the buffer is empty, so when present it is the full
        // content; e.g. after appendText("ab") pending is "ab", and a following appendChar('c')
        // leaves buffer "abc" and pending null.
        if (pending == null) {
            pending = this.buffer.toString();
        }
        return Utils.appendStrings(builder, pending, "-->");
    }
}
