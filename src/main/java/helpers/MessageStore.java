/*
 * Keeps a synchronized map from a channel ID and type to a read seq that only moves up, and
 * returns 0 for a channel it does not know.
 */
package helpers;

import java.util.HashMap;
import java.util.Map;

/** The highest message seq read by the other side, per channel. */
public class MessageStore {
    public static final MessageStore instance = new MessageStore();
    private final Map<String, Long> readSeqs = new HashMap<>();

    public synchronized long getMaxReadSeq(String channelId, byte channelType) {
        Long seq = readSeqs.get(channelId + "@" + channelType);
        return seq == null ? 0 : seq;
    }

    public synchronized void setMaxReadSeq(String channelId, byte channelType, long seq) {
        // Stores the larger of the new and old values, so seq 5 after 9 keeps 9; the nested call
        // takes the same lock again.
        readSeqs.put(channelId + "@" + channelType, Math.max(seq, getMaxReadSeq(channelId, channelType)));
    }
}
