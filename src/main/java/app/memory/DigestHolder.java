package app.memory;

import java.security.MessageDigest;

/** A pooled message digest for making cache keys (Glide's digest container). */
public final class DigestHolder {
    public final MessageDigest messageDigest;

    public DigestHolder(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }
}
