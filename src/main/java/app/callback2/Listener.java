package app.callback2;

/** The listener of the pay-password sheet: its forget link, the password entered and its dismiss. */
public interface Listener {
    void onModifyPassword();

    void onPasswordEntered(String password);

    void onDismiss();
}
