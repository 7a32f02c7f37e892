/*
 * Handles the login-verification step: the user enters a code, and the uid from the intent is
 * submitted with it. As an InputLoginAuthView, it is driven by an InputLoginAuthPresenter created
 * in initPresenter, which reads the code field and button through the getters. submitVerifCode
 * posts the uid and code through AuthService, and onResult or onLoginSuccess handle what comes
 * back. Several view callbacks have empty bodies.
 */
package com.chat.login.ui;

import app.input.TextChangeListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.R;
import com.google.android.material.button.MaterialButton;

import databinding.InputLoginAuthVerifCodeBinding;

import binding.FragmentViewBinding;

import auth.InputLoginAuthView;
import auth.AuthModel;
import auth.PresenterCallback;
import auth.InputLoginAuthPresenter;
import auth.AuthService;

import java.util.ArrayList;
import java.util.List;

import androidx.viewbinding.ViewBindings;

import listener.VerifCodeClickListener;

import utils.ListUtils;

import endpoint.EndpointMenu;
import endpoint.MenuClick;

import common.shared.SharedConstants;

import theme.ColorHelper;

public class InputLoginAuthVerifCodeActivity extends WKBaseActivity implements InputLoginAuthView {
    /**
     * Filled from the "uid" intent extra in initView and sent as "uid" in the verification
     * request. It stays null if the extra is absent.
     */
    public String userUid;
    public static final int unsetCode = 0;
    public InputLoginAuthPresenter presenter;

    /**
     * Uses the same ordered lookup chain as the ID screen, with the root cast to LinearLayout.
     */
    @Override
    public final FragmentViewBinding getViewBinding() {
        View view = getLayoutInflater().inflate(R.layout.act_input_login_auth_verif_code, null, false);
        int viewId = R.id.getVerfiCodeBtn;
        MaterialButton getVerfiCodeBtn = (MaterialButton) ViewBindings.findChildViewById(view, viewId);
        if (getVerfiCodeBtn != null) {
            viewId = R.id.sendCodeTv;
            TextView sendCodeTv = (TextView) ViewBindings.findChildViewById(view, viewId);
            if (sendCodeTv != null) {
                viewId = R.id.sureBtn;
                MaterialButton sureBtn = (MaterialButton) ViewBindings.findChildViewById(view, viewId);
                if (sureBtn != null) {
                    viewId = R.id.verfiEt;
                    AppCompatEditText verfiEt = (AppCompatEditText) ViewBindings.findChildViewById(view, viewId);
                    if (verfiEt != null) {
                        return new InputLoginAuthVerifCodeBinding((LinearLayout) view, getVerfiCodeBtn, sendCodeTv,
                                sureBtn, verfiEt);
                    }
                }
            }
        }
        // viewId holds the ID of the first lookup that returned null, so the message names that
        // view.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initPresenter() {
        // The presenter is started at once. onResult starts it again whenever a response reports
        // code 200.
        presenter = new InputLoginAuthPresenter(this);
        presenter.start();
    }
    /**
     * The loading popup is shown before the request is sent. hideLoading dismisses it later, when
     * onLoginSuccess is called.
     */
    public static void submitVerifCode(InputLoginAuthVerifCodeActivity activity) {
        // 提交验证码

        activity.loadingPopup.setTitle(activity.getString(R.string.login_authing));
        activity.loadingPopup.show();
        String code = androidx.recyclerview.widget.TextHelpers.textOf(((InputLoginAuthVerifCodeBinding) activity.wkVBinding).verfiEt);
        // 这里调用提交认证码的接口

        InputLoginAuthPresenter presenter = activity.presenter;

        WKBaseModel model = AuthModel.instance;
        // The response is routed to the presenter through PresenterCallback with tag 3, wrapped by
        // ResultDispatcher with tag 15.
        com.google.android.material.internal.ResultDispatcher callback = new com.google.android.material.internal.ResultDispatcher(new PresenterCallback(presenter, 3), 15);

        // The request body has exactly two keys. "uid" is null if the intent lacked it.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", activity.userUid);
        jsonObject.put("code", code);

        model.request(WKBaseModel.createService(AuthService.class).verifyLoginAuth(jsonObject), callback);
    }

    @Override
    public final void initListener() {
        ((InputLoginAuthVerifCodeBinding) wkVBinding).verfiEt.addTextChangedListener(new TextChangeListener(this, 9));
        ((InputLoginAuthVerifCodeBinding) wkVBinding).getVerfiCodeBtn.setOnClickListener(new VerifCodeClickListener(this, 0));
        ((InputLoginAuthVerifCodeBinding) wkVBinding).sureBtn.setOnClickListener(new VerifCodeClickListener(this, 1));
    }

    @Override
    public final void initView() {
        Drawable localDrawable = ((InputLoginAuthVerifCodeBinding) wkVBinding).sureBtn.getBackground();
        // read for ColorHelper's static initialization
        Paint paint = ColorHelper.paint;
        // The same fixed ARGB color int tints both the confirm button and the get-code button.
        localDrawable.setTint(-16743170);
        ((InputLoginAuthVerifCodeBinding) wkVBinding).getVerfiCodeBtn.getBackground().setTint(-16743170);
        userUid = getIntent().getStringExtra("uid");
        // The phone extra is shown only in the send-code description. It is not part of the
        // request.
        String phoneNum = getIntent().getStringExtra("phone");
        ((InputLoginAuthVerifCodeBinding) wkVBinding).sendCodeTv.setText(String.format(getString(R.string.send_code_desc), phoneNum));
    }
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public EditText getCodeEditText() {
        return ((InputLoginAuthVerifCodeBinding) wkVBinding).verfiEt;
    }

    @Override
    public Button getCodeButton() {
        return ((InputLoginAuthVerifCodeBinding) wkVBinding).getVerfiCodeBtn;
    }

    @Override
    public void onLoginSuccess(UserInfoEntity userInfo) {

        // Hides the soft keyboard using the code field's window token before leaving this screen.
        View e = ((InputLoginAuthVerifCodeBinding) wkVBinding).verfiEt;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(e.getWindowToken(), 0);
        hideLoading();
        // An empty name sends the user to PerfectUserInfoActivity. Any other name runs the login
        // menu hooks and then the delayed action.
        if (TextUtils.isEmpty(userInfo.name)) {
            Intent intent = new Intent(this, PerfectUserInfoActivity.class);
            startActivity(intent);

        } else {
            // Each "login_menus" entry with a non-null click is invoked in list order. Each click
            // is cast to MenuClick, and a null or empty list skips the loop.
            ArrayList<EndpointMenu> menus = SharedConstants.INSTANCE.getList(getApplication(), "login_menus");
            if (ListUtils.isNotEmpty(menus)) {
                for (EndpointMenu menu : menus) {
                    MenuClick listener = (MenuClick) menu.click;
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            }
            // ActionRunnable with tag 11 is posted to the main looper 200 ms after the hooks have
            // run.
            new Handler(Looper.getMainLooper()).postDelayed(new com.lorvevan.wukongim.db.ActionRunnable(this, 11), 200L);
        }
    }



    @Override
    public void setTitle(TextView tvTitle) {
        tvTitle.setText(R.string.hint_verfi);
    }

    @Override
    public void hideLoading() { loadingPopup.dismiss(); }


    @Override
    public void setAddress(String address, String uid) {

    }

    @Override
    public void setList(List list) {

    }

    @Override
    public void setStatus(int status, int times, String deviceID) {

    }

    @Override
    public void onResult(int code, String msg) {
        // Only code 200 restarts the presenter. Any other code shows the server message as a
        // toast.
        if (code == 200) {
            presenter.start();
        } else {
            showToast(msg);
        }
    }

    @Override
    public void setTime(int time) {

    }
}
