/*
 * Reports unreadable input as an IOException that records whether the content itself was malformed
 * and an integer data type. The three factories fix those two fields. A runtime cause gives true
 * and 1, a wrapped exception gives true and 4, and a bare message gives false and 1.
 */
package unnamed;

import java.io.IOException;

public class MalformedDataException extends IOException {
    public final boolean contentIsMalformed;
    public final int dataType;

    public MalformedDataException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
        this.dataType = dataType;
    }

    public static MalformedDataException forRuntime(RuntimeException cause, String message) {
        return new MalformedDataException(message, cause, true, 1);
    }

    public static MalformedDataException ofCause(String message, Exception cause) {
        return new MalformedDataException(message, cause, true, 4);
    }

    public static MalformedDataException ofMessage(String message) {
        return new MalformedDataException(message, null, false, 1);
    }

    @Override
    public final String getMessage() {
        String message = super.getMessage();
        // A null message yields only the braced part, e.g. "{contentIsMalformed=false,
        // dataType=1}"; otherwise the message and a space come first.
        String prefix = message == null ? "" : message.concat(" ");

        return prefix +
                "{" +
                "contentIsMalformed=" +
                this.contentIsMalformed +
                ", dataType=" +
                this.dataType +
                "}";
    }
}
