package listeners;

/** Marks a listener of a picker. */
public interface PickListener {
}
