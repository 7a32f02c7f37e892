package androidx.camera.core;

/** CameraX's FocusMeteringResult; the no-argument one is the empty result (not focused). */
public final class FocusResult {
    public final FocusMeteringResult result;

    public FocusResult() {
        result = FocusMeteringResult.emptyInstance();
    }
}
