package startup;

/** A step run when the app starts (h). */
public interface Initializer {
    void h();
}
