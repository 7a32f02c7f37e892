package ps;

import mediautil.ByteParser;

/** Reads the system clock reference of a pack header (after its start code), without moving the reader. */
public final class ScrReader {
    /** The 33-bit SCR base, or C.TIME_UNSET when fewer than 9 bytes are left or a marker bit is wrong. */
    public static long readScr(ByteParser reader) {
        if (reader.bytesLeft() < 9) return -9223372036854775807L;
        byte[] b = new byte[9];
        System.arraycopy(reader.data, reader.position, b, 0, 9);
        if ((b[0] & 0xC4) != 0x44 || (b[2] & 0x04) != 0x04 || (b[4] & 0x04) != 0x04 || (b[5] & 0x01) != 0x01 || (b[8] & 0x03) != 0x03) {
            return -9223372036854775807L;
        }
        return (b[0] & 0x38L) >> 3 << 30 | (b[0] & 0x03L) << 28 | (b[1] & 0xFFL) << 20 | (b[2] & 0xF8L) >> 3 << 15
                | (b[2] & 0x03L) << 13 | (b[3] & 0xFFL) << 5 | (b[4] & 0xF8L) >> 3;
    }
}
