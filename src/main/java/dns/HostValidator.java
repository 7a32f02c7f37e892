package dns;

import java.util.regex.Pattern;

/** A name worth looking up: letters, digits, '-' and '.', with a letter somewhere (an IP needs no lookup). */
public final class HostValidator {
    private static final Pattern NAME = Pattern.compile("^(?=.*[A-Za-z])[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.?$");

    public static boolean isValidHost(String host) {
        return host != null && host.length() <= 253 && NAME.matcher(host).matches();
    }
}
