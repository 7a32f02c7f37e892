package com.chat.uikit.user;

import com.chat.base.base.WKBaseActivity;

import app.databinding.UserDetailBinding;
import io.reactivex.rxjava3.disposables.Disposable;

/** A user's details in a group (extras "groupNo", "uid"); timerDisposable runs the mute countdown. */
public class UserDetailActivity extends WKBaseActivity<UserDetailBinding> {
    public String groupNo;
    public String uid;
    public Disposable timerDisposable;

    @Override
    protected UserDetailBinding getViewBinding() {
        return new UserDetailBinding(this);
    }

    @Override
    public void initData() {
        groupNo = getIntent().getStringExtra("groupNo");
        uid = getIntent().getStringExtra("uid");
    }

    public static Object bindingOf(UserDetailActivity activity) {
        return activity.wkVBinding;
    }
}
