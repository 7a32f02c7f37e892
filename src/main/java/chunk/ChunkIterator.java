package chunk;

/** Walks media chunks (ExoPlayer's MediaChunkIterator): next moves on; c and g give the chunk's start and end in us. */
public interface ChunkIterator {
    boolean next();

    long c();

    long g();
}
