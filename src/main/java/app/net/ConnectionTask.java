package app.net;

import app.common.ValueHolder;

/** A connection being set up; holder gets its ConnectionState. */
public class ConnectionTask {
    public final ValueHolder holder = new ValueHolder();
}
