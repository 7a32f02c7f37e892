/*
 * Makes codec adapters by handing the wrapped configuration to ExoPlayer's synchronous MediaCodec
 * adapter factory and wrapping the result in CodecAdapter.
 */
package synccodec;

import com.google.android.exoplayer2.mediacodec.SynchronousMediaCodecAdapter;

import java.io.IOException;

import codec.CodecAdapter;
import codec.CodecAdapterFactory;
import codec.CodecConfiguration;

/** Makes codecs that are polled on the playback thread. */
public final class SyncAdapterFactory implements CodecAdapterFactory {
    public final int kind;

    public SyncAdapterFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public CodecAdapter createAdapter(CodecConfiguration configuration) throws IOException {
        // A new delegate factory is made on each call, and any IOException from it reaches the
        // caller.
        return new CodecAdapter(new SynchronousMediaCodecAdapter.Factory().createAdapter(configuration.configuration));
    }
}
