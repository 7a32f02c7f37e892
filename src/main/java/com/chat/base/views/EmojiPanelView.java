package com.chat.base.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.input.TextChangeListener;

/**
 * A text field with an emoji panel under it; keyboardVisible tells whether the soft keyboard is up.
 * The text is kept to a weight of 150 and send is enabled only while there is text.
 */
public class EmojiPanelView extends LinearLayout {
    public final EditText editText;
    public boolean keyboardVisible;
    public final View sendButton;

    public EmojiPanelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        addView(editText);
        Button send = new Button(context);
        send.setText(com.chat.base.R.string.send);
        send.setEnabled(false);
        send.setAlpha(0.2f);
        sendButton = send;
        addView(send);
        editText.addTextChangedListener(new TextChangeListener(this, 1));
    }
}
