package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

/** Stand-in for XPopup (not served by the registries): a spinner with a title. */
public class LoadingPopupView extends BasePopupView {
    public final TextView titleView;

    /**
     * Builds its views in code with a fixed 48 px padding, whereas XPopup inflates a layout.
     */
    public LoadingPopupView(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setPadding(48, 48, 48, 48);
        box.addView(new ProgressBar(context));
        titleView = new TextView(context);
        box.addView(titleView);
        addView(box);
    }

    public LoadingPopupView setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }
}
