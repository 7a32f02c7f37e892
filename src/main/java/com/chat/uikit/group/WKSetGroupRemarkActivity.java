/*
 * Edits the user's own remark on a group. getViewBinding fetches the stored group channel, which
 * may be null, and builds a single-line field and a save view that starts disabled at 0.2 alpha.
 * initView copies any existing remark into the field before it attaches TextChangeListener kind 6.
 * save posts the field's text through updateSetting.
 */
package com.chat.uikit.group;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.R;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;

import app.chat.callback.CallbackDispatcher2;
import app.input.TextChangeListener;
import app.scanholder.ScanModelHolder;
import group.FriendService;
import group.GroupResultCallback;
import uikitbinding.GroupRemarkBinding;

/**
 * The user's own remark for a group (extra "groupId"); save is enabled only when the text differs
 * from the channel's remark, and CallbackDispatcher2 kind 23 closes the screen once it is saved.
 */
public class WKSetGroupRemarkActivity extends WKBaseActivity<GroupRemarkBinding> {
    public static int classInitMarker;
    public WKChannel channel;

    @Override
    protected GroupRemarkBinding getViewBinding() {
        // When no channel is stored this is null, and save reads channel.channelID, so save
        // depends on channel being non-null whenever it runs.
        channel = WKIM.getInstance().getChannelManager().getChannel(getIntent().getStringExtra("groupId"), (byte) 2);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        EditText remark = new EditText(this);
        remark.setSingleLine();
        TextView save = new TextView(this);
        save.setText(R.string.save);
        // Save starts disabled and dimmed, so nothing can be sent before the field has been
        // edited.
        save.setEnabled(false);
        save.setAlpha(0.2f);
        save.setOnClickListener(v -> save());
        page.addView(remark);
        page.addView(save);
        return new GroupRemarkBinding(page, remark, save);
    }

    @Override
    public void initView() {
        // The existing remark is filled in before the listener is attached, so filling it never
        // reaches that listener as an edit.
        if (channel != null && channel.channelRemark != null) wkVBinding.remarkEt.setText(channel.channelRemark);
        wkVBinding.remarkEt.addTextChangedListener(new TextChangeListener(this, 6));
    }

    /**
     * All six static getters return the same binding object, whatever their names say.
     */
    public static GroupRemarkBinding getNoChannelDimBinding(WKSetGroupRemarkActivity activity) {
        return activity.wkVBinding;
    }

    public static GroupRemarkBinding getNoChannelDisableBinding(WKSetGroupRemarkActivity activity) {
        return activity.wkVBinding;
    }

    public static GroupRemarkBinding getUnchangedDimBinding(WKSetGroupRemarkActivity activity) {
        return activity.wkVBinding;
    }

    public static GroupRemarkBinding getUnchangedDisableBinding(WKSetGroupRemarkActivity activity) {
        return activity.wkVBinding;
    }

    public static GroupRemarkBinding getChangedShowBinding(WKSetGroupRemarkActivity activity) {
        return activity.wkVBinding;
    }

    public static GroupRemarkBinding getChangedEnableBinding(WKSetGroupRemarkActivity activity) {
        return activity.wkVBinding;
    }

    public void save() {
        // The remark is sent exactly as typed, untrimmed, and an empty field sends an empty
        // remark.
        String remark = wkVBinding.remarkEt.getText().toString();
        JSONObject body = new JSONObject();
        body.put("remark", remark);
        ScanModelHolder.instance.request(WKBaseModel.createService(FriendService.class).updateSetting(channel.channelID, body),
                new GroupResultCallback(new CallbackDispatcher2(this, 23), 1));
    }
}
