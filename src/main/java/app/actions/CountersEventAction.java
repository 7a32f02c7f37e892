package app.actions;

import app.events.EventCollector;

/** An analytics event of the given kind carrying a renderer's decoder counters. */
public class CountersEventAction implements EventCollector.Action {
    public final EventCollector.EventTime eventTime;
    public final Object counters;
    public final int kind;

    public CountersEventAction(EventCollector.EventTime eventTime, Object counters, int kind) {
        this.eventTime = eventTime;
        this.counters = counters;
        this.kind = kind;
    }

    @Override
    public void invoke(EventCollector.Listener listener) {
        listener.onEvent(kind, eventTime, counters);
    }
}
