package seeker;

import com.google.android.exoplayer2.upstream.DataReader;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

/**
 * Input read from position that can be peeked ahead without being consumed: peeked bytes are kept
 * in a buffer, peekBufferPosition of them ahead of position.
 */
public final class SeekableInput {
    private final DataReader upstream;
    public long position;
    public final long length;
    public int peekBufferPosition;
    private int peekBufferLength;
    private byte[] peekBuffer = new byte[65536];

    public SeekableInput(DataReader upstream, long position, long length) {
        this.upstream = upstream;
        this.position = position;
        this.length = length;
    }

    public long getPeekPosition() {
        return position + peekBufferPosition;
    }

    /** Makes length more bytes available past the peek position; false at end of input. */
    private boolean fill(int length, boolean allowEndOfInput) throws IOException {
        int needed = peekBufferPosition + length;
        if (needed > peekBuffer.length) peekBuffer = Arrays.copyOf(peekBuffer, Math.max(needed, peekBuffer.length * 2));
        while (peekBufferLength < needed) {
            int read = upstream.read(peekBuffer, peekBufferLength, needed - peekBufferLength);
            if (read == -1) {
                if (allowEndOfInput && peekBufferLength == peekBufferPosition) return false;
                throw new EOFException();
            }
            peekBufferLength += read;
        }
        return true;
    }

    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        if (!fill(length, allowEndOfInput)) return false;
        System.arraycopy(peekBuffer, peekBufferPosition, target, offset, length);
        peekBufferPosition += length;
        return true;
    }

    public boolean advancePeek(int length, boolean allowEndOfInput) throws IOException {
        if (!fill(length, allowEndOfInput)) return false;
        peekBufferPosition += length;
        return true;
    }

    /** Peeks up to length bytes into target at offset; -1 at end of input. */
    public int peek(int offset, int length, byte[] target) throws IOException {
        if (peekBufferPosition == peekBufferLength) {
            if (!fill(1, true)) return -1;
        }
        int count = Math.min(length, peekBufferLength - peekBufferPosition);
        System.arraycopy(peekBuffer, peekBufferPosition, target, offset, count);
        peekBufferPosition += count;
        return count;
    }
}
