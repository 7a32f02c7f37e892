package com.chat.login.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.glide.ChooseMimeType;
import com.chat.login.R;
import com.chat.uikit.TabActivity;
import com.dianping.logan.f_2;

import app.chat.callback.CallbackDispatcher2;
import app.media.bridge.MediaPicker;
import app.login.LoginModel;
import loginapi.LoginService;

/**
 * Completes a new user's profile: a tap on the avatar picks and uploads an image (logan f_2);
 * the name is saved on the server, then the app's tabs open.
 */
public class PerfectUserInfoActivity extends WKBaseActivity<ViewBinding> {
    public String avatarPath;
    public ImageView avatarIv;
    public EditText nameEt;

    @Override
    protected ViewBinding getViewBinding() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        avatarIv = new ImageView(this);
        avatarIv.setImageResource(android.R.drawable.ic_menu_camera);
        nameEt = new EditText(this);
        nameEt.setHint(R.string.wklogin_nickname);
        Button saveBtn = new Button(this);
        saveBtn.setId(R.id.saveBtn);
        saveBtn.setText(R.string.wklogin_sure);
        root.addView(avatarIv);
        root.addView(nameEt);
        root.addView(saveBtn);
        avatarIv.setOnClickListener(v -> MediaPicker.INSTANCE.choose(this, 1, false, ChooseMimeType.img, false, 0, new f_2(this, 0)));
        saveBtn.setOnClickListener(v -> save());
        return () -> root;
    }

    @Override
    public void setTitle(TextView titleTv) {
        titleTv.setText(R.string.wklogin_perfect_userinfo);
    }

    private void save() {
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.nickname_not_null));
            return;
        }
        JSONObject body = new JSONObject();
        body.put("name", name);
        LoginModel.instance.request(WKBaseModel.createService(LoginService.class).updateUser(body),
                new f_2(new CallbackDispatcher2(this, 28), 18));
    }

    /** The screen's views (the avatar and its upload mask). */
    public static Object avatarBinding(PerfectUserInfoActivity activity) {
        return activity.wkVBinding;
    }

    public static Object maskBinding(PerfectUserInfoActivity activity) {
        return activity.wkVBinding;
    }

    /** The name was saved (200): it is kept and the tabs open; otherwise the failure is shown. */
    public static void handleResult(PerfectUserInfoActivity activity, int code) {
        if (code != 200) {
            activity.showToast(activity.getString(R.string.login_error_retry));
            return;
        }
        UserInfoEntity info = AppConfig.getUserInfo();
        info.name = activity.nameEt.getText().toString().trim();
        AppConfig.saveUserInfo(info);
        AppConfig.setUserName(info.name);
        activity.startActivity(new Intent(activity, TabActivity.class));
        activity.finish();
    }
}
