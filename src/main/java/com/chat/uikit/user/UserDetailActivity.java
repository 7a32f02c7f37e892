package com.chat.uikit.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.redenvelop.model.UserInfo;
import com.chat.uikit.R;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKChannelMember;

import java.util.concurrent.TimeUnit;

import app.common.MultiCallbackHandler;
import app.databinding.UserDetailBinding;
import app.redpacket.RedPacketApi;
import app.scanholder.ScanModelHolder;
import callback.ResultCallback;
import common.shared.SharedConstants;
import endpoint.ChatViewMenu;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import usermodel.UserModel;
import utils.DialogUtils;

/**
 * A user's details (extra "uid"): the name, the remark (a tap sets it), a message to them, and a
 * friend request with a typed message while they are no friend. In a group (extra "groupNo"): while
 * the member is muted, timerDisposable counts the seconds left in timerTv, and a tap on it offers to
 * lift the mute.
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
        showUser();
        WKChannelMember member = WKIM.getInstance().getChannelMembersManager().getMember(groupNo, (byte) 2, uid);
        long end = member == null ? 0 : member.forbiddenExpirationTime;
        if (end * 1000 <= System.currentTimeMillis()) return;
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(t -> wkVBinding.timerTv.setText(String.valueOf(Math.max(0, end - System.currentTimeMillis() / 1000))));
        MultiCallbackHandler unmute = new MultiCallbackHandler(this, 0);
        wkVBinding.timerTv.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.unmute)}, (d, which) -> unmute.onOptionSelected(which)).show());
    }

    private void showUser() {
        // the uid stands until the server names the user
        wkVBinding.nameTv.setText(uid);
        UserModel.instance.request(WKBaseModel.createService(RedPacketApi.class).getUserInfo(uid), new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                wkVBinding.nameTv.setText(((UserInfo) result).name);
            }
        });
        wkVBinding.sendMsgBtn.setText(R.string.send_msg);
        wkVBinding.sendMsgBtn.setOnClickListener(v -> SharedConstants.INSTANCE.invoke(
                new ChatViewMenu(this, uid, (byte) 1, 0L, false), "chat_show_chat_view"));
        wkVBinding.applyBtn.setText(R.string.add_friend);
        wkVBinding.applyBtn.setOnClickListener(v -> DialogUtils.showInputDialog(this, getString(R.string.add_friend),
                getString(R.string.apply_hint), getString(R.string.add_friend), text -> ScanModelHolder.instance.applyFriend(uid, "", text,
                        (code, msg) -> showToast(code == 200 ? getString(R.string.apply_sent) : msg))));
        wkVBinding.remarkTv.setOnClickListener(v -> startActivity(new Intent(this, SetUserRemarkActivity.class).putExtra("uid", uid)));
    }

    /** A friend shows the remark row; a user who is no friend (and not the user) can be asked. */
    @Override
    protected void onResume() {
        super.onResume();
        WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(uid, (byte) 1);
        boolean friend = channel != null && channel.follow == 1;
        wkVBinding.remarkTv.setVisibility(friend ? View.VISIBLE : View.GONE);
        wkVBinding.remarkTv.setText(friend && !TextUtils.isEmpty(channel.channelRemark) ? channel.channelRemark : getString(R.string.set_remark));
        wkVBinding.applyBtn.setVisibility(friend || uid.equals(AppConfig.getUid()) ? View.GONE : View.VISIBLE);
    }

    public static Object bindingOf(UserDetailActivity activity) {
        return activity.wkVBinding;
    }
}
