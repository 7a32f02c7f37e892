/*
 * Renames a group. getViewBinding looks up the stored group channel, or makes an unsaved one with
 * the same id so channelID is still set. It then builds a save view, a single-line field capped at
 * MAX_LENGTH, and a counter. initView fills the field with the current name and its count. save
 * trims the text, ignores an empty result, disables save and shows the loading popup, then posts
 * the name.
 */
package com.chat.uikit.group;

import android.text.InputFilter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.R;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;

import app.chat.callback.CallbackDispatcher;
import app.input.TextChangeListener;
import app.scan.ResultCallbackAdapter;
import app.scanholder.ScanModelHolder;
import group.FriendService;
import uikitbinding.UpdateGroupNameBinding;

/**
 * The name of a group (extra "groupId"): at most 20 characters, counted as typed; save sends it and
 * CallbackDispatcher kind 18 renames the channel and closes the screen.
 */
public class UpdateGroupNameActivity extends WKBaseActivity<UpdateGroupNameBinding> {
    /**
     * Shared by the length filter and formatLength, so the cap and the counter always agree.
     */
    public static final int MAX_LENGTH = 20;
    public WKChannel channel;

    @Override
    protected UpdateGroupNameBinding getViewBinding() {
        String groupId = getIntent().getStringExtra("groupId");
        channel = WKIM.getInstance().getChannelManager().getChannel(groupId, (byte) 2);
        // Without a stored channel, a new one keeps channel non-null for initView and save; its
        // channelName may still be null.
        if (channel == null) channel = new WKChannel(groupId, (byte) 2);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView save = new TextView(this);
        save.setText(R.string.save);
        save.setOnClickListener(v -> save());
        titleRightView = save;
        EditText name = new EditText(this);
        name.setSingleLine();
        name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        TextView count = new TextView(this);
        page.addView(save);
        page.addView(name);
        page.addView(count);
        return new UpdateGroupNameBinding(page, name, count);
    }

    @Override
    public void initView() {
        wkVBinding.nameEt.addTextChangedListener(new TextChangeListener(this, 4));
        // A null name shows as an empty field, so the counter starts at "0/20".
        wkVBinding.nameEt.setText(channel.channelName == null ? "" : channel.channelName);
        wkVBinding.countText.setText(formatLength(wkVBinding.nameEt.length()));
    }

    public static UpdateGroupNameBinding getNameBinding(UpdateGroupNameActivity activity) {
        return activity.wkVBinding;
    }

    /** The counter: characters typed of the most allowed, e.g. "5/20". */
    public static String formatLength(int length) {
        return length + "/" + MAX_LENGTH;
    }

    public void save() {
        String name = wkVBinding.nameEt.getText().toString().trim();
        // A name of only spaces trims to empty and is ignored, leaving save enabled; a name like "
        // Team  " is sent as "Team".
        if (name.isEmpty()) return;
        // Save is disabled before the request goes out, so a second tap cannot send the rename
        // again while the first is waiting.
        titleRightView.setEnabled(false);
        loadingPopup.show();
        JSONObject body = new JSONObject();
        body.put("name", name);
        // The trimmed name is passed to the dispatcher as well, so the result handler works with
        // the same text that was sent.
        ScanModelHolder.instance.request(WKBaseModel.createService(FriendService.class).updateGroup(channel.channelID, body),
                new ResultCallbackAdapter(new CallbackDispatcher(18, this, name), 0));
    }
}
