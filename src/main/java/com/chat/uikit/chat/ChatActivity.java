package com.chat.uikit.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.entity.UserLimit;
import com.chat.base.entity.WKChannelState;
import com.chat.uikit.R;
import com.chat.uikit.group.GroupDetailActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKChannelMember;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKReminder;
import com.lorvevan.wukongim.entity.WKSendOptions;
import com.lorvevan.wukongim.msgmodel.WKMessageContent;
import com.lorvevan.wukongim.msgmodel.WKTextContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Ref;

import app.callback.ObjectDispatcher;
import app.scanholder.ScanModelHolder;
import app.callbacks.PreviewCallback;
import app.media.bridge.MediaHandler;
import app.module.ToolbarMenu;
import app.servers.ServerIDManager;
import app.tasks.DispatchTask;
import app.tasks2.ActivityTask;
import app.tasks2.ChatActivityListener;
import app.tasks2.DispatchRunnable;
import app.tasks2.ForbiddenViewHost;
import app.tasks2.Presenter;
import channel.ChannelModel;
import channel.ChannelService;
import common.shared.SharedConstants;
import conversation.ConversationContext;
import conversation.ConversationModelHolder;
import databinding.ChatBinding;
import items.MessageItem;
import messages.MessageHelper;
import read.ReadReport;

/** The chat screen of one channel (its members that other classes use). */
public class ChatActivity extends AppCompatActivity implements ConversationContext, PreviewCallback {
    /** True while an image of the chat is open in the viewer. */
    public boolean isViewingImage;
    public String channelId;
    public byte channelType;
    /** Starts the mixed-media screen for a result. */
    public final ActivityResultLauncher<Intent> mediaLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), r -> { });

    /** Sends content into this chat's channel through the IM client, asking for read receipts where the channel has them. */
    public void sendMessage(WKMessageContent content) {
        WKSendOptions options = new WKSendOptions();
        options.setting.receipt = currentChannel().receipt;
        WKIM.getInstance().getMsgManager().sendWithOptions(content, new WKChannel(channelId, channelType), options);
    }
    /** The message rows. */
    public final com.chat.base.msg.ChatAdapter chatAdapter = new com.chat.base.msg.ChatAdapter();

    /** A message row was tapped: the keyboard goes away. */
    public void onItemViewClick() {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public ChatBinding binding;
    public Presenter presenter;
    /** Ids of the @-reminders (type 1) and task reminders (type 2) not yet seen. */
    public final List<Long> reminderIds = new ArrayList<>();
    public final List<Long> taskReminderIds = new ArrayList<>();
    /** 0 while the first page of messages loads; loadingFlag is set while a page loads. */
    public int pageState;
    public boolean loadingFlag;
    public boolean topBannerVisible;
    /** Extra top margin of the banner while it shows, px. */
    public int topBannerOffset;
    public UserLimit userLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelId = getIntent().getStringExtra("channelId");
        channelType = getIntent().getByteExtra("channelType", (byte) 1);
        binding = new ChatBinding(getLayoutInflater().inflate(R.layout.act_chat_layout, null));
        setContentView(binding.root);
        binding.messageList.setLayoutManager(new LinearLayoutManager(this));
        binding.messageList.setAdapter(chatAdapter);
        showReminders();
        topBannerVisible = binding.topBanner.getVisibility() == View.VISIBLE;
        presenter = new Presenter(this);
        presenter.refresh();
        // The network button races the server nodes again; the result re-enables it.
        binding.header.networkButton.setOnClickListener(v -> {
            v.setEnabled(false);
            ServerIDManager.getInstance().refresh(new ChatActivityListener(this, 0));
        });
        // Tapping the reminder tip marks the @-reminders done, the banner the task reminders.
        binding.collapsedTips.setOnClickListener(v -> new ChatActivityListener(this, 11).onClick());
        binding.topBanner.setOnClickListener(v -> new ChatActivityListener(this, 0).onClick());
        // Failed sends are reported to the server; the sync's new user limits redraw the chat.
        WKIM.getInstance().getMsgManager().addMessageSendFailIntercept(new ChatActivityListener(this, 0));
        SharedConstants.INSTANCE.registerMethod("update_user_limit_for_chat", new ChatActivityListener(this, 8));
        // New prohibited words: the text rows are processed again and redrawn.
        SharedConstants.INSTANCE.registerMethod("refresh_prohibit_word", new ChatActivityListener(this, 3));
        // The channel's robots are synced once the chat shows, and again when its info is fetched.
        binding.messageList.post(new DispatchTask(8, this, currentChannel()));
        chatAdapter.conversationContext = this;
        binding.sendButton.setOnClickListener(v -> {
            String text = binding.chatInput.getText().toString().trim();
            if (text.isEmpty()) return;
            sendMessage(new WKTextContent(text));
            binding.chatInput.setText("");
        });
        binding.redEnvelopeButton.setOnClickListener(v -> SharedConstants.INSTANCE.invoke(new WKChannel(channelId, channelType), "send_red_en"));
        // The toolbar's items that the modules register ("chat_toolbar"); a tap on one with a panel shows or hides it.
        for (ToolbarMenu item : SharedConstants.INSTANCE.<ToolbarMenu>getList(this, "chat_toolbar")) {
            android.widget.ImageView icon = new android.widget.ImageView(this);
            icon.setImageResource(item.icon);
            icon.setTag(item.sid);
            icon.setOnClickListener(v -> {
                boolean show = item.view != null && binding.toolbarPanel.getChildAt(0) != item.view;
                binding.toolbarPanel.removeAllViews();
                if (show) binding.toolbarPanel.addView(item.view);
                binding.toolbarPanel.setVisibility(show ? View.VISIBLE : View.GONE);
                item.callback.onClick(this);
            });
            binding.toolbarView.addView(icon, new android.widget.LinearLayout.LayoutParams(96, 96));
        }
        WKIM.getInstance().getMsgManager().addOnNewMsgListener(listenerKey(), this::onNewMessages);
        WKIM.getInstance().getMsgManager().addOnRefreshMsgListener(listenerKey(), (msg, isEnd) -> onMessageChanged(msg));
        // A fetched channel info brings its robot flag; the other side's reads mark the rows read.
        WKIM.getInstance().getChannelManager().addOnRefreshChannelInfo(listenerKey(), (channel, isEnd) -> {
            if (!TextUtils.equals(channelId, channel.channelID) || channelType != channel.channelType) return;
            showGroupName();
            binding.messageList.post(new DispatchTask(8, this, channel));
            new ChatActivityListener(this, 1).invoke(channel);
        });
        if (WKIM.getInstance().getChannelManager().getChannel(channelId, channelType) == null) {
            WKIM.getInstance().getChannelManager().fetchChannelInfo(channelId, channelType);
        }
        // A group's button opens its details; the header shows how many of its members are online.
        showGroupName();
        if (channelType == 2) {
            ChannelModel.instance.request(WKBaseModel.createService(ChannelService.class).getChannelState(channelId, channelType),
                    state -> new ChatActivityListener(this, 0).onChannelStateChanged((WKChannelState) state));
            binding.header.groupDetailButton.setVisibility(View.VISIBLE);
            binding.header.groupDetailButton.setOnClickListener(v -> startActivity(new Intent(this, GroupDetailActivity.class).putExtra("group_no", channelId)));
        }
        reportRead(WKIM.getInstance().getMsgManager().getAll());
        syncMessageExtras();
        binding.messageList.post(new ActivityTask(this, 5));
        JSONObject body = new JSONObject();
        body.put("channel_ids", Collections.singletonList(channelId));
        ChannelModel.instance.request(WKBaseModel.createService(ChannelService.class).syncReminders(body), result -> {
            new ObjectDispatcher(null, 10).onSuccess(result);
            if (!isDestroyed()) showReminders();
        });
    }

    private String listenerKey() {
        return "chat_" + System.identityHashCode(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WKIM.getInstance().getMsgManager().removeNewMsgListener(listenerKey());
        WKIM.getInstance().getMsgManager().removeRefreshMsgListener(listenerKey());
        WKIM.getInstance().getChannelManager().removeRefreshChannelInfo(listenerKey());
    }

    private boolean inChat(WKMsg msg) {
        return msg.channelType == channelType && TextUtils.equals(channelId, msg.channelID);
    }

    private int rowOf(String clientMsgNO) {
        for (int i = 0; i < chatAdapter.items.size(); i++) {
            if (clientMsgNO.equals(chatAdapter.items.get(i).msg.clientMsgNO)) return i;
        }
        return -1;
    }

    /** Messages from others arrive: their rows are added, and their reads reported. */
    private void onNewMessages(List<WKMsg> list) {
        for (WKMsg msg : list) {
            if (inChat(msg) && rowOf(msg.clientMsgNO) < 0) addRow(msg);
        }
        reportRead(list);
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) markRead();
    }

    @Override
    protected void onResume() {
        super.onResume();
        markRead();
        // A group's members are synced as its chat shows, so that the IM server relays to them and the user's mute is known.
        if (channelType == 2) ScanModelHolder.instance.syncGroupMembers(channelId, (code, msg) -> showMute());
    }

    private final Runnable muteCheck = this::showMute;

    /** A muted member's input gives way to the mute text (DispatchRunnable mode 1) until the mute is lifted or runs out. */
    private void showMute() {
        if (isDestroyed()) return;
        WKChannelMember me = WKIM.getInstance().getChannelMembersManager().getMember(channelId, channelType, WKIM.getInstance().getUid());
        long left = (me == null ? 0 : me.forbiddenExpirationTime) * 1000 - System.currentTimeMillis();
        Ref.ObjectRef<CharSequence> text = new Ref.ObjectRef<>();
        text.element = left > 0 ? getString(R.string.chat_forbidden) : "";
        new DispatchRunnable(1, new ForbiddenViewHost(binding.root), text).run();
        binding.chatInput.setVisibility(left > 0 ? View.GONE : View.VISIBLE);
        binding.sendButton.setVisibility(left > 0 ? View.GONE : View.VISIBLE);
        binding.root.removeCallbacks(muteCheck);
        if (left > 0) binding.root.postDelayed(muteCheck, left);
    }

    /** The chat is read while it shows: its conversation's unread count becomes none, on the server too. */
    private void markRead() {
        if (WKIM.getInstance().getConversationManager().clearUnread(channelId, channelType)) {
            ConversationModelHolder.INSTANCE.clearUnread(channelId, channelType, 0, null);
        }
    }

    /** Fetches the extras of the chat's messages (the other side's reads); MediaHandler kind 15 stores them and the rows follow. */
    private void syncMessageExtras() {
        JSONObject body = new JSONObject();
        body.put("channel_id", channelId);
        body.put("channel_type", channelType);
        ChannelModel.instance.request(WKBaseModel.createService(ChannelService.class).syncMessageExtras(body), new MediaHandler(15));
    }

    /** A message of the chat was sent, acknowledged, failed or deleted: its row follows. */
    private void onMessageChanged(WKMsg msg) {
        if (!inChat(msg)) return;
        int row = rowOf(msg.clientMsgNO);
        if (msg.isDeleted == 1) {
            if (row < 0) return;
            chatAdapter.items.remove(row);
            chatAdapter.notifyItemRemoved(row);
        } else if (row < 0) {
            addRow(msg);
        } else {
            MessageHelper.process(msg);
            chatAdapter.items.get(row).handle(this, msg);
            chatAdapter.refreshItem(row, com.chat.base.msg.ChatAdapter.RefreshType.data);
        }
    }

    private void addRow(WKMsg msg) {
        MessageHelper.process(msg);
        MessageItem item = new MessageItem(msg);
        item.handle(this, msg);
        chatAdapter.items.add(item);
        chatAdapter.notifyItemInserted(chatAdapter.items.size() - 1);
        binding.messageList.post(new ActivityTask(this, 5));
    }

    /** Reports as read the chat's messages from others whose senders asked for receipts. */
    private void reportRead(List<WKMsg> list) {
        ReadReport report = new ReadReport();
        report.channelId = channelId;
        report.channelType = channelType;
        for (WKMsg msg : list) {
            if (inChat(msg) && msg.setting.receipt == 1 && msg.messageID != null && !TextUtils.equals(msg.fromUID, WKIM.getInstance().getUid())) {
                report.messageIds.add(msg.messageID);
            }
        }
        if (!report.messageIds.isEmpty()) new ChatActivityListener(this, 7).invoke(report);
    }

    /** The chat's reminders not done: @-mentions (type 1) show the tip, tasks (type 2) the banner with their text. */
    private void showReminders() {
        reminderIds.clear();
        taskReminderIds.clear();
        for (WKReminder reminder : WKIM.getInstance().getReminderManager().getReminders(channelId, channelType)) {
            if (reminder.done != 0) continue;
            if (reminder.type == 1) reminderIds.add(reminder.reminderID);
            if (reminder.type == 2) {
                taskReminderIds.add(reminder.reminderID);
                binding.topBanner.setText(reminder.text);
            }
        }
        refreshReminderView();
        refreshTaskView();
    }

    /** The stored channel (with its robot flag), or a bare one. */
    public WKChannel currentChannel() {
        WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(channelId, channelType);
        return channel != null ? channel : new WKChannel(channelId, channelType);
    }

    /** A group's chat names the group on its details button, a person's chat the person (remark, else name) in its header, once known. */
    private void showGroupName() {
        WKChannel channel = currentChannel();
        String name = channelType != 2 && !TextUtils.isEmpty(channel.channelRemark) ? channel.channelRemark : channel.channelName;
        if (TextUtils.isEmpty(name)) return;
        if (channelType == 2) binding.header.groupDetailButton.setText(name);
        else binding.header.titleTv.setText(name);
    }

    /** Shows the @-reminder tip while there are unseen reminders. */
    public void refreshReminderView() {
        binding.collapsedTips.setVisibility(reminderIds.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Shows the banner of task reminders while there are any. */
    public void refreshTaskView() {
        binding.topBanner.setVisibility(taskReminderIds.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** A robot command: sent into the chat as text. */
    public void handleCommand(String cmd) {
        sendMessage(new WKTextContent(cmd));
    }

    /** Redraws the rows (after the user's limits or the messages changed). */
    public void refresh() {
        chatAdapter.notifyDataSetChanged();
    }
}
