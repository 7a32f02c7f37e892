package androidx.camera.core.impl;

import java.util.concurrent.Executor;

/** CameraX's QuirkSettingsHolder under its short name: c the instance, a its observable settings. */
public final class g1_2 {
    public static final g1_2 c = new g1_2();
    public final Settings a = new Settings();

    public static final class Settings {
        /** Adds an observer of the quirk settings (the current value comes at once). */
        public void b(Executor executor, Observable.Observer<QuirkSettings> observer) {
            QuirkSettingsHolder.instance().observe(executor, observer::onNewData);
        }
    }
}
