package com.chat.uikit.user;

import android.app.AlertDialog;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.R;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannelMember;

import java.util.concurrent.TimeUnit;

import app.common.MultiCallbackHandler;
import app.databinding.UserDetailBinding;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A user's details in a group (extras "groupNo", "uid"): while the member is muted, timerDisposable
 * counts the seconds left in timerTv, and a tap on it offers to lift the mute.
 */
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
        WKChannelMember member = WKIM.getInstance().getChannelMembersManager().getMember(groupNo, (byte) 2, uid);
        long end = member == null ? 0 : member.forbiddenExpirationTime;
        if (end * 1000 <= System.currentTimeMillis()) return;
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(t -> wkVBinding.timerTv.setText(String.valueOf(Math.max(0, end - System.currentTimeMillis() / 1000))));
        MultiCallbackHandler unmute = new MultiCallbackHandler(this, 0);
        wkVBinding.timerTv.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.unmute)}, (d, which) -> unmute.onOptionSelected(which)).show());
    }

    public static Object bindingOf(UserDetailActivity activity) {
        return activity.wkVBinding;
    }
}
