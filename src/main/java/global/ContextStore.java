package global;

import android.content.Context;

import com.chat.base.config.AppConfig2;

import java.lang.ref.WeakReference;

/** The context that screens are started from (the application unless a screen set itself). */
public final class ContextStore {
    public static final ContextStore current = new ContextStore();
    public WeakReference<Context> ref = new WeakReference<>(AppConfig2.getInstance().context());
}
