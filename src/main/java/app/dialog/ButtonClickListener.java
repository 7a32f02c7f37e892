package app.dialog;

/** The button of a dialog that was clicked: 1 positive, 0 negative. */
public interface ButtonClickListener {
    void onClick(int button);
}
