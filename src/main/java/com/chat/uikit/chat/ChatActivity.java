package com.chat.uikit.chat;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.msgmodel.WKMessageContent;

import conversation.ConversationContext;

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
}
