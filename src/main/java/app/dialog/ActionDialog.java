package app.dialog;

/** A choice of an action sheet (ClickDispatcher kind 18); listener holds its owner (a MediaHelper over the screen). */
public class ActionDialog {
    public final Object listener;

    public ActionDialog(Object listener) {
        this.listener = listener;
    }
}
