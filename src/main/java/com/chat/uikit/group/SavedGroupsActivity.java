/*
 * Lists the groups the user saved. The adapter shows each group's name in a one-line platform list
 * row, and getViewBinding attaches the adapter and a click handler to a RecyclerView. initData
 * starts syncGroups, which is static so it can also run with no screen by passing null; in that
 * case it only syncs members.
 */
package com.chat.uikit.group;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.DataListAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;

import java.util.List;

import app.chat.callback.CallbackDispatcher2;
import app.scanholder.ScanModelHolder;
import callback.ResultCallback;
import group.FriendService;

/** The groups the user saved; a tap opens the group's chat. */
public class SavedGroupsActivity extends WKBaseActivity<ViewBinding> {
    /**
     * Items are held as Object and cast to GroupEntity in convert, so every item of the result
     * list must be a GroupEntity, or the cast throws.
     */
    public final DataListAdapter<Object, BaseViewHolder> adapter = new DataListAdapter<Object, BaseViewHolder>(android.R.layout.simple_list_item_1, null) {
        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            holder.setText(android.R.id.text1, ((GroupEntity) item).name);
        }
    };

    @Override
    protected ViewBinding getViewBinding() {
        RecyclerView rv = new RecyclerView(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new CallbackDispatcher2(this, 0));
        return () -> rv;
    }

    @Override
    public void initData() {
        syncGroups(this);
    }

    /** Asks for the saved groups and syncs each group's members, so that its messages and code reach them; page (or null) lists them. */
    public static void syncGroups(SavedGroupsActivity page) {
        ScanModelHolder.instance.request(WKBaseModel.createService(FriendService.class).savedGroups(), new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The list is shown before any member sync starts. Each sync gets a null callback,
                // so nothing waits for it, and an empty result starts no sync at all.
                if (page != null) page.adapter.setList((List<Object>) result);
                for (Object group : (List<Object>) result) ScanModelHolder.instance.syncGroupMembers(((GroupEntity) group).group_no, null);
            }

            @Override
            public void onFail(int code, String msg) {
                if (page != null) page.showToast(msg);
            }
        });
    }
}
