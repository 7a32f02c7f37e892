package com.chat.login.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.glide.ChooseMimeType;
import com.chat.login.R;
import com.dianping.logan.TargetDispatcher;
import com.google.android.material.imageview.ShapeableImageView;

import app.chat.callback.CallbackDispatcher2;
import app.login.LoginModel;
import app.media.bridge.MediaPicker;
import common.shared.SharedConstants;
import databinding.UserInfoBinding;
import endpoint.EndpointMenu;
import endpoint.MenuClick;
import loginapi.LoginService;

/**
 * Completes a new user's profile: a tap on the avatar picks and uploads an image (TargetDispatcher);
 * the name is saved on the server, then the login menus run (the session starts, the main screen opens).
 */
public class PerfectUserInfoActivity extends WKBaseActivity<UserInfoBinding> {
    public String avatarPath;
    public EditText nameEt;

    @Override
    protected UserInfoBinding getViewBinding() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout avatarBox = new FrameLayout(this);
        ShapeableImageView avatarIv = new ShapeableImageView(this);
        avatarIv.setImageResource(android.R.drawable.ic_menu_camera);
        View mask = new View(this);
        mask.setBackgroundColor(0x66000000);
        mask.setVisibility(View.GONE);
        avatarBox.addView(avatarIv, 192, 192);
        avatarBox.addView(mask, 192, 192);
        nameEt = new EditText(this);
        nameEt.setHint(R.string.wklogin_nickname);
        Button saveBtn = new Button(this);
        saveBtn.setId(R.id.saveBtn);
        saveBtn.setText(R.string.wklogin_sure);
        root.addView(avatarBox);
        root.addView(nameEt);
        root.addView(saveBtn);
        avatarIv.setOnClickListener(v -> MediaPicker.INSTANCE.choose(this, 1, false, ChooseMimeType.img, false, 0, new TargetDispatcher(this, 0)));
        saveBtn.setOnClickListener(v -> save());
        return new UserInfoBinding(root, avatarIv, mask);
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
                new TargetDispatcher(new CallbackDispatcher2(this, 28), 18));
    }

    /** The screen's views (the avatar and its upload mask). */
    public static Object avatarBinding(PerfectUserInfoActivity activity) {
        return activity.wkVBinding;
    }

    public static Object maskBinding(PerfectUserInfoActivity activity) {
        return activity.wkVBinding;
    }

    /** The name was saved (200): it is kept and the login menus run; otherwise the failure is shown. */
    public static void handleResult(PerfectUserInfoActivity activity, int code) {
        if (code != 200) {
            activity.showToast(activity.getString(R.string.login_error_retry));
            return;
        }
        UserInfoEntity info = AppConfig.getUserInfo();
        info.name = activity.nameEt.getText().toString().trim();
        AppConfig.saveUserInfo(info);
        AppConfig.setUserName(info.name);
        // the same way in as a named user's login: the login menus start the session and open the main screen
        java.util.ArrayList<EndpointMenu> menus = SharedConstants.INSTANCE.getList(activity.getApplication(), "login_menus");
        for (EndpointMenu menu : menus) if (menu.click != null) ((MenuClick) menu.click).onClick();
        activity.finish();
    }
}
