/*
 * Shows the phone's contacts that the server matched to users, on a page built in code as a search
 * field above a list. onCreate builds the page, then asks for the contacts permission and hands
 * the granted flag to a CallbackDispatcher. uploadContacts posts the contacts, and only on success
 * does loadMailList fetch the matches; handleMailListResult puts that answer into mailList and the
 * adapter. A failed upload also goes through handleMailListResult, with a null list, so it only
 * shows the message. Tapping a row opens an input dialog for a friend request.
 */
package com.chat.uikit.search;

import android.Manifest;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.R;
import com.chat.uikit.enity.MailListEntity;

import java.util.ArrayList;
import java.util.List;

import app.callback.CallbackDispatcher;
import app.callback2.CallbackRouter;
import app.input.TextChangeListener;
import app.maillist.MailListRequest;
import callback.ResultCallback;
import maillist.MailListModelHolder;
import maillist.MailListService;
import utils.DialogUtils;
import utils.ToastHelper;

/**
 * The phone's contacts that use the app: once the contacts permission is granted they are read
 * and sent to the server, which answers the matching users; a search filters them, and a tap on one
 * sends that user a friend request.
 */
public class MailListActivity extends AppCompatActivity {
    /**
     * Replaced whole, never appended to, by each successful mail-list answer; it starts empty, so
     * reading it before the first answer gives no contacts rather than null.
     */
    public List<MailListEntity> mailList = new ArrayList<>();
    public BaseQuickAdapter<MailListEntity, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setHint(R.string.search);
        search.addTextChangedListener(new TextChangeListener(this, 13));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows a contact's name on the first line and phone on the second; the data
        // starts null and is filled by handleMailListResult.
        adapter = new BaseQuickAdapter<MailListEntity, BaseViewHolder>(android.R.layout.simple_list_item_2, null) {
            @Override
            protected void convert(BaseViewHolder holder, MailListEntity item) {
                holder.setText(android.R.id.text1, item.name).setText(android.R.id.text2, item.phone);
            }
        };
        list.setAdapter(adapter);
        // a tap asks the contact's user to be a friend, with the message typed
        adapter.setOnItemClickListener((a, view, position) -> DialogUtils.showInputDialog(this, getString(R.string.add_friend),
                getString(R.string.apply_hint), getString(R.string.add_friend),
                new app.chat.callback.CallbackDispatcher(0, this, adapter.getItem(position))));
        page.addView(search);
        page.addView(list);
        setContentView(page);
        // Created before the launcher, so the permission callback below has something to hand the
        // granted flag to.
        CallbackDispatcher permission = new CallbackDispatcher(this, 0);
        // Registering inside onCreate keeps it before the activity starts, as the result API
        // needs; the permission request is launched every time the screen is created.
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> permission.onResult(granted))
                .launch(Manifest.permission.READ_CONTACTS);
    }

    public void showToast(String msg) {
        ToastHelper.INSTANCE.show(msg);
    }

    /** Sends the contacts to the server, then asks for the users among them. */
    public static void uploadContacts(MailListActivity activity, List<MailListEntity> contacts) {
        // The upload's answer is handled here directly: success ignores the result and chains the
        // mail-list request.
        MailListModelHolder.INSTANCE.request(WKBaseModel.createService(MailListService.class).addMailList(contacts),
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        loadMailList(activity);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A null list makes handleMailListResult show msg and leave the current
                        // list as it was.
                        handleMailListResult(activity, code, msg, null);
                    }
                });
    }

    public static void loadMailList(MailListActivity activity) {
        MailListModelHolder.INSTANCE.request(WKBaseModel.createService(MailListService.class).getMailList(),
                new CallbackRouter(new MailListRequest(activity), 12));
    }

    /** Answer of the mail-list request: the users are shown, or the failure. */
    @SuppressWarnings("unchecked")
    public static void handleMailListResult(MailListActivity activity, int code, String msg, List<?> list) {
        // A 200 answer with no list counts as a failure too, so such an answer shows msg and keeps
        // the list on screen.
        if (code != 200 || list == null) {
            activity.showToast(msg);
            return;
        }
        // The cast is unchecked, so the elements are taken to be MailListEntity; copying into a
        // new ArrayList keeps mailList separate from the list passed in.
        activity.mailList = new ArrayList<>((List<MailListEntity>) list);
        activity.adapter.setList(activity.mailList);
    }
}
