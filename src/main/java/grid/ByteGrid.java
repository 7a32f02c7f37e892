package grid;

import com.google.android.exoplayer2.upstream.HttpDataSource;

/** The default request properties of HTTP data sources (kind 10 of this holder; b unused there). */
public final class ByteGrid {
    public final int kind;
    public final byte b;
    public final HttpDataSource.RequestProperties properties = new HttpDataSource.RequestProperties();

    public ByteGrid(int kind, byte b) {
        this.kind = kind;
        this.b = b;
    }
}
