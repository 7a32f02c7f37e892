package utils;

/** Told which button of a dialog was tapped (0 cancel, 1 confirm). */
public interface DialogClickListener {
    void onClick(int index);
}
