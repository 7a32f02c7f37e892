package camera.config;

import android.util.Rational;
import android.util.Size;

import androidx.camera.camera2.internal.QueuedFrameComparator;
import androidx.camera.core.impl.OutputSizeConfig;
import androidx.camera.core.impl.SensorFacts;

import rotation.RotationUtils;
import math.IntMath;
import frames.FrameInfo;
import frames.QueuedFrame;

import java.io.Serializable;
import java.util.TreeSet;

/**
 * Ordered, bounded buffer of frames keyed by 16-bit sequence numbers. It releases them in order
 * and waits at a gap until the head frame's load time is reached.
 */
public final class FrameQueue {
    public int lastReleased;
    public boolean initialized;
    public int lastOffered;
    public final Serializable queue;

    public FrameQueue(SensorFacts sensorInfo, Rational ratio) {
        this.lastOffered = sensorInfo.sensorRotationDegrees();
        this.lastReleased = sensorInfo.lensFacing();
        this.queue = ratio;
        this.initialized = ratio == null || ratio.getNumerator() >= ratio.getDenominator();
    }

    // Difference of two 16-bit sequence numbers, taking wrap-around into account.
    public static int wrappedDifference(int sequence, int other) {
        // Example: (2, 65530) has a raw difference of -65528, larger than 1000 in magnitude. Then
        // 65536 - 65528 = 8, which is under 1000, so the result is 8. Gaps of 1000 or more in both
        // directions return the raw difference.
        int diff = sequence - other;
        int absDiff = Math.abs(diff);
        if (absDiff <= 1000) {
            return diff;
        }
        int largerValue = Math.max(sequence, other);
        int smallerValue = Math.min(sequence, other);
        int upperWrapDiff = largerValue - smallerValue;
        int lowerWrapDiff = 65536 - upperWrapDiff;
        if (lowerWrapDiff >= 1000) {
            return diff;
        }
        if (sequence >= other) {
            return -lowerWrapDiff;
        }
        return lowerWrapDiff;
    }

    public synchronized void addFrame(QueuedFrame frame) {
        // lastOffered keeps the newest offered number, and offer compares against it to detect
        // jumps.
        this.lastOffered = frame.frame.sequenceNumber;
        ((TreeSet) this.queue).add(frame);
    }

    public synchronized void reset() {
        ((TreeSet) this.queue).clear();
        // -1 marks "nothing seen", so the next offer starts a fresh sequence.
        this.initialized = false;
        this.lastReleased = -1;
        this.lastOffered = -1;
    }

    public synchronized FrameInfo poll(long ts) {
        if (((TreeSet) this.queue).isEmpty()) {
            return null;
        }
        QueuedFrame queuedFrame = (QueuedFrame) ((TreeSet) this.queue).first();
        int sequenceNumber = queuedFrame.frame.sequenceNumber;
        // The head is released if its number matches what FrameInfo.nextSequenceNumber derives from
        // the last released number, or once ts reaches its load time. Otherwise the caller gets
        // null and waits.
        if (sequenceNumber == FrameInfo.nextSequenceNumber(this.lastReleased) || ts >= queuedFrame.loadTimeUs) {
            ((TreeSet) this.queue).pollFirst();
            this.lastReleased = sequenceNumber;
            return queuedFrame.frame;
        }
        return null;
    }

    public synchronized void offer(FrameInfo frame, long loadTime) {
        // Hard cap: at 5000 buffered frames it throws instead of dropping.
        if (((TreeSet) this.queue).size() >= 5000) {
            throw new IllegalStateException("Queue size limit of 5000 reached.");
        }
        int sequenceNumber = frame.sequenceNumber;
        // The first frame after a reset sets the released position from the number just before its
        // own.
        if (!this.initialized) {
            reset();
            this.lastReleased = IntMath.wrapSequenceNumber(sequenceNumber - 1);
            this.initialized = true;
            addFrame(new QueuedFrame(frame, loadTime));
            return;
        }
        // Near the newest number, only frames ahead of the last released one are queued; late or
        // repeated frames are dropped silently.
        if (Math.abs(wrappedDifference(sequenceNumber, FrameInfo.nextSequenceNumber(this.lastOffered))) < 1000) {
            if (wrappedDifference(sequenceNumber, this.lastReleased) > 0) {
                addFrame(new QueuedFrame(frame, loadTime));
                return;
            }
            return;
        }
        // A jump of 1000 or more is treated as a new stream: the buffer is emptied and restarted
        // from this frame.
        this.lastReleased = IntMath.wrapSequenceNumber(sequenceNumber - 1);
        ((TreeSet) this.queue).clear();
        addFrame(new QueuedFrame(frame, loadTime));
    }

    public FrameQueue() {
        // TreeSet ordered by QueuedFrameComparator. An element the comparator rates equal to one already
        // present is not added again.
        this.queue = new TreeSet(new QueuedFrameComparator(25));
        reset();
    }

    /**
     * Swaps width and height when the computed rotation is 90 or 270, for example 640x480 to
     * 480x640. A null base size comes back as null.
     */
    public android.util.Size getAdjustedSize(OutputSizeConfig sessionConfig) {
        int sessionAngle = sessionConfig.targetRotation();
        Size baseSize = sessionConfig.targetResolution();
        if (baseSize != null) {
            int sessionDegrees = RotationUtils.toDegrees(sessionAngle);
            boolean isLensFacingFront = 1 == this.lastReleased;
            // lastReleased == 1 is passed as the front-lens flag.
            int rotation = RotationUtils.computeRotation(sessionDegrees, this.lastOffered, isLensFacingFront);
            if (rotation == 90 || rotation == 270) {
                return new Size(baseSize.getHeight(), baseSize.getWidth());
            }
            return baseSize;
        }
        return baseSize;
    }
}
