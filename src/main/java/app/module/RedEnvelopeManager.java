package app.module;

import com.chat.base.entity.WKAPPConfig;

/** The red-envelope module's state: the app config last fetched. */
public final class RedEnvelopeManager {
    public static final RedEnvelopeManager INSTANCE = new RedEnvelopeManager();
    public WKAPPConfig appConfig;
}
