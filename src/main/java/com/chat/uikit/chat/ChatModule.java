package com.chat.uikit.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.PopupMenuItem;
import com.chat.base.entity.UserLimit;
import com.chat.base.msg.model.WKCardContent;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.R;
import com.chat.uikit.user.UserDetailActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.interfaces.IChannelInfoListener;
import com.lorvevan.wukongim.interfaces.IUploadAttacResultListener;
import com.lorvevan.wukongim.msgmodel.WKMediaMessageContent;

import java.io.IOException;

import app.chat.callback.CallbackDispatcher;
import app.chat.handlers.TaskDispatcher;
import app.chatui.ActionCallback;
import app.module.ToolbarMenu;
import callback.ResultCallback;
import chatitem.ChatMessage;
import chatitem.MessageItemProvider;
import choose.ChooseHolder;
import upload.UploadHelper;

import app.chat.core.MultiTaskHandler;
import app.forward.ForwardFile;
import app.forward.ForwardFileClickListener;
import app.module.TransferData;
import app.scan2.DelegateHandler;
import channel.ChannelModel;
import channel.ChannelService;
import common.shared.SharedConstants;
import msgconfig.RedEnvelopeOptions;
import msgitem.RedEnvelopeMsgRegistry;
import provider.BaseMsgProvider;
import registry.RedEnvelopeRegistry;
import sync.ConversationSyncer;
import voice.VoiceMessagePresenter;

import java.util.HashMap;

/**
 * The chat module's part of the start: file messages, the voice row, the answer to the IM client's
 * channel-info fetch and conversation sync, the items of the message menu ("msg_long_click_menu": delete, forward,
 * report, clear) and of the chat's toolbar ("chat_toolbar"), card messages, the upload of media
 * messages' files and the new-message sound.
 */
public final class ChatModule {
    private ChatModule() {
    }

    public static void init(Context context) {
        WKIM.getInstance().getMsgManager().registerContentMsg(ForwardFile.class);
        RedEnvelopeMsgRegistry.INSTANCE.addProvider(4, new VoiceMessagePresenter());
        WKIM.getInstance().getChannelManager().addOnGetChannelInfoListener(ChatModule::fetchChannel);
        WKIM.getInstance().getConversationManager().addOnSyncConversationListener(new DelegateHandler(new ConversationSyncer(), 5));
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
        // The items of the chat's toolbar ("chat_toolbar", listed under the input): album, voice and card.
        registry.registerCategoryMethod("wk_chat_toolbar_album", "chat_toolbar", 1,
                host -> new ToolbarMenu("wk_chat_toolbar_album", R.drawable.ic_chat_toolbar_album, R.drawable.ic_chat_toolbar_album, null, new ActionCallback(5)));
        registry.registerCategoryMethod("wk_chat_toolbar_voice", "chat_toolbar", 2, new MultiTaskHandler(19));
        registry.registerCategoryMethod("wk_chat_toolbar_card", "chat_toolbar", 3, new MultiTaskHandler(17));
        // The album's picks are checked against the user's limits as the sync brings them.
        registry.registerMethod("update_user_limit", limit -> ChooseHolder.state.userLimit = (UserLimit) limit);
        WKIM.getInstance().getMsgManager().registerContentMsg(WKCardContent.class);
        RedEnvelopeMsgRegistry.INSTANCE.addProvider(7, new CardProvider());
        // A media message's file is uploaded to the server's file area before the IM client sends it with the url.
        WKIM.getInstance().getMsgManager().addOnUploadAttachListener(ChatModule::upload);
        // A message from another user plays the new-message sound.
        WKIM.getInstance().getMsgManager().addOnNewMsgListener("new_msg_sound", list -> {
            for (WKMsg msg : list) {
                if (!TextUtils.equals(msg.fromUID, WKIM.getInstance().getUid())) {
                    new MultiTaskHandler(9).invoke(null);
                    return;
                }
            }
        });
    }

    /** Uploads the message's file; TaskDispatcher puts the url on the content and answers the IM client, a failure through CallbackDispatcher. */
    static void upload(WKMsg msg, IUploadAttacResultListener back) {
        WKMediaMessageContent content = (WKMediaMessageContent) msg.baseContentMsgModel;
        TaskDispatcher uploaded = new TaskDispatcher(16, content, back);
        UploadHelper.instance.uploadFile(AppConfig.apiBaseUrl + "file/upload/chat", content.localPath, "file", msg.type, msg.clientMsgNO, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                uploaded.onUploaded(((CommonResponse) result).path);
            }

            @Override
            public void onFail(int code, String message) {
                new CallbackDispatcher(0, uploaded, null).accept(new IOException(message));
            }
        });
    }

    /** The row of a card: the person's name; a tap opens their page. */
    static final class CardProvider extends MessageItemProvider {
        @Override
        public View createView(ViewGroup parent, ChatMessage message) {
            context = parent.getContext();
            WKCardContent card = (WKCardContent) message.wkMsg.baseContentMsgModel;
            TextView text = new TextView(context);
            text.setText(context.getString(R.string.chat_card, card.name));
            text.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), UserDetailActivity.class).putExtra("uid", card.uid)));
            return text;
        }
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
            // the channel's extras (a group's notice, its member count)
            if (info.getJSONObject("extra") != null) channel.remoteExtraMap = new HashMap<>(info.getJSONObject("extra"));
            back.onResult(channel);
        });
        return null;
    }
}
