package com.tencent.qcloud.tuikit.tuicallkit.view.component.joiningroupcall;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.cloud.tuikit.engine.call.TUICallEngine;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

/** Stand-in for TUICallKit's "join the group call" banner (the call kit is not served). */
public class JoinInGroupCallView extends FrameLayout {
    public boolean expanded;

    public JoinInGroupCallView(Context context) {
        super(context);
    }

    /** Shows or hides the list of the call's members. */
    public static void a(JoinInGroupCallView view, View clicked) {
        view.expanded = !view.expanded;
    }

    /** Joins the group's ongoing call; the banner goes away once in. */
    public static void b(JoinInGroupCallView view, TUICommonDefine.RoomId roomId, String groupId,
            TUICallDefine.MediaType mediaType, View clicked) {
        TUICallEngine.createInstance(clicked.getContext()).joinInGroupCall(roomId, groupId, mediaType,
                new TUICommonDefine.Callback() {
                    @Override
                    public void onSuccess() {
                        if (view != null) view.setVisibility(GONE);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                    }
                });
    }
}
