package com.chat.uikit.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;
import com.chat.uikit.R;

import api.ApiModels;
import app.media.bridge.MediaHandler;
import callback.ResultCallback;
import common.shared.SharedConstants;
import usermodel.UserService;

/**
 * The chats page's bar of the PC/web session: shown while the synced online state ("{uid}_pc_online",
 * stored by MediaHandler) says one is signed in; a tap opens its page ("pc_login_view").
 */
public class PcLoginBar extends TextView {
    public PcLoginBar(Context context) {
        super(context);
        setText(R.string.pc_login);
        setPadding(32, 24, 32, 24);
        setVisibility(GONE);
        setOnClickListener(v -> SharedConstants.INSTANCE.invoke(getContext(), "pc_login_view"));
    }

    /** Syncs the online state of the logged-in user, then shows or hides the bar. */
    public void refresh() {
        if (TextUtils.isEmpty(AppConfig.getToken())) return;
        ApiModels.model.request(WKBaseModel.createService(UserService.class).online(), new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                MediaHandler.getInstance().onSuccess(result);
                setVisibility(AppConfig2.getInstance().getInt(AppConfig.getUid() + "_pc_online") == 1 ? VISIBLE : GONE);
            }
        });
    }
}
