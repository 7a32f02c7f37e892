package app.record;

/** A recording; DispatchTask type 5 runs one action while it is active and another once it is not. */
public class RecordCallable {
    public volatile boolean active;
}
