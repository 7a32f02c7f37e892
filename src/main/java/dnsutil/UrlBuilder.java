package dnsutil;

import android.net.Uri;

import dns.DnsSdk;

/** URLs of HTTP-DNS requests and the keys of their counters. */
public final class UrlBuilder {
    /** The lookup of host (type "A" or "AAAA") on server, stamped with ts (epoch seconds). */
    public static String requestUrl(String server, String host, String type, long ts) {
        return "http://" + server + "/" + DnsSdk.accountId + "/resolve?name=" + Uri.encode(host) + "&type=" + type + "&ts=" + ts;
    }

    /** url sent to the server at ip instead; null for a URL that can't be parsed. */
    public static String buildUrl(String ip, String url) {
        if (url == null) return null;
        Uri u = Uri.parse(url);
        if (u.getScheme() == null || u.getEncodedAuthority() == null) return null;
        return u.buildUpon().encodedAuthority(ip).build().toString();
    }

    public static String buildKey(String a, String b, String c, String counter) {
        return a + "|" + b + "|" + c + "|" + counter;
    }
}
