// Stand-in for OkHttp's okhttp3.internal.platform.android.SocketAdapter as Android10SocketAdapter implements it (its configureTlsExtensions throws IOException, which the served interface does not declare).
package unnamed;

import java.io.IOException;
import java.util.List;
import javax.net.ssl.SSLSocket;

public interface SocketAdapter {
    boolean isSupported();

    boolean matchesSocket(SSLSocket sslSocket);

    String getSelectedProtocol(SSLSocket sslSocket);

    void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) throws IOException;
}
