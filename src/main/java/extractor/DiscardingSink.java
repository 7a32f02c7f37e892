/*
 * Implements SampleOutput by passing each of its four track callbacks, unchanged, to one ExoPlayer
 * DummyTrackOutput, so the format, sample bytes and sample metadata given to it are consumed and
 * dropped.
 */
package extractor;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.DummyTrackOutput;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

/** A track output that reads and drops all it gets (hands on to ExoPlayer's DummyTrackOutput, which is final). */
public final class DiscardingSink implements SampleOutput {
    private final DummyTrackOutput sink = new DummyTrackOutput();

    @Override
    public void format(Format format) {
        sink.format(format);
    }

    @Override
    public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException {
        // The bytes are still read from input rather than left there, and the result is the count
        // the delegate reports, which tells the caller how far input moved.
        return sink.sampleData(input, length, allowEndOfInput, sampleDataPart);
    }

    @Override
    public void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
        sink.sampleData(data, length, sampleDataPart);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, @Nullable CryptoData cryptoData) {
        sink.sampleMetadata(timeUs, flags, size, offset, cryptoData);
    }
}
