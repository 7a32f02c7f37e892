package app.events;

import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A player's analytics: the media period now playing and the listeners its events go to. */
public class EventCollector {
    public final Periods periods = new Periods();
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static final class Periods {
        /** The id of the media period playing, or null. */
        public Object currentId;
    }

    /** The time of an event and the period it happened in. */
    public static final class EventTime {
        public final long realtimeMs = SystemClock.elapsedRealtime();
        public final Object periodId;

        public EventTime(Object periodId) {
            this.periodId = periodId;
        }
    }

    public interface Listener {
        /** kind names the event (the action's kind), data is what it carries (counters, ...). */
        void onEvent(int kind, EventTime time, Object data);
    }

    /** What an event does to each listener. */
    public interface Action {
        void invoke(Listener listener);
    }

    public EventTime createEventTime(Object periodId) {
        return new EventTime(periodId);
    }

    /** Hands the event (eventId, as the player numbers them) to each listener. */
    public void sendEvent(EventTime time, int eventId, Action action) {
        for (Listener listener : listeners) action.invoke(listener);
    }
}
