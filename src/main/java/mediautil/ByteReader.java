/*
 * Reads a byte array in order through ExoPlayer's ParsableByteArray, which tracks the position;
 * each read advances it and bytesLeft counts what remains.
 */
package mediautil;

import com.google.android.exoplayer2.util.ParsableByteArray;

/** Bytes read in order (over ExoPlayer's ParsableByteArray). */
public final class ByteReader {
    public final ParsableByteArray data;

    public ByteReader(byte[] bytes) {
        data = new ParsableByteArray(bytes);
    }

    public int bytesLeft() {
        return data.bytesLeft();
    }

    public int readInt() {
        return data.readInt();
    }

    public int readUnsignedByte() {
        return data.readUnsignedByte();
    }
}
