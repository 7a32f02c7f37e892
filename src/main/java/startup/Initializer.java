package startup;

/** A step run when the app starts. */
public interface Initializer {
    void onAppStart();
}
