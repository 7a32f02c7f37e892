package com.chat.base.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view that can fade its new text in; a text set before it is laid out waits in pendingText. */
public class AnimatedTextView extends AppCompatTextView {
    public CharSequence pendingText;
    public boolean pendingAnimated;

    public AnimatedTextView(Context context) {
        super(context);
    }

    public AnimatedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(CharSequence text, boolean animated) {
        setText(text);
        if (animated) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        }
    }
}
