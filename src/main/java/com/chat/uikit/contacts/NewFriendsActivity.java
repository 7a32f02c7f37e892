/*
 * Shows the friend requests made to the user in a RecyclerView, which getViewBinding builds and
 * returns as the screen's root. Requests are fetched 20 at a time by loadData. A tap opens a
 * dialog whose accept button sends acceptApply for that request, with the result handled through
 * MultiCallback and CallbackDispatcher. A long press opens a one-item menu whose delete action
 * goes through the NewFriendMenu built on a shared NewFriendController.
 */
package com.chat.uikit.contacts;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.DataListAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.base.entity.NewFriendEntity;
import com.chat.base.entity.PopupMenuItem;
import com.chat.base.ui.dialog.AttachDialog;
import com.chat.uikit.R;

import java.util.Collections;
import java.util.List;

import app.chat.callback.CallbackDispatcher;
import app.chat.callback2.MultiCallback;
import app.scan.ContactService;
import app.scanholder.ScanModelHolder;
import callback.ResultCallback;
import newfriend.NewFriendController;
import newfriend.NewFriendMenu;
import refresh.listener.PageLoadListener;
import utils.DialogUtils;

/**
 * The friend requests made to the user, page by page; a tap offers to accept one (its row goes once
 * the server took it), a long press to delete one.
 */
public class NewFriendsActivity extends WKBaseActivity<ViewBinding> {
    /**
     * Starts at 1. loadData takes its page as a parameter and does not change this field.
     */
    public int page = 1;
    public final PageLoadListener pageLoader = new MultiCallback(this, 0);
    public final DataListAdapter<Object, BaseViewHolder> adapter = new DataListAdapter<Object, BaseViewHolder>(android.R.layout.simple_list_item_2, null) {
        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            NewFriendEntity entity = (NewFriendEntity) item;
            holder.setText(android.R.id.text1, entity.apply_name);
            holder.setText(android.R.id.text2, entity.remark);
        }
    };

    @Override
    protected ViewBinding getViewBinding() {
        RecyclerView rv = new RecyclerView(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // Created once and shared by the delete item of every long press.
        NewFriendController controller = new NewFriendController(this);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The entity is read by position at tap time, so it matches the list as it is now
            // shown.
            NewFriendEntity entity = (NewFriendEntity) adapter.items.get(position);
            DialogUtils.showDialog(this, entity.apply_name, entity.remark, true, getString(R.string.cancel),
                    getString(R.string.accept_apply), which -> {
                        // Only which == 1 sends the request; cancel or any other value does
                        // nothing.
                        if (which == 1) ScanModelHolder.instance.request(WKBaseModel.createService(ContactService.class).acceptApply(entity.apply_uid),
                                new MultiCallback(new CallbackDispatcher(4, this, entity), 17));
                    });
        });
        adapter.setOnItemLongClickListener((a, view, position) -> {
            NewFriendEntity entity = (NewFriendEntity) adapter.items.get(position);
            // Only one menu item, delete, bound to this entity.
            new AttachDialog(this, Collections.singletonList(new PopupMenuItem(getString(R.string.base_delete),
                    new CallbackDispatcher(0, new NewFriendMenu(controller), entity)))).show();
            // Returning true consumes the long press, so the click listener does not also open the
            // accept dialog.
            return true;
        });
        // The binding's root is the RecyclerView built above.
        return () -> rv;
    }

    @Override
    public void setTitle(TextView titleTv) {
        titleTv.setText(R.string.new_friends);
    }

    @Override
    public void initData() {
        // Does not call loadData itself; the start is left to pageLoader.
        pageLoader.resetFriendCount();
    }

    /** Loads the page of requests: page 1 replaces the list, later pages add to it. */
    public void loadData(int page) {
        // The page size is fixed at 20, so page 2 asks for requests 21 to 40.
        ScanModelHolder.instance.request(WKBaseModel.createService(ContactService.class).applyList(page, 20), new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                List<Object> list = (List<Object>) result;
                // Page 1 drops the old rows, so a refresh does not show duplicates. Any later page
                // appends to the rows already shown.
                if (page == 1) adapter.setList(list);
                else adapter.addData(list);
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the list stays as it was and only the server's message is shown.
                showToast(msg);
            }
        });
    }
}
