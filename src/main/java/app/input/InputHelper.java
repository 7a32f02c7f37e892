package app.input;

/** Shows the soft keyboard for an edit text (DispatchTask type 16). */
public class InputHelper {
}
