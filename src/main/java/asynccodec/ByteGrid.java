package asynccodec;

import com.google.android.exoplayer2.mediacodec.DefaultMediaCodecAdapterFactory;

import java.io.IOException;

import codec.CodecAdapter;
import codec.CodecAdapterFactory;
import codec.CodecConfiguration;

/** Makes codecs that run on their own callback thread (ExoPlayer's asynchronous adapter), for one track type. */
public final class ByteGrid implements CodecAdapterFactory {
    private final int trackType;

    public ByteGrid(int trackType) {
        this.trackType = trackType;
    }

    @Override
    public CodecAdapter createAdapter(CodecConfiguration configuration) throws IOException {
        return new CodecAdapter(new DefaultMediaCodecAdapterFactory().forceEnableAsynchronous().createAdapter(configuration.configuration));
    }
}
