package com.chat.uikit.chat;

import androidx.appcompat.app.AppCompatActivity;

/** The screen to pick chats. */
public class ChooseChatActivity extends AppCompatActivity {
}
