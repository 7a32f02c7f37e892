package com.chat.base.common;

import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.WKAPPConfig;
import com.lorvevan.wukongim.manager.ChannelManager;

import api.ApiModels;
import api.ApiService;
import callback.ResultCallback;

/** Common data calls: refreshChannel fetches a channel's info again (the IM client asks the app for it). */
public final class CommonModel {
    public static final CommonModel INSTANCE = new CommonModel();

    public void refreshChannel(String channelId, byte channelType, Object callback) {
        ChannelManager.getInstance().fetchChannelInfo(channelId, channelType);
    }

    /** Fetches the app config from the server, saves it and hands it (or the failure) to the listener. */
    public void execute(AppConfigListener listener) {
        ApiModels.model.request(WKBaseModel.createService(ApiService.class).sync(), new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                AppConfig.saveAppConfig((WKAPPConfig) result);
                listener.onAppConfig(200, "", (WKAPPConfig) result);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onAppConfig(code, msg, null);
            }
        });
    }
}
