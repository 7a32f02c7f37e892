package com.chat.base.views;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A text field with an emoji panel under it; keyboardVisible tells whether the soft keyboard is up. */
public class EmojiPanelView extends LinearLayout {
    public final EditText editText;
    public boolean keyboardVisible;

    public EmojiPanelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        addView(editText);
    }
}
