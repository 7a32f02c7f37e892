package utils;

/** Told which button of a dialog was tapped (DialogClickListener). */
public interface ClickListener extends DialogClickListener {
}
