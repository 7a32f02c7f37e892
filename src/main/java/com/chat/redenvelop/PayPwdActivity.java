/*
 * Lets the user enter their login password and a new pay password twice, then sends all three to
 * the red packet API. initView sets the heading from the "modify" extra. initListener wires three
 * checkboxes that show or hide the fields, one shared text watcher and the confirm button. After
 * every edit in any field, updateConfirmButton enables the button only while all three fields are
 * non-empty. A click runs submitPayPwd, which hides the keyboard, compares the two pay password
 * entries locally and, if they agree, posts a JSON body through RedPacketApiHolder.client.
 */
package com.chat.redenvelop;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.TextHelpers;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;
import com.google.android.material.button.MaterialButton;

import app.callback.CallbackDispatcher;

import databinding.PayPwdBinding;

import androidx.viewbinding.ViewBindings;

import app.redpacket.RedPacketApi;
import app.redpacket.RedPacketApiHolder;

import app.common.MultiCallbackHandler;

import utils.ToastHelper;

public class PayPwdActivity extends WKBaseActivity<PayPwdBinding> {
    /**
     * The same watcher instance is attached to all three fields and acts only in afterTextChanged,
     * so the button state is computed from the finished text of each edit.
     */
    public final TextWatcher pwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateConfirmButton();
        }
    };

    @Override
    public final PayPwdBinding getViewBinding() {
        View view = getLayoutInflater().inflate(R.layout.act_pay_pwd, null, false);
        // 逐个查找布局中的必需控件，缺失时抛出异常
        int id = R.id.checkBox;
        // The variable id is reassigned before each lookup, so when a lookup returns null the
        // exception below names exactly that view, for example R.id.payPwdEt if only that view is
        // absent.
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            id = R.id.confirmBtn;
            MaterialButton confirmBtn = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (confirmBtn != null) {
                id = R.id.payConfirmCb;
                CheckBox payConfirmCb = (CheckBox) ViewBindings.findChildViewById(view, id);
                if (payConfirmCb != null) {
                    id = R.id.payConfirmPwdEt;
                    AppCompatEditText payConfirmPwdEt = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
                    if (payConfirmPwdEt != null) {
                        id = R.id.payPwdCb;
                        CheckBox payPwdCb = (CheckBox) ViewBindings.findChildViewById(view, id);
                        if (payPwdCb != null) {
                            id = R.id.payPwdEt;
                            AppCompatEditText payPwdEt = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
                            if (payPwdEt != null) {
                                id = R.id.pwdEt;
                                AppCompatEditText pwdEt = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
                                if (pwdEt != null) {
                                    id = R.id.topTv;
                                    TextView topTv = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (topTv != null) {
                                        return new PayPwdBinding((LinearLayout) view, checkBox, confirmBtn,
                                                payConfirmCb, payConfirmPwdEt, payPwdCb, payPwdEt, pwdEt, topTv);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        // The title depends on the "modify" extra. True shows modify_pay_pwd; false or absent
        // shows set_pay_pwd.
        if(getIntent().getBooleanExtra("modify",false)){
            wkVBinding.topTv.setText(R.string.modify_pay_pwd);
        }else {
            wkVBinding.topTv.setText(R.string.set_pay_pwd);
        }
    }

    @Override
    public final void setTitle(TextView titleTv) {
        // The base title is set first and then overwritten, so pay_pwd is what stays on screen.
        super.setTitle(titleTv);
        titleTv.setText(getString(R.string.pay_pwd));
    }
    
    @Override
    public final void initListener() {
        super.initListener();
        // Each checkbox controls one field: checkBox controls pwdEt, payPwdCb controls payPwdEt
        // and payConfirmCb controls payConfirmPwdEt.
        wkVBinding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                toggleConfirmPwdVisible(isChecked));
        wkVBinding.payPwdCb.setOnCheckedChangeListener((buttonView, isChecked) ->
                togglePayPwdVisible(isChecked));
        wkVBinding.payConfirmCb.setOnCheckedChangeListener((buttonView, isChecked) ->
                toggleOldPwdVisible(isChecked));

        // updateConfirmButton is not called here, so until the first edit the button keeps
        // whatever enabled state and alpha the layout gives it.
        wkVBinding.pwdEt.addTextChangedListener(pwdWatcher);
        wkVBinding.payPwdEt.addTextChangedListener(pwdWatcher);
        wkVBinding.payConfirmPwdEt.addTextChangedListener(pwdWatcher);

        wkVBinding.confirmBtn.setOnClickListener(v -> submitPayPwd());
    }

    private void submitPayPwd() {
        String pwd = TextHelpers.textOf(wkVBinding.pwdEt);
        String payPwd = TextHelpers.textOf(wkVBinding.payPwdEt);
        String confirmPwd = TextHelpers.textOf(wkVBinding.payConfirmPwdEt);
        // When no view holds focus, a new View is created so that there is still a View to take a
        // window token from.
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The comparison runs only when payPwd is non-empty: "1234" against "1243" shows a toast
        // and sends nothing, "1234" against "1234" sends the request, and an empty payPwd skips
        // the check.
        if (!TextUtils.isEmpty(payPwd) && !payPwd.equals(confirmPwd)) {
            ToastHelper.INSTANCE.show(2, getString(R.string.pay_pwd_diff));
        }else {
            WKBaseModel model = RedPacketApiHolder.client;
            CallbackDispatcher callback = new CallbackDispatcher(this, 0);
            // The body carries the login password plus both pay password entries under the keys
            // the API receives.
            JSONObject object = new JSONObject();
            object.put("login_password", pwd);
            object.put("pay_password", payPwd);
            object.put("pay_password_confirmation", confirmPwd);
            model.request(WKBaseModel.createService(RedPacketApi.class).setPayPassword(object),
                    new MultiCallbackHandler(callback, 6));
        }
    }
    
    /**
     * Public because the shared watcher calls it after every change. An empty field in any of the
     * three disables the button and dims it to half alpha.
     */
    public void updateConfirmButton() {
        String pwd = TextHelpers.textOf(wkVBinding.pwdEt);
        String payPwd = TextHelpers.textOf(wkVBinding.payPwdEt);
        String confirmPwd = TextHelpers.textOf(wkVBinding.payConfirmPwdEt);
        boolean hasData = !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(payPwd) && !TextUtils.isEmpty(confirmPwd);
        
        if (hasData) {
            wkVBinding.confirmBtn.setAlpha(1f);
            wkVBinding.confirmBtn.setEnabled(true);
        } else {
            wkVBinding.confirmBtn.setAlpha(0.5f);
            wkVBinding.confirmBtn.setEnabled(false);
        }
    }
    
    /**
     * After the transformation changes, the cursor is moved to the end of the text, e.g. to index
     * 6 for six characters, so further typing appends.
     */
    private void togglePayPwdVisible(boolean isChecked) {
        if (isChecked) {
            wkVBinding.payPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            wkVBinding.payPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        Editable etable = wkVBinding.payPwdEt.getText();
        Selection.setSelection(etable, etable.length());
    }
    
    /**
     * Same steps as togglePayPwdVisible, applied to payConfirmPwdEt.
     */
    private void toggleOldPwdVisible(boolean isChecked) {
        if (isChecked) {
            wkVBinding.payConfirmPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            wkVBinding.payConfirmPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        Editable etable = wkVBinding.payConfirmPwdEt.getText();
        Selection.setSelection(etable, etable.length());
    }
    
    /**
     * Same steps as togglePayPwdVisible, applied to pwdEt.
     */
    private void toggleConfirmPwdVisible(boolean isChecked) {
        if (isChecked) {
            wkVBinding.pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            wkVBinding.pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        Editable etable = wkVBinding.pwdEt.getText();
        Selection.setSelection(etable, etable.length());
    }

    /** The confirm button. */
    public static void onViewClick(PayPwdActivity activity) {
        // Runs the same path as a button click but skips the button's enabled state, so the fields
        // may still be empty at this point.
        activity.submitPayPwd();
    }
}
