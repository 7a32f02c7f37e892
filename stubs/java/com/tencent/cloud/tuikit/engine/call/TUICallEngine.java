package com.tencent.cloud.tuikit.engine.call;

import android.content.Context;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

/**
 * Stand-in for Tencent's call engine (not served): it keeps the group call joined, with no audio
 * or video.
 */
public final class TUICallEngine {
    private static TUICallEngine instance;
    public TUICommonDefine.RoomId roomId;
    public String groupId;
    public TUICallDefine.MediaType mediaType;

    public static synchronized TUICallEngine createInstance(Context context) {
        if (instance == null) instance = new TUICallEngine();
        return instance;
    }

    public void joinInGroupCall(TUICommonDefine.RoomId roomId, String groupId, TUICallDefine.MediaType mediaType,
            TUICommonDefine.Callback callback) {
        if (roomId == null || groupId == null || mediaType == null || mediaType == TUICallDefine.MediaType.Unknown) {
            if (callback != null) callback.onError(-1, "invalid parameter");
            return;
        }
        this.roomId = roomId;
        this.groupId = groupId;
        this.mediaType = mediaType;
        if (callback != null) callback.onSuccess();
    }

    /** Ends the call: no room is joined any more. */
    public void hangup() {
        roomId = null;
        groupId = null;
        mediaType = null;
    }
}
