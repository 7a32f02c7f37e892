package com.tencent.cloud.tuikit.engine.common;

/** Stand-in for Tencent's TUICallEngine common definitions (the call engine is not served): room ids. */
public final class TUICommonDefine {
    public static final class RoomId {
        public int intRoomId;
        public String strRoomId;
    }

    /** The outcome of an engine call. */
    public interface Callback {
        void onSuccess();

        void onError(int errCode, String errMsg);
    }
}
