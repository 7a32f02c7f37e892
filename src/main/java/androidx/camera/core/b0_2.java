package androidx.camera.core;

/** CameraX's FocusMeteringResult under its short name; the no-argument one is the empty result (not focused). */
public final class b0_2 {
    public final FocusMeteringResult a;

    public b0_2() {
        a = FocusMeteringResult.emptyInstance();
    }
}
