package math;

/** The 16-bit sequence number before x+1 (called with x = seq - 1): -1 and 0 wrap to 65534. */
public final class IntMath {
    public static int roundUp(int x) {
        return x == -1 || x == 0 ? 65534 : x % 65535;
    }
}
