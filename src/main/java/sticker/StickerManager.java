package sticker;

import app.dns.DnsResolver;

/** Stickers kept on the device: dao reads and writes the sticker table. */
public final class StickerManager {
    public static final DnsResolver dao = DnsResolver.getInstance();
}
