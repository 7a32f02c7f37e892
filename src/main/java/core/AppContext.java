package core;

import android.content.Context;

import com.chat.base.config.AppConfig2;

/** The application context. */
public final class AppContext {
    public static final AppContext INSTANCE = new AppContext();

    public Context getContext() {
        return AppConfig2.getInstance().context();
    }
}
