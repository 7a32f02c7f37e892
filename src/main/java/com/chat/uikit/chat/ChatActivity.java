package com.chat.uikit.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chat.base.entity.UserLimit;
import com.chat.uikit.R;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.msgmodel.WKMessageContent;
import com.lorvevan.wukongim.msgmodel.WKTextContent;

import java.util.ArrayList;
import java.util.List;

import app.servers.ServerIDManager;
import app.tasks.DispatchTask;
import app.tasks2.ChatActivityListener;
import app.tasks2.Presenter;
import common.shared.SharedConstants;
import conversation.ConversationContext;
import databinding.ChatBinding;

/** The chat screen of one channel (its members that other classes use). */
public class ChatActivity extends AppCompatActivity implements ConversationContext {
    public static final int ACTIVITY_ID = 0;
    /** True while an image of the chat is open in the viewer. */
    public boolean isViewingImage;
    public String channelId;
    public byte channelType;
    /** Starts the mixed-media screen for a result. */
    public final ActivityResultLauncher<Intent> mediaLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), r -> { });

    /** Sends content into this chat's channel through the IM client. */
    public void sendMessage(WKMessageContent content) {
        WKIM.getInstance().getMsgManager().sendWithOptions(content, new WKChannel(channelId, channelType), null);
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
        // The channel's robots are synced once the chat shows.
        binding.messageList.post(new DispatchTask(8, this, currentChannel()));
    }

    /** The stored channel (with its robot flag), or a bare one. */
    public WKChannel currentChannel() {
        WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(channelId, channelType);
        return channel != null ? channel : new WKChannel(channelId, channelType);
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
