package com.chat.uikit.search;



import com.chad.library.adapter.base.DataListAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.base.views.SearchListPage;
import com.chat.uikit.R;

import java.util.ArrayList;
import java.util.Collections;

import addfriends.AddFriendsBinding;
import app.callback.ObjectDispatcher;
import app.input.TextChangeListener;
import app.scanholder.ScanModelHolder;
import search.UserSearchListener;
import usermodel.UserModel;
import usermodel.UserService;
import utils.DialogUtils;

/**
 * Add friends: typing searches the server for a user; tapping the found user opens the chat with them,
 * and one who is no friend yet has an add button that sends a friend request.
 */
public class AddFriendsActivity extends WKBaseActivity<AddFriendsBinding> implements UserSearchListener {
    public AddFriendsBinding binding;
    public final DataListAdapter<SearchUserEntity, BaseViewHolder> adapter = new DataListAdapter<SearchUserEntity, BaseViewHolder>(android.R.layout.simple_list_item_2, null) {
        @Override
        protected void convert(BaseViewHolder holder, SearchUserEntity item) {
            holder.setText(android.R.id.text1, item.data == null ? "" : item.data.name);
            holder.setText(android.R.id.text2, item.showApply ? getString(R.string.add_friend) : "");
        }
    };

    @Override
    protected AddFriendsBinding getViewBinding() {
        SearchListPage page = new SearchListPage(this, R.string.search, null, adapter);
        binding = new AddFriendsBinding(page, page.searchInput);
        return binding;
    }

    @Override
    public void initListener() {
        binding.searchInput.addTextChangedListener(new TextChangeListener(this, 12));
        adapter.setOnItemClickListener(new ObjectDispatcher(this, 9));
        // a user who can still be asked has an add button: the request goes with the message typed
        adapter.addChildClickViewIds(android.R.id.text2);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            SearchUserEntity user = adapter.items.get(position);
            if (user.showApply) DialogUtils.showInputDialog(this, getString(R.string.add_friend), getString(R.string.apply_hint),
                    getString(R.string.add_friend), text -> ScanModelHolder.instance.applyFriend(user.data.uid, "", text,
                            (code, msg) -> showToast(code == 200 ? getString(R.string.apply_sent) : msg)));
        });
    }

    /** An empty field clears the result; other text is searched (ObjectDispatcher kind 9 answers). */
    public static void onSearchTextChanged(AddFriendsActivity activity) {
        String keyword = activity.binding.searchInput.getText().toString().trim();
        if (keyword.isEmpty()) {
            activity.adapter.setList(new ArrayList<>());
            return;
        }
        UserModel.instance.request(WKBaseModel.createService(UserService.class).search(keyword), new ObjectDispatcher(activity, 9));
    }

    @Override
    public void onSearchResult(int code, String msg, SearchUserEntity user) {
        if (code == 200 && user != null && user.data != null) {
            adapter.setList(new ArrayList<>(Collections.singletonList(user)));
        } else {
            adapter.setList(new ArrayList<>());
            if (code != 200) showToast(msg);
        }
    }
}
