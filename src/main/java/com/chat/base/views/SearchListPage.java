/*
 * Builds a vertical page in code: a one-line search field with the given hint, above a
 * RecyclerView that uses the given adapter in a vertical layout. Typing reaches the caller only
 * through the optional watcher.
 */
package com.chat.base.views;

import android.content.Context;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A page of a search field over a list, as the pick and search screens show it. */
public final class SearchListPage extends LinearLayout {
    public final EditText searchInput;
    public final RecyclerView list;

    public SearchListPage(Context context, int hintRes, TextWatcher watcher, RecyclerView.Adapter<?> adapter) {
        super(context);
        setOrientation(VERTICAL);
        searchInput = new EditText(context);
        // Keeps the query on one line, so Enter does not insert a line break.
        searchInput.setSingleLine();
        searchInput.setHint(hintRes);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        addView(searchInput);
        addView(list);
        // A null watcher leaves the field with no text listener.
        if (watcher != null) searchInput.addTextChangedListener(watcher);
    }
}
