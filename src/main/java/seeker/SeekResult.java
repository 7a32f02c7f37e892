package seeker;

/**
 * Where a timestamp search ended: type 0 found (seek to bytePosition), -1 target before the range,
 * -2 target after it; timestampToUpdate bounds the next search.
 */
public final class SeekResult {
    public static final SeekResult NO_TIMESTAMP = new SeekResult(-3, -9223372036854775807L, -1);
    public final int type;
    public final long timestampToUpdate;
    public final long bytePositionToUpdate;

    public SeekResult(int type, long timestampToUpdate, long bytePositionToUpdate) {
        this.type = type;
        this.timestampToUpdate = timestampToUpdate;
        this.bytePositionToUpdate = bytePositionToUpdate;
    }
}
