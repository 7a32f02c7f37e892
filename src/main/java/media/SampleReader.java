package media;

import com.google.android.exoplayer2.util.ParsableByteArray;

/** Reads the big-endian fields of an mp4 box (ExoPlayer's ParsableByteArray). */
public final class SampleReader {
    public final ParsableByteArray data;

    public SampleReader(byte[] bytes) {
        data = new ParsableByteArray(bytes);
    }

    public void seek(int position) {
        data.setPosition(position);
    }

    public int readInt() {
        return data.readInt();
    }
}
