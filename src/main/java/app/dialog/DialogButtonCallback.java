package app.dialog;

/** The two buttons of a dialog. */
public interface DialogButtonCallback {
    void onPositiveClick();

    void onNegativeClick();
}
