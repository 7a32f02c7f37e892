/*
 * Offers four fixed mute lengths in a list, and a tap on a row goes through CallbackDispatcher2
 * kind 22. The save button sends the chosen length, together with the group and member extras, to
 * updateMemberAttribute. Until an option is selected, save does nothing.
 */
package com.chat.uikit.group;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.chat.callback.CallbackDispatcher2;
import app.scanholder.ScanModelHolder;
import mute.MuteOption;
import mute.MuteOptionAdapter;

/**
 * Mutes one member of a group (extras "group_no", "member_uid") for the time picked; saved, the
 * screen closes.
 */
public class SingleMuteActivity extends WKBaseActivity<ViewBinding> {
    public static int classInitMarker;
    public MuteOptionAdapter adapter;

    @Override
    protected ViewBinding getViewBinding() {
        // Lengths are in seconds: 60, 3600 (60×60), 86400 (24×3600) and 604800 (7×86400). The
        // value in each row here is exactly what that row sends.
        adapter = new MuteOptionAdapter(new ArrayList<>(Arrays.asList(
                new MuteOption(getString(R.string.mute_1_minute), 60), new MuteOption(getString(R.string.mute_1_hour), 3600),
                new MuteOption(getString(R.string.mute_1_day), 86400), new MuteOption(getString(R.string.mute_7_days), 604800))));
        CallbackDispatcher2 select = new CallbackDispatcher2(this, 22);
        // save reads adapter.selected, so a tap has to leave the chosen option there for save to
        // act.
        adapter.setOnItemClickListener((a, view, position) -> select.onItemSelected(adapter, view, position));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView rv = new RecyclerView(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        Button saveBtn = new Button(this);
        saveBtn.setText(R.string.mute_save);
        saveBtn.setOnClickListener(v -> save());
        root.addView(rv);
        root.addView(saveBtn);
        return () -> root;
    }

    private void save() {
        MuteOption option = (MuteOption) adapter.selected;
        if (option == null) return;
        // save sends the value 1 with the option's seconds, so choosing "1 hour" sends 3600. The
        // extras are read only at this point, and a missing extra is passed on as null.
        ScanModelHolder.instance.updateMemberAttribute(getIntent().getStringExtra("group_no"),
                getIntent().getStringExtra("member_uid"), 1, option.seconds, new com.google.android.material.internal.ResultDispatcher(this, 24));
    }
}
