package com.chat.redenvelop.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.input.TextChangeListener;
import paykeyboard.PayKeyboardCallback;

/**
 * The six-digit pay-password field: the pay sheet's keypad types into passwordBuilder and sets the
 * text; at six digits the watcher (TextChangeListener type 19) hands the password to inputCallback's
 * sheet.
 */
public class PayEditText extends AppCompatEditText {
    public final StringBuilder passwordBuilder = new StringBuilder();
    public PayKeyboardCallback inputCallback;

    public PayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addTextChangedListener(new TextChangeListener(this, 19));
    }

    public void setOnInputFinishedListener(PayKeyboardCallback callback) {
        inputCallback = callback;
    }
}
