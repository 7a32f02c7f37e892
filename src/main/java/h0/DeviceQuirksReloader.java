package h0;

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.core.impl.QuirkSettings;
import androidx.core.util.Consumer;

import cam.CurrentQuirks;
import camera.init.CameraInit;

/** Listeners by kind; 4 takes new quirk settings and reloads the device quirks. */
public final class DeviceQuirksReloader implements Consumer<QuirkSettings> {
    public final int kind;

    public DeviceQuirksReloader(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(QuirkSettings settings) {
        CameraInit.deviceQuirks = new CurrentQuirks(DeviceQuirks.getAll());
    }
}
