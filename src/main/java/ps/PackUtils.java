package ps;

/** Program-stream helpers: peekInt reads the big-endian int at position (a start code such as 0x1BA). */
public final class PackUtils {
    public static int peekInt(int position, byte[] data) {
        return (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16 | (data[position + 2] & 0xFF) << 8 | data[position + 3] & 0xFF;
    }
}
