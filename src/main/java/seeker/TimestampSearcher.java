package seeker;

import java.io.IOException;

/** Finds the byte position of a timestamp in a stream, a range at a time. */
public interface TimestampSearcher {
    SeekResult searchTimestamp(SeekableInput input, long targetTimestamp) throws IOException;

    void onSeekFinished();
}
