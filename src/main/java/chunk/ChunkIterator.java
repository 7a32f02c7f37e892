package chunk;

/** Walks media chunks (ExoPlayer's MediaChunkIterator): next moves on; getChunkStartTimeUs and getChunkEndTimeUs give the chunk's start and end. */
public interface ChunkIterator {
    boolean next();

    long getChunkStartTimeUs();

    long getChunkEndTimeUs();
}
