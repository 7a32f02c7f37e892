package seek;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.SeekMap;

/** Seeks in a stream being read (ExoPlayer's Ogg seeker): createSeekMap, read towards the seek (-1 when done), startSeek. */
public interface SeekHandler {
    SeekMap createSeekMap();

    long read(ExtractorInput input);

    void startSeek(long targetGranule);
}
