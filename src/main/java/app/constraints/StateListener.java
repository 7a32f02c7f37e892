package app.constraints;

/** A constraint on a tracked state: tells its callback whether the state now holds work back. */
public class StateListener {
    public Object currentValue;
    public Callback callback;

    public interface Callback {
        void onConstraintChanged(boolean constrained);
    }

    public void updateCallback(Callback callback, Object value) {
        if (callback != null) callback.onConstraintChanged(value == null || Boolean.FALSE.equals(value));
    }
}
