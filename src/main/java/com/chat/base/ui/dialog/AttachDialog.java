/*
 * Builds a menu popup from a list. The items are copied into a ClaimsAdapter in POPUP_MENU mode
 * and shown in a vertical RecyclerView. Item clicks go to a CallbackDispatcher that holds both
 * this popup and the adapter.
 */
package com.chat.base.ui.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.entity.PopupMenuItem;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.List;

import adapter.ClaimsAdapter;
import app.chat.callback.CallbackDispatcher;

/** A popup menu of PopupMenuItems: a tap runs the item's action and closes the menu. */
public class AttachDialog extends BasePopupView {
    public final ClaimsAdapter adapter;

    public AttachDialog(Context context, List<PopupMenuItem> items) {
        super(context);
        // A copy, so changes the adapter makes to its list do not touch the caller's list.
        adapter = new ClaimsAdapter(android.R.layout.simple_list_item_1, ClaimsAdapter.POPUP_MENU, new ArrayList<>(items));
        adapter.setOnItemClickListener(new CallbackDispatcher(0, this, adapter));
        RecyclerView rv = new RecyclerView(context);
        // A vertical list with one row per menu item.
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        addView(rv);
    }
}
