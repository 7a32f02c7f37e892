package math;

/** The 16-bit sequence number before x+1 (called with x = seq - 1): -1 wraps to 65535. */
public final class IntMath {
    public static int wrapSequenceNumber(int x) {
        return Math.floorMod(x, 65536);
    }
}
