package frames;

/** A received frame with its 16-bit sequence number. */
public class FrameInfo {
    public final int sequenceNumber;

    public FrameInfo(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    /** The sequence number after x. */
    public static int nextSequenceNumber(int x) {
        return (x + 1) % 65536;
    }
}
