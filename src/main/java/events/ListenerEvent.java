package events;

import com.google.android.exoplayer2.util.ListenerSet;

/** An event told to each listener of a ListenerSet. */
public interface ListenerEvent extends ListenerSet.Event<Object> {
}
