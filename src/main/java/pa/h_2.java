package pa;

import com.google.android.exoplayer2.util.ListenerSet;

/** ExoPlayer's ListenerSet.Event under its short name. */
public interface h_2 extends ListenerSet.Event<Object> {
}
