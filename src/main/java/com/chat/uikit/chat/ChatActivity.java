package com.chat.uikit.chat;

import androidx.appcompat.app.AppCompatActivity;

/** The chat screen of one channel (its members that other classes use). */
public class ChatActivity extends AppCompatActivity {
    public static final int ACTIVITY_ID = 0;
    /** True while an image of the chat is open in the viewer. */
    public boolean isViewingImage;
    /** The message rows. */
    public final com.chat.base.msg.ChatAdapter chatAdapter = new com.chat.base.msg.ChatAdapter();
}
