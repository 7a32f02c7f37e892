/*
 * Edits one profile value and posts it as a single JSON entry named by the "key" extra, so one
 * screen serves any field that is sent under that key. getViewBinding builds the page and wraps
 * it, together with the edit text, in a UserInfoBinding. initListener and save reach that binding
 * through wkVBinding. After a successful update, the sent text goes back to the caller under
 * "value" with RESULT_OK.
 */
package com.chat.uikit.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.R;

import app.callback2.RequestCallback;
import app.input.TextChangeListener;
import uikitbinding.UserInfoBinding;
import usermodel.UserModel;
import usermodel.UserService;

/**
 * Edits one field of the user's profile (extras "key", e.g. "name", and "value"); the text is kept
 * on one line and save shows only for a new, non-empty value. The saved value is the result ("value").
 */
public class UpdateUserInfoActivity extends WKBaseActivity<UserInfoBinding> {
    public String key;
    public String oldValue;

    @Override
    protected UserInfoBinding getViewBinding() {
        key = getIntent().getStringExtra("key");
        // A missing "value" extra leaves oldValue null, and setText(null) then shows an empty
        // field.
        oldValue = getIntent().getStringExtra("value");
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView save = new TextView(this);
        save.setText(R.string.save);
        save.setOnClickListener(v -> save());
        titleRightView = save;
        EditText content = new EditText(this);
        content.setText(oldValue);
        page.addView(save);
        page.addView(content);
        // The content field is passed into the binding, so initListener and save work on this same
        // EditText as contentEditText.
        return new UserInfoBinding(page, content);
    }

    @Override
    public void initListener() {
        hideTitleRightView();
        wkVBinding.contentEditText.addTextChangedListener(new TextChangeListener(this, 18));
    }

    /**
     * Returns the binding built in getViewBinding. getSelectionBinding below returns the very same
     * object.
     */
    public static UserInfoBinding getTextBinding(UpdateUserInfoActivity activity) {
        return activity.wkVBinding;
    }

    public static UserInfoBinding getSelectionBinding(UpdateUserInfoActivity activity) {
        return activity.wkVBinding;
    }

    public void save() {
        String value = wkVBinding.contentEditText.getText().toString();
        JSONObject body = new JSONObject();
        body.put(key, value);
        UserModel.instance.request(WKBaseModel.createService(UserService.class).updateInfo(body), new RequestCallback(() -> {
            // The value captured before the request is returned, not the field's later text, so
            // the caller gets exactly what was sent.
            setResult(Activity.RESULT_OK, new Intent().putExtra("value", value));
            finish();
        }, 17));
    }
}
