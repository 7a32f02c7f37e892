package codec;

import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;
import com.google.android.exoplayer2.FormatWrapper;

/** What a codec is made for: the format and ExoPlayer's codec configuration. */
public final class CodecConfiguration {
    public final FormatWrapper format;
    public final MediaCodecAdapter.Configuration configuration;

    public CodecConfiguration(MediaCodecAdapter.Configuration configuration) {
        this.configuration = configuration;
        this.format = new FormatWrapper(configuration.format);
    }
}
