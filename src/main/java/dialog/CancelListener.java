package dialog;

/** Called when a dialog is cancelled. */
public interface CancelListener {
    void onCancel();
}
