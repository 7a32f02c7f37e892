/*
 * Builds the remark screen in code and sends an edited remark for a one-to-one channel to the
 * server. getViewBinding reads the uid, looks up the channel of type 1 to prefill the field, and
 * registers the save view as the title's right view. initListener then hides that view and
 * attaches a text listener. On a successful request the callback copies the new remark into the
 * local channel record before it closes the screen.
 */
package com.chat.uikit.user;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.R;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;

import app.callback2.RequestCallback;
import app.input.TextChangeListener;
import usermodel.UserModel;
import usermodel.UserService;

/** The remark the user gives a friend (extra "uid"); save shows only when the text differs from the old remark. */
public class SetUserRemarkActivity extends WKBaseActivity<ViewBinding> {
    public String uid;
    public String oldRemark;
    public EditText remarkEt;

    @Override
    protected ViewBinding getViewBinding() {
        uid = getIntent().getStringExtra("uid");
        WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(uid, (byte) 1);
        // A missing channel and a null remark both give an empty old remark, so the field starts
        // blank rather than showing null.
        oldRemark = channel == null || channel.channelRemark == null ? "" : channel.channelRemark;
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView save = new TextView(this);
        save.setText(R.string.save);
        save.setOnClickListener(v -> save());
        titleRightView = save;
        remarkEt = new EditText(this);
        remarkEt.setSingleLine();
        remarkEt.setText(oldRemark);
        page.addView(save);
        page.addView(remarkEt);
        // ViewBinding has a single method, getRoot, so this lambda hands the page back to the base
        // activity as the root.
        return () -> page;
    }

    @Override
    public void initListener() {
        hideTitleRightView();
        remarkEt.addTextChangedListener(new TextChangeListener(this, 17));
    }

    public void save() {
        String remark = remarkEt.getText().toString();
        JSONObject body = new JSONObject();
        body.put("uid", uid);
        body.put("remark", remark);
        // The remark is read before the request is made, so the callback stores the text that was
        // sent even if the field changes while the request runs.
        UserModel.instance.request(WKBaseModel.createService(UserService.class).updateRemark(body), new RequestCallback(() -> {
            WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(uid, (byte) 1);
            // The local channel is updated only when it is cached. In either case the screen
            // closes after a successful request.
            if (channel != null) {
                channel.channelRemark = remark;
                WKIM.getInstance().getChannelManager().saveOrUpdateChannel(channel);
            }
            finish();
        }, 17));
    }
}
