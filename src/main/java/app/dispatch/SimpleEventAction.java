package app.dispatch;

import app.events.EventCollector;

/** An analytics event of the given kind that carries no data. */
public class SimpleEventAction implements EventCollector.Action {
    public final int kind;

    public SimpleEventAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(EventCollector.Listener listener) {
        listener.onEvent(kind, null, null);
    }
}
