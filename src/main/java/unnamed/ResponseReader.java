/*
 * Describes a response body that exposes its length, its content type, and text or raw byte
 * sources, and can decode the whole body to a string. string() takes the charset from a charset
 * parameter of the content type, or a default when there is none or the name is rejected. It then
 * passes the source and that charset to IoUtils.readBomAsCharset to get the charset used for
 * reading. The source is closed whether reading succeeds or fails.
 */
package unnamed;

import java.io.Closeable;
import java.nio.charset.Charset;

public abstract class ResponseReader implements Closeable {
    public abstract long getContentLength();

    public abstract ContentType getContentType();

    public abstract ByteStream openRawSource();

    public abstract TextSource source();

    @Override
    public void close() {
        IoUtils.closeQuietly(source());
    }

    public String string() {
        try {
            TextSource source = source();
            String result;
            try {
                Charset charset;
                ContentType contentType = getContentType();
                if (contentType == null) {
                    charset = DefaultCharsets.DEFAULT;
                } else {
                    charset = DefaultCharsets.DEFAULT;
                    // parameters alternate between names and values
                    String[] parameters = contentType.parameters;
                    // The loop visits the even name slots 0, 2, ... up to last and stops at the
                    // first name equal to charset ignoring case; e.g. with
                    // {"type","x","charset","utf-8"} it takes "utf-8" from index 3.
                    int last = Progressions.lastElement(0, parameters.length - 1, 2);
                    String charsetName = null;
                    if (last >= 0) {
                        for (int index = 0; ; index += 2) {
                            if (StringChecks.equalsIgnoreCase(parameters[index], "charset")) {
                                charsetName = parameters[index + 1];
                                break;
                            }
                            if (index == last) {
                                break;
                            }
                        }
                    }
                    if (charsetName != null) {
                        try {
                            // Charset.forName throws IllegalArgumentException subclasses for
                            // illegal and unsupported names alike, so both leave the default in
                            // place.
                            charset = Charset.forName(charsetName);
                        } catch (IllegalArgumentException ignored) {
                        }
                    }
                    if (charset == null) {
                        charset = DefaultCharsets.DEFAULT;
                    }
                }
                result = source.readString(IoUtils.readBomAsCharset(source, charset));
            } catch (Throwable th) {
                try {
                    // Closes the source with the failure passed along, then rethrows that same
                    // failure.
                    throw th;
                } finally {
                    CloseUtils.closeFinally(source, th);
                }
            }
            // Only the success path closes here; an error from close() itself still reaches the
            // outer catch.
            source.close();
            return result;
        } catch (Throwable th) {
            // Checked exceptions leave string() unwrapped even though it declares none.
            throw rethrow(th);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
