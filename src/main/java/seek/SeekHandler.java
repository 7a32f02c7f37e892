package seek;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.SeekMap;

/** Seeks in a stream being read (ExoPlayer's Ogg seeker): j its seek map, d reads towards the seek (-1 when done), o starts a seek. */
public interface SeekHandler {
    SeekMap j();

    long d(ExtractorInput input);

    void o(long targetGranule);
}
