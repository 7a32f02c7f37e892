/*
 * Lays keys out in a three-column grid; setKeyboardKeys replaces every key with one TextView per
 * string, and a tap reports that key's index and text to the listener.
 */
package com.chat.redenvelop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

/** A keypad of three columns; each key tells its listener its position and text. */
public class NumberKeyboard extends GridLayout {
    /** Gets the key pressed. */
    public interface OnClickKeyboardListener {
        void onKeyClick(int position, String value);
    }

    private OnClickKeyboardListener listener;

    public NumberKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setKeyboardKeys(String[] keys) {
        removeAllViews();
        for (int i = 0; i < keys.length; i++) {
            TextView key = new TextView(getContext());
            key.setText(keys[i]);
            key.setTextSize(22);
            key.setGravity(Gravity.CENTER);
            key.setMinHeight(120);
            // The listener is read at tap time, so it can be set before or after the keys.
            final int position = i;
            key.setOnClickListener(v -> {
                if (listener != null) listener.onKeyClick(position, keys[position]);
            });
            // Weight 1 on row and column with width 0 makes the columns share the width equally;
            // twelve keys give four rows of three.
            LayoutParams params = new LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f));
            params.width = 0;
            addView(key, params);
        }
    }

    public void setOnClickKeyboardListener(OnClickKeyboardListener listener) {
        this.listener = listener;
    }
}
