package dbref;

/** Holds one cached object. */
public final class RefHolder {
    public Object ref;
}
