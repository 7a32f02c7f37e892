package frames;

/** A frame waiting in the queue with the time it may be released at. */
public final class QueuedFrame {
    public final FrameInfo frame;
    public final long loadTimeUs;

    public QueuedFrame(FrameInfo frame, long loadTimeUs) {
        this.frame = frame;
        this.loadTimeUs = loadTimeUs;
    }
}
