/*
 * An immutable record of one event message: its scheme, value, duration, id and payload.
 */
package events;

/** A DASH/MP4 event message. */
public final class EmsgMessage {
    public final String schemeIdUri;
    public final String value;
    public final long durationMs;
    public final long id;
    /**
     * The array is stored as passed in, not copied.
     */
    public final byte[] messageData;

    public EmsgMessage(String schemeIdUri, String value, long durationMs, long id, byte[] messageData) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.durationMs = durationMs;
        this.id = id;
        this.messageData = messageData;
    }
}
