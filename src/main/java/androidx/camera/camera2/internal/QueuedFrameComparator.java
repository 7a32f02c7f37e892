/*
 * Orders QueuedFrame objects by FrameQueue.wrappedDifference of their frames' sequence numbers.
 */
package androidx.camera.camera2.internal;

import java.util.Comparator;

import camera.config.FrameQueue;
import frames.QueuedFrame;

/** Comparators by kind; 25 orders queued frames by wrapped sequence number. */
public final class QueuedFrameComparator implements Comparator<Object> {
    public final int kind;

    public QueuedFrameComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // The kind is not checked, and both arguments must be QueuedFrames.
        return FrameQueue.wrappedDifference(((QueuedFrame) a).frame.sequenceNumber, ((QueuedFrame) b).frame.sequenceNumber);
    }
}
