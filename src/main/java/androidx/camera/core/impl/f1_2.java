package androidx.camera.core.impl;

import java.util.Set;

/** CameraX's quirk settings under a short name: the default, and the quirks forced on and off. */
public final class f1_2 {
    public final boolean enabledWhenDeviceHasQuirk;
    public final Set<Class<? extends e1_2>> forceEnabled;
    public final Set<Class<? extends e1_2>> forceDisabled;

    public f1_2(boolean enabledWhenDeviceHasQuirk, Set<Class<? extends e1_2>> forceEnabled, Set<Class<? extends e1_2>> forceDisabled) {
        this.enabledWhenDeviceHasQuirk = enabledWhenDeviceHasQuirk;
        this.forceEnabled = forceEnabled;
        this.forceDisabled = forceDisabled;
    }

}
