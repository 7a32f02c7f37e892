/*
 * Builds a small popup that shows errMsg above two buttons. Each button closes the popup and then
 * passes its own constant, RETRY or CHANGE_ID, to the listener. errMsg and the listener are plain
 * fields that the caller fills in before the popup is shown.
 */
package com.chat.login;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

/** Why the saved server id could not be used (errMsg), with retry and change-id buttons. */
public class BootErrorPopup extends BasePopupView {
    public static final int RETRY = 0;
    public static final int CHANGE_ID = 1;

    /** Told which button was tapped; the popup closes first. */
    public interface OnButtonClickListener {
        void onButtonClick(int which);
    }

    /**
     * This is read only when onCreate builds the message text, so it has to be set before the
     * popup is created, or the text shows empty.
     */
    public String errMsg;
    private OnButtonClickListener listener;

    public BootErrorPopup(Context context) {
        super(context);
    }

    public PopupInfo getPopupOptions() {
        return popupInfo;
    }

    public void setPopupOptions(PopupInfo options) {
        popupInfo = options;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 48);
        TextView message = new TextView(getContext());
        message.setText(errMsg);
        content.addView(message);
        content.addView(button(R.string.retry, RETRY));
        content.addView(button(R.string.change_server_id, CHANGE_ID));
        addView(content);
    }

    /**
     * Each button captures its own which value, so one listener can tell the two apart by
     * comparing it with RETRY and CHANGE_ID.
     */
    private Button button(int text, int which) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            dismiss();
            // With no listener set, a tap still closes the popup but starts nothing else.
            if (listener != null) listener.onButtonClick(which);
        });
        return button;
    }
}
