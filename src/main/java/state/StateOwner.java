package state;

/** Holds a state that stays active until the runnable that ends it runs. */
public class StateOwner {
    public final State state = new State();

    public static class State {
        public boolean active = true;
    }
}
