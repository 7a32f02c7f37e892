package session;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import grid.ByteGrid;

/** ExoPlayer's DefaultHttpDataSource with its timeouts (ms) and default request properties. */
public final class Session2 extends DefaultHttpDataSource implements Session {
    @SuppressWarnings("deprecation")
    public Session2(int connectTimeoutMs, int readTimeoutMs, ByteGrid properties) {
        super(null, connectTimeoutMs, readTimeoutMs, false, properties.properties);
    }
}
