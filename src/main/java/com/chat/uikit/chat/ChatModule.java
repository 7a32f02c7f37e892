package com.chat.uikit.chat;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.PopupMenuItem;
import com.chat.uikit.R;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.interfaces.IChannelInfoListener;

import app.chat.core.MultiTaskHandler;
import app.forward.ForwardFile;
import app.forward.ForwardFileClickListener;
import app.module.TransferData;
import channel.ChannelModel;
import channel.ChannelService;
import common.shared.SharedConstants;
import msgconfig.RedEnvelopeOptions;
import msgitem.RedEnvelopeMsgRegistry;
import provider.BaseMsgProvider;
import registry.RedEnvelopeRegistry;
import voice.VoiceMessagePresenter;

/**
 * The chat module's part of the start: file messages, the voice row, the answer to the IM client's
 * channel-info fetch, and the items of the message menu ("msg_long_click_menu": delete, forward,
 * report, clear).
 */
public final class ChatModule {
    private ChatModule() {
    }

    public static void init(Context context) {
        WKIM.getInstance().getMsgManager().registerContentMsg(ForwardFile.class);
        RedEnvelopeMsgRegistry.INSTANCE.addProvider(4, new VoiceMessagePresenter());
        WKIM.getInstance().getChannelManager().addOnGetChannelInfoListener(ChatModule::fetchChannel);
        RedEnvelopeRegistry registry = SharedConstants.INSTANCE;
        registry.registerCategoryMethod("msg_delete", "msg_long_click_menu", 1,
                m -> new PopupMenuItem(context.getString(R.string.base_delete), () -> new MultiTaskHandler(24).invoke(m)));
        registry.registerCategoryMethod("msg_forward", "msg_long_click_menu", 2, m -> {
            WKMsg msg = (WKMsg) m;
            Object options = BaseMsgProvider.getMsgConfig(msg.type);
            if (msg.baseContentMsgModel == null || options instanceof RedEnvelopeOptions && !((RedEnvelopeOptions) options).forwardable) return null;
            // a file goes through its own forward ("forward_file")
            if (msg.baseContentMsgModel instanceof ForwardFile)
                return new PopupMenuItem(context.getString(R.string.forward), new ForwardFileClickListener((ForwardFile) msg.baseContentMsgModel));
            return new PopupMenuItem(context.getString(R.string.forward), () -> registry.invoke(msg.baseContentMsgModel, "forward_message"));
        });
        // Others' messages that the server holds can be reported.
        registry.registerCategoryMethod("msg_report", "msg_long_click_menu", 3, m -> {
            WKMsg msg = (WKMsg) m;
            if (TextUtils.isEmpty(msg.messageID) || TextUtils.equals(msg.fromUID, AppConfig.getUid())) return null;
            TransferData report = new TransferData();
            report.messageId = msg.messageID;
            report.reason = context.getString(R.string.msg_report_reason);
            report.channelId = msg.channelID;
            report.channelType = msg.channelType;
            return new PopupMenuItem(context.getString(R.string.msg_report), () -> new MultiTaskHandler(23).invoke(report));
        });
        registry.registerCategoryMethod("msg_clear", "msg_long_click_menu", 4, m -> new PopupMenuItem(context.getString(R.string.msg_clear),
                () -> new MultiTaskHandler(25).invoke(new WKChannel(((WKMsg) m).channelID, ((WKMsg) m).channelType))));
    }

    /** Fetches the channel's info from the server; the IM client stores the answer. */
    static WKChannel fetchChannel(String channelId, byte channelType, IChannelInfoListener back) {
        ChannelModel.instance.request(WKBaseModel.createService(ChannelService.class).getChannel(channelId, channelType), result -> {
            JSONObject info = (JSONObject) result;
            WKChannel channel = new WKChannel(channelId, channelType);
            channel.channelName = info.getString("name");
            channel.channelRemark = info.getString("remark");
            channel.avatar = info.getString("avatar");
            channel.robot = info.getIntValue("robot");
            channel.receipt = info.getIntValue("receipt");
            channel.top = info.getIntValue("top");
            channel.mute = info.getIntValue("mute");
            back.onResult(channel);
        });
        return null;
    }
}
