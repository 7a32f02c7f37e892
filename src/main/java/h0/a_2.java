package h0;

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.core.impl.QuirkSettings;
import androidx.core.util.Consumer;

import cam.CameraInstance;
import camera.init.CameraInit;

/** Listeners by kind; 4 takes new quirk settings and reloads the device quirks. */
public final class a_2 implements Consumer<QuirkSettings> {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(QuirkSettings settings) {
        CameraInit.executorHolder = new CameraInstance(DeviceQuirks.getAll());
    }
}
