package com.chat.base.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import listeners.SwitchListener;

/** An on/off switch of the settings rows; its listener is told of each change. */
public class SwitchView extends SwitchCompat {
    public SwitchListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener((button, isChecked) -> {
            if (listener != null) listener.f(this, isChecked);
        });
    }
}
