package session;

import com.google.android.exoplayer2.upstream.DataSource;

/** A factory of HTTP data sources for the player. */
public interface Listener extends DataSource.Factory {
    Session createSession();

    @Override
    default DataSource createDataSource() {
        return createSession();
    }
}
