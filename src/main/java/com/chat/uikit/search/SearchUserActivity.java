/*
 * Looks up one user on the server by the text typed and opens that user's detail screen. The page
 * is a single-line field above a search button, and initListener registers the field's text
 * listener. A click sends the trimmed text to the search service. The answer reaches
 * onSearchResult through an ObjectDispatcher, which opens UserDetailActivity with the found uid or
 * shows a toast.
 */
package com.chat.uikit.search;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.R;
import com.chat.uikit.user.UserDetailActivity;

import app.callback.ObjectDispatcher;
import app.input.TextChangeListener;
import search.UserSearchListener;
import uikitbinding.SearchUserBinding;
import usermodel.UserModel;
import usermodel.UserService;

/** Finds a user by phone or user name (search is enabled while text is typed) and opens their details. */
public class SearchUserActivity extends WKBaseActivity<SearchUserBinding> implements UserSearchListener {

    @Override
    protected SearchUserBinding getViewBinding() {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setSingleLine();
        search.setHint(R.string.hint_name);
        Button button = new Button(this);
        button.setText(R.string.search);
        // Disabled and drawn at 0.2 alpha when the page is built, before any text is typed.
        button.setEnabled(false);
        button.setAlpha(0.2f);
        page.addView(search);
        page.addView(button);
        // The field and the button travel in this binding as wkVBinding, which initListener and
        // the static getters read.
        return new SearchUserBinding(page, search, button);
    }

    @Override
    public void initListener() {
        wkVBinding.searchEt.addTextChangedListener(new TextChangeListener(this, 15));
        wkVBinding.searchButton.setOnClickListener(v -> UserModel.instance.request(
                WKBaseModel.createService(UserService.class).search(wkVBinding.searchEt.getText().toString().trim()),
                new ObjectDispatcher(this, 9)));
    }

    /**
     * The four getters below return the same binding and differ only in name.
     */
    public static SearchUserBinding getEnableBinding(SearchUserActivity activity) {
        return activity.wkVBinding;
    }

    public static SearchUserBinding getShowBinding(SearchUserActivity activity) {
        return activity.wkVBinding;
    }

    public static SearchUserBinding getDisableBinding(SearchUserActivity activity) {
        return activity.wkVBinding;
    }

    public static SearchUserBinding getDimBinding(SearchUserActivity activity) {
        return activity.wkVBinding;
    }

    @Override
    public void onSearchResult(int code, String msg, SearchUserEntity user) {
        if (code == 200 && user != null && user.data != null) {
            startActivity(new Intent(this, UserDetailActivity.class).putExtra("uid", user.data.uid));
        } else {
            // A 200 answer without a user or its data means nothing was found, so the no-data text
            // is shown instead of the server's message.
            showToast(code == 200 ? getString(R.string.no_data) : msg);
        }
    }
}
