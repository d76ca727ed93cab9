/*
 * Adapts Android Q and later platform TLS sockets for ALPN. It reports whether it applies,
 * recognises sockets the platform can configure, sets the offered protocol list and reads back the
 * negotiated protocol.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AndroidSocketAdapter implements SocketAdapter {
   @Override
   public final String getSelectedProtocol(SSLSocket sslSocket) {
      String protocol = sslSocket.getApplicationProtocol();
      if (protocol != null) {
         // An empty string means no protocol was negotiated, so it is reported as null, the same
         // as a null result.
         if (protocol.equals("")) {
            return null;
         }

         return protocol;
      }

      return null;
   }

   @Override
   public final boolean isSupported() {
      return PlatformSupport.isAndroid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
   }

   @Override
   public final boolean matchesSocket(SSLSocket sslSocket) {
      return SSLSockets.isSupportedSocket(sslSocket);
   }

   @Override
   public final void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) throws IOException {
      // Throws on a null protocol list before the socket is touched.
      protocols.getClass();

      try {
         SslCompat.enableSessionTickets(sslSocket);
         SSLParameters sslParameters = sslSocket.getSSLParameters();
         String[] protocolNames = PlatformSupport.alpnProtocolNames(protocols).toArray(new String[0]);
         // Protocols are set on the fetched parameters object and take effect only once it is
         // passed back through setSSLParameters.
         sslParameters.setApplicationProtocols(protocolNames);
         sslSocket.setSSLParameters(sslParameters);
      } catch (IllegalArgumentException e) {
         // A platform IllegalArgumentException is turned into an IOException, so callers handle it
         // as a connection failure.
         throw new IOException("Android internal error", e);
      }
   }
}
