package calls;

import common.shared.SharedConstants;

/** Calls are run by the call module; it resumes them through the registry method "rtc_resume". */
public final class CallManager {
    public static void resume() {
        SharedConstants.INSTANCE.invoke(null, "rtc_resume");
    }
}
