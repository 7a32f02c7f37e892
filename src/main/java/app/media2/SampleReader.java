package app.media2;

import java.nio.charset.Charset;

/** Bytes read in order, big-endian (ExoPlayer's ParsableByteArray role): data up to limit, read at position. */
public final class SampleReader {
    public byte[] data;
    public int position;
    public int limit;

    public SampleReader() {
        this(new byte[0]);
    }

    public SampleReader(int limit) {
        this(new byte[limit]);
    }

    public SampleReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    /** Rewinds to an empty reader of limit bytes, growing data if needed. */
    public void reset(int limit) {
        if (data.length < limit) data = new byte[limit];
        setData(limit, data);
    }

    public void setData(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public String readString(int length, Charset charset) {
        String s = new String(data, position, length, charset);
        position += length;
        return s;
    }
}
