package camera.config;

import android.util.Rational;
import android.util.Size;

import androidx.camera.camera2.internal.j1_2;
import androidx.camera.core.impl.q0_2;
import androidx.camera.core.impl.u_2;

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
    public int frames;
    public boolean initialized;
    public int lensFacing;
    public final Serializable queue;

    public FrameQueue(u_2 sensorInfo, Rational frameQueue) {
        this.lensFacing = sensorInfo.a();
        this.frames = sensorInfo.g();
        this.queue = frameQueue;
        this.initialized = frameQueue == null || frameQueue.getNumerator() >= frameQueue.getDenominator();
    }

    // Difference of two 16-bit sequence numbers, taking wrap-around into account.
    public static int wrappedDifference(int previousRotation, int nextRotation) {
        // Example: (2, 65530) has a raw difference of -65528, larger than 1000 in magnitude. Then
        // 65536 - 65528 = 8, which is under 1000, so the result is 8. Gaps of 1000 or more in both
        // directions return the raw difference.
        int diff = previousRotation - nextRotation;
        int absDiff = Math.abs(diff);
        if (absDiff <= 1000) {
            return diff;
        }
        int largerValue = Math.max(previousRotation, nextRotation);
        int delta = Math.min(previousRotation, nextRotation);
        int upperWrapDiff = largerValue - delta;
        int lowerWrapDiff = 65536 - upperWrapDiff;
        if (lowerWrapDiff >= 1000) {
            return diff;
        }
        if (previousRotation >= nextRotation) {
            return -lowerWrapDiff;
        }
        return lowerWrapDiff;
    }

    public synchronized void addFrame(QueuedFrame frame) {
        // lensFacing keeps the newest offered number, and offer compares against it to detect
        // jumps.
        this.lensFacing = frame.frame.sequenceNumber;
        ((TreeSet) this.queue).add(frame);
    }

    public synchronized void reset() {
        ((TreeSet) this.queue).clear();
        // -1 marks "nothing seen", so the next offer starts a fresh sequence.
        this.initialized = false;
        this.frames = -1;
        this.lensFacing = -1;
    }

    public synchronized FrameInfo poll(long ts) {
        if (((TreeSet) this.queue).isEmpty()) {
            return null;
        }
        QueuedFrame queuedFrame = (QueuedFrame) ((TreeSet) this.queue).first();
        int rotationDegrees = queuedFrame.frame.sequenceNumber;
        // The head is released if its number matches what FrameInfo.normalizeRotation derives from
        // the last released number, or once ts reaches its load time. Otherwise the caller gets
        // null and waits.
        if (rotationDegrees == FrameInfo.normalizeRotation(this.frames) || ts >= queuedFrame.loadTimeUs) {
            ((TreeSet) this.queue).pollFirst();
            this.frames = rotationDegrees;
            return queuedFrame.frame;
        }
        return null;
    }

    public synchronized void offer(FrameInfo frame, long loadTime) {
        // Hard cap: at 5000 buffered frames it throws instead of dropping.
        if (((TreeSet) this.queue).size() >= 5000) {
            throw new IllegalStateException("Queue size limit of 5000 reached.");
        }
        int rotation = frame.sequenceNumber;
        // The first frame after a reset sets the released position from the number just before its
        // own.
        if (!this.initialized) {
            reset();
            this.frames = IntMath.roundUp(rotation - 1);
            this.initialized = true;
            addFrame(new QueuedFrame(frame, loadTime));
            return;
        }
        // Near the newest number, only frames ahead of the last released one are queued; late or
        // repeated frames are dropped silently.
        if (Math.abs(wrappedDifference(rotation, FrameInfo.normalizeRotation(this.lensFacing))) < 1000) {
            if (wrappedDifference(rotation, this.frames) > 0) {
                addFrame(new QueuedFrame(frame, loadTime));
                return;
            }
            return;
        }
        // A jump of 1000 or more is treated as a new stream: the buffer is emptied and restarted
        // from this frame.
        this.frames = IntMath.roundUp(rotation - 1);
        ((TreeSet) this.queue).clear();
        addFrame(new QueuedFrame(frame, loadTime));
    }

    public FrameQueue() {
        // TreeSet ordered by j1_2(25). An element the comparator rates equal to one already
        // present is not added again.
        this.queue = new TreeSet(new j1_2(25));
        reset();
    }

    /**
     * Swaps width and height when the computed rotation is 90 or 270, for example 640x480 to
     * 480x640. A null base size comes back as null.
     */
    public android.util.Size getAdjustedSize(q0_2 sessionConfig) {
        int sessionAngle = sessionConfig.L();
        Size baseSize = sessionConfig.M();
        if (baseSize != null) {
            int sessionAngle2 = RotationUtils.toDegrees(sessionAngle);
            boolean isLensFacingFront = 1 == this.frames;
            // frames == 1 is passed as the front-lens flag.
            int delta = RotationUtils.computeRotation(sessionAngle2, this.lensFacing, isLensFacingFront);
            if (delta == 90 || delta == 270) {
                return new Size(baseSize.getHeight(), baseSize.getWidth());
            }
            return baseSize;
        }
        return baseSize;
    }
}
