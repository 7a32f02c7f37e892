/*
 * Tests FrameQueue ordering by 16-bit sequence number. Frames leave in wrap-around order, and a
 * gap holds later frames until the time passed to poll reaches the wait. A frame that comes after
 * its successor has left is dropped.
 */
package camera.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import frames.FrameInfo;

@RunWith(RobolectricTestRunner.class)
public class FrameQueueTest {
    private final FrameQueue queue = new FrameQueue();

    private void offer(int... seqs) {
        // Each frame is offered with 1000, the wait that the gap test measures against.
        for (int s : seqs) queue.offer(new FrameInfo(s), 1000);
    }

    /**
     * Returns -1 when no frame is ready, so the result can be compared as an int.
     */
    private int poll(long now) {
        FrameInfo f = queue.poll(now);
        return f == null ? -1 : f.sequenceNumber;
    }

    @Test
    public void framesLeaveInOrderAcrossTheWrap() {
        // The offers are out of order and cross the wrap from 65535 to 0.
        offer(65534, 0, 65535, 1);
        assertEquals(65534, poll(0));
        assertEquals(65535, poll(0));
        assertEquals(0, poll(0));
        assertEquals(1, poll(0));
        assertNull(queue.poll(0));
    }

    @Test
    public void aGapWaitsForTheLoadTimeAndLateFramesAreDropped() {
        offer(10, 12);
        assertEquals(10, poll(0));
        // With 11 missing, 12 is held at time 999.
        assertEquals(-1, poll(999));
        // At time 1000 the queue stops waiting for 11 and gives out 12.
        assertEquals(12, poll(1000));
        offer(11);
        // 12 has already left, so a late 11 is dropped.
        assertEquals(-1, poll(5000));
        // 3000, far past 12, is given out at once instead of waiting for the gap.
        offer(3000);
        assertEquals(3000, poll(0));
    }
}
