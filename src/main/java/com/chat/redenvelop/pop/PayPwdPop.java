/*
 * Bottom popup that shows an amount and an optional type label, takes a password from a custom
 * number keyboard into a PayEditText, and tells a listener when it is dismissed. The amount and
 * type fields are read in onCreate, so they must be set before the popup is created. Close and
 * forget taps, input completion and key presses each go to a separate listener bound to this
 * popup.
 */
package com.chat.redenvelop.pop;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.redenvelop.R;
import com.chat.redenvelop.view.NumberKeyboard;
import com.chat.redenvelop.view.PayEditText;
import com.lxj.xpopup.core.BottomPopupView;

import app.media2.ClickUtils;

import keyboard.KeyboardClickListener;

import app.callback.ObjectDispatcher;

import app.callback2.Listener;
import app.callback2.PayPwdClickListener;

import app.callback3.AppCallbackHandler;

//支付弹窗
public class PayPwdPop extends BottomPopupView {
    public String amount;
    public String type;
    public Listener listener;
    public ImageView closeView;
    public TextView forgetView;
    public PayEditText passwordEdit;
    public TextView amountView;
    public TextView typeView;
    /**
     * Twelve key labels in order; the tenth is empty and the last, "<<", comes after 0.
     */
    public static final String[] KEYBOARD_KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "<<"};

    @Override
    public final void onCreate() {
        closeView = findViewById(R.id.ivClose);
        forgetView = findViewById(R.id.tvForget);
        passwordEdit = findViewById(R.id.pop_pass_edt);
        amountView = findViewById(R.id.tvAmount);
        typeView = findViewById(R.id.tvType);
        final NumberKeyboard keyboard = findViewById(R.id.keyboard_view);
        //设置金额
        String amountText = "Invalid input";
        try {
            amountText = AppCallbackHandler.getInstance().formatDouble(Double.parseDouble(amount));
        } catch (NumberFormatException e) {
        }
        amountView.setText(amountText);
        //设置类型并根据内容控制显示
        typeView.setText(type);
        // An empty or null type hides the label, so no blank line is shown.
        if (!TextUtils.isEmpty(type)) {
            typeView.setVisibility(VISIBLE);
        } else {
            typeView.setVisibility(GONE);
        }
        ClickUtils.setClickListener(closeView, new PayPwdClickListener(this, 0));
        ClickUtils.setClickListener(forgetView, new PayPwdClickListener(this, 1));
        passwordEdit.setOnInputFinishedListener(new ObjectDispatcher(this, 25));

        // 配置自定义键盘
        keyboard.setKeyboardKeys(KEYBOARD_KEYS);

        // 设置按键点击监听
        keyboard.setOnClickKeyboardListener(new KeyboardClickListener(this, 8));
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // The listener is optional and is called only after the base dismissal.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_pay_pwd;
    }

    public PayPwdPop(Context context) {
        super(context);
    }
}
