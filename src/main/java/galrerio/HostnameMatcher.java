/*
 * Accepts a TLS host name only when it exactly equals the stored host, case-sensitively, and the
 * session's certificate is valid for that name.
 */
package galrerio;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class HostnameMatcher implements HostnameVerifier {
    public final String host;

    public HostnameMatcher(String host) {
        this.host = host;
    }

    @Override
    public final boolean verify(String sni, SSLSession sSLSession) {
        return sni.equals(this.host)
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(sni, sSLSession);
    }
}
