package decrypt;

import androidx.window.embedding.IntPairHolder;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/** The data source of remote media: HTTP with the connect (b) and read (c) timeouts of the settings given, in ms. */
public final class DecryptingFactory implements DataSource.Factory {
    private final IntPairHolder settings;

    public DecryptingFactory(IntPairHolder settings) {
        this.settings = settings;
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultHttpDataSource.Factory().setConnectTimeoutMs(settings.b).setReadTimeoutMs(settings.c)
                .setAllowCrossProtocolRedirects(true).createDataSource();
    }
}
