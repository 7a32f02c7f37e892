package app.dynamicrange;

import app.callback2.CallbackRouter;

/** The dynamic ranges of a camera that reports none: SDR only (no profile source). */
public final class DynamicRangeDefaults {
    public static final CallbackRouter DEFAULT = new CallbackRouter(null, 2);
}
