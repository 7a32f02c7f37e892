/*
 * Returns the running Application by casting AppConfig2's context, which throws ClassCastException
 * if that context is not an Application.
 */
package core;

import android.app.Application;

import com.chat.base.config.AppConfig2;

/** Gives the running application. */
public final class AppHolder {
    public static final AppHolder INSTANCE = new AppHolder();

    public Application getApplication() {
        return (Application) AppConfig2.getInstance().context();
    }
}
