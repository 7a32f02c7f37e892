package rtsp;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for ExoPlayer's RTSP message helpers (exoplayer-rtsp is not served): lines and headers. */
public final class RtspUtil {
    public static final Pattern statusLinePattern = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final Pattern requestLinePattern = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    public static final String lineSeparator = "\r\n";
    private static final String[] METHODS = {"", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE",
            "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"};
    private static final Pattern AUTH = Pattern.compile("(Basic|Digest) (.+)");
    private static final Pattern PARAM = Pattern.compile("(\\w+)=\"?([^\",]*)\"?");

    /** User name and password of an RTSP URI. */
    public static final class UserInfo {
        public final String username;
        public final String password;

        UserInfo(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    /** A WWW-Authenticate challenge: scheme 1 basic, 2 digest. */
    public static final class AuthInfo {
        public final int scheme;
        public final String realm;
        public final String nonce;

        AuthInfo(int scheme, String realm, String nonce) {
            this.scheme = scheme;
            this.realm = realm;
            this.nonce = nonce;
        }

        /** The Authorization header for a request of method to uri: basic, or a digest of the credentials. */
        public String buildHeader(UserInfo user, Uri uri, int method) throws com.google.android.exoplayer2.ParserException {
            if (scheme == 1) {
                String token = user.username + ":" + user.password;
                return "Basic " + android.util.Base64.encodeToString(token.getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
            }
            try {
                String ha1 = md5(user.username + ":" + realm + ":" + user.password);
                String ha2 = md5(methodName(method) + ":" + uri);
                String response = md5(ha1 + ":" + nonce + ":" + ha2);
                return "Digest username=\"" + user.username + "\", realm=\"" + realm + "\", nonce=\"" + nonce + "\", uri=\"" + uri + "\", response=\"" + response + "\"";
            } catch (java.security.NoSuchAlgorithmException e) {
                throw com.google.android.exoplayer2.ParserException.createForManifestWithUnsupportedFeature(null, e);
            }
        }

        private static String md5(String s) throws java.security.NoSuchAlgorithmException {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02x", b));
            return hex.toString();
        }
    }

    /** A Session header: the id and the timeout in ms (60 s when absent). */
    public static final class SessionInfo {
        public final String id;
        public final long timeoutMs;

        SessionInfo(String id, long timeoutMs) {
            this.id = id;
            this.timeoutMs = timeoutMs;
        }
    }

    public static String methodName(int method) {
        if (method <= 0 || method >= METHODS.length) throw new IllegalStateException();
        return METHODS[method];
    }

    public static int parseMethod(String name) {
        for (int i = 1; i < METHODS.length; i++) if (METHODS[i].equals(name)) return i;
        throw new IllegalArgumentException(name);
    }

    public static Uri stripUserInfo(Uri uri) {
        if (uri.getUserInfo() == null) return uri;
        String authority = uri.getEncodedAuthority();
        return uri.buildUpon().encodedAuthority(authority.substring(authority.indexOf('@') + 1)).build();
    }

    public static UserInfo parseUserInfo(Uri uri) {
        String info = uri.getUserInfo();
        if (info == null || !info.contains(":")) return null;
        String[] parts = info.split(":", 2);
        return new UserInfo(parts[0], parts[1]);
    }

    /**
     * A header that does not match throws IllegalArgumentException here, not ExoPlayer's
     * ParserException. A Digest challenge without realm or nonce passes here with null fields,
     * where ExoPlayer's pattern requires both.
     */
    public static AuthInfo parseAuthHeader(String header) {
        Matcher m = AUTH.matcher(header);
        if (!m.matches()) throw new IllegalArgumentException("Invalid WWW-Authenticate header " + header);
        String realm = null, nonce = null;
        Matcher p = PARAM.matcher(m.group(2));
        while (p.find()) {
            if (p.group(1).equals("realm")) realm = p.group(2);
            else if (p.group(1).equals("nonce")) nonce = p.group(2);
        }
        return new AuthInfo(m.group(1).equals("Basic") ? 1 : 2, realm, nonce);
    }

    /** The methods named in a Public header; an absent header allows OPTIONS only. */
    public static ImmutableList<Integer> parsePublicHeader(String header) {
        if (header == null) return ImmutableList.of(4);
        ImmutableList.Builder<Integer> methods = ImmutableList.builder();
        for (String name : header.split(",\\s?")) methods.add(parseMethod(name.trim()));
        return methods.build();
    }

    /**
     * Any header is taken as a session id here, and a non-numeric timeout throws
     * NumberFormatException. ExoPlayer checks the header against a session pattern and throws
     * ParserException for either case.
     */
    public static SessionInfo parseSessionHeader(String header) {
        String[] parts = header.split(";\\s?timeout=");
        return new SessionInfo(parts[0], parts.length > 1 ? Long.parseLong(parts[1].trim()) * 1000 : 60_000);
    }
}
