package session;

import com.google.android.exoplayer2.upstream.HttpDataSource;

/** An HTTP data source of the player. */
public interface Session extends HttpDataSource {
}
