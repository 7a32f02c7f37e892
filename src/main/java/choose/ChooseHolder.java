/*
 * Holds one shared ChooseState, created when the class loads.
 */
package choose;

public final class ChooseHolder {
    public static final ChooseState state = new ChooseState();
}
