package core;

import android.content.Context;

import com.chat.base.config.AppConfig2;

/** The application context (the one set at start, else the running application's). */
public final class AppContext {
    public static final AppContext INSTANCE = new AppContext();
    public Context context;

    public Context getContext() {
        return context != null ? context : AppConfig2.getInstance().context();
    }
}
