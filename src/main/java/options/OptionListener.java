package options;

/** The choice of an auto-lock option (its index in the list of times). */
public interface OptionListener {
    void setAutoLockTime(int option);
}
