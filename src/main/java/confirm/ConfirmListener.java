package confirm;

/** The confirm button of a dialog that closes its screen. */
public interface ConfirmListener {
    void finishActivity();
}
