package app.dns;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/** Checks an HTTP-DNS server's certificate against the DNS service's name, whatever address was dialled. */
public final class DnsHostnameVerifier implements HostnameVerifier {
    public String host;

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
