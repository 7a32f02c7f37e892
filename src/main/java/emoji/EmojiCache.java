package emoji;

import android.util.LruCache;

/** The emoji images drawn last, by emoji text. */
public class EmojiCache extends LruCache<String, Object> {
    public EmojiCache(int maxSize) {
        super(maxSize);
    }
}
