package androidx.camera.core;

/** The result of a focus and metering run. */
public final class t_2 {
    public final boolean focusSuccessful;

    public t_2(boolean focusSuccessful) {
        this.focusSuccessful = focusSuccessful;
    }
}
