package app.observers;

/** Gets a state when it changed. */
public interface ChangeListener {
    void onChanged(Object value);
}
