package app.chat.callback;

/** Picks one of two actions (DispatchTask type 0): the first once ready, else the fallback. */
public class ReadyGate {
    public volatile boolean ready;
}
