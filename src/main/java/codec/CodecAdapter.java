package codec;

import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;

/** A media codec in use (ExoPlayer's MediaCodecAdapter). */
public final class CodecAdapter {
    public final MediaCodecAdapter adapter;

    public CodecAdapter(MediaCodecAdapter adapter) {
        this.adapter = adapter;
    }
}
