package androidx.camera.core;

/** A focus and metering action: the CameraX FocusMeteringAction built from the builder given. */
public class a0_2 {
    public final FocusMeteringAction a;

    public a0_2(FocusMeteringAction.Builder builder) {
        a = builder.build();
    }
}
