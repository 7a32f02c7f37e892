/*
 * Edits a group's notice. getViewBinding builds the page in code: a save view that also becomes
 * the title's right view, a text field capped by a length filter, and a counter. initView fills
 * the field from the "notice" extra and shows the starting count. save posts the text to the
 * server, and once the server accepts it, saved copies the text into the locally stored group
 * channel's remote extras and closes the screen.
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

import java.util.HashMap;

import app.callback2.RequestCallback;
import app.input.TextChangeListener;
import app.scanholder.ScanModelHolder;
import group.FriendService;
import uikitbinding.GroupNoticeBinding;

/** The notice of a group (extras "groupId", "notice"): at most 400 characters, counted as typed; save sends it. */
public class GroupNoticeActivity extends WKBaseActivity<GroupNoticeBinding> {
    /**
     * This one constant feeds both the length filter and the counter text, so changing it keeps
     * the two in step.
     */
    public static final int MAX_LENGTH = 400;
    public String groupId;

    @Override
    protected GroupNoticeBinding getViewBinding() {
        // groupId is read here and is used later twice: by save as the update target and by saved
        // as the key of the local channel.
        groupId = getIntent().getStringExtra("groupId");
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView save = new TextView(this);
        save.setText(R.string.save);
        save.setOnClickListener(v -> save());
        titleRightView = save;
        EditText content = new EditText(this);
        // The filter cuts off anything longer, including pasted text and the notice set in
        // initView, so a 450-character notice keeps only its first 400.
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        TextView count = new TextView(this);
        page.addView(save);
        page.addView(content);
        page.addView(count);
        return new GroupNoticeBinding(page, content, count);
    }

    @Override
    public void initView() {
        wkVBinding.contentEt.addTextChangedListener(new TextChangeListener(this, 3));
        String notice = getIntent().getStringExtra("notice");
        wkVBinding.contentEt.setText(notice == null ? "" : notice);
        // The starting counter shows, for example, "12/400" for a 12-character notice, or "0/400"
        // when the extra is null.
        wkVBinding.countText.setText(wkVBinding.contentEt.length() + "/" + MAX_LENGTH);
    }

    public static GroupNoticeBinding getNoticeBinding(GroupNoticeActivity activity) {
        return activity.wkVBinding;
    }

    public void save() {
        JSONObject body = new JSONObject();
        body.put("notice", wkVBinding.contentEt.getText().toString());
        // The text is sent whole and untrimmed under the key "notice", so an empty field sends an
        // empty notice.
        ScanModelHolder.instance.request(WKBaseModel.createService(FriendService.class).updateGroup(groupId, body), new RequestCallback(this::saved, 17));
    }

    /** The server took the notice: the stored group keeps it, which the page shows when opened again. */
    private void saved() {
        WKChannel group = WKIM.getInstance().getChannelManager().getChannel(groupId, (byte) 2);
        // Only a channel that is already stored gets updated; when none is found nothing is
        // created, and the screen still closes.
        if (group != null) {
            // A stored channel may have no remote extras map, so one is created first to let the
            // put succeed.
            if (group.remoteExtraMap == null) group.remoteExtraMap = new HashMap<>();
            group.remoteExtraMap.put("notice", wkVBinding.contentEt.getText().toString());
            WKIM.getInstance().getChannelManager().saveOrUpdateChannel(group);
        }
        finish();
    }
}
