/*
 * Reads bytes from a public array between position and limit; resize and reset swap or reuse the
 * array and rewind to 0, while each read advances position.
 */
package mediautil;

/** A byte array read from position up to limit (ExoPlayer's ParsableByteArray, with open fields). */
public final class ByteParser {
    public byte[] data;
    public int position;
    public int limit;

    public ByteParser() {
        // An empty array with limit 0, so bytesLeft is 0 until reset or resize.
        data = MediaUtil.EMPTY_BYTES;
    }

    public ByteParser(byte[] data) {
        this.data = data;
        limit = data.length;
    }

    public ByteParser(int limit) {
        data = new byte[limit];
        this.limit = limit;
    }

    /** Empties the parser for limit bytes, growing the array when it is too small. */
    public void resize(int limit) {
        // With a 16-byte array, resize(10) keeps the array and sets limit 10; resize(20) allocates
        // a new 20-byte array, so the old contents are not carried over.
        reset(limit, data.length < limit ? new byte[limit] : data);
    }

    public void reset(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void setPosition(int position) {
        // position may equal limit, which means nothing is left to read.
        if (position < 0 || position > limit) throw new IllegalArgumentException();
        this.position = position;
    }

    public void setLimit(int limit) {
        if (limit < 0 || limit > data.length) throw new IllegalArgumentException();
        this.limit = limit;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        // Big-endian: bytes 0x01 0x02 give 0x0102 = 258, since Java evaluates the two reads left
        // to right.
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public String readString(int length, java.nio.charset.Charset charset) {
        String s = new String(data, position, length, charset);
        position += length;
        return s;
    }
}
