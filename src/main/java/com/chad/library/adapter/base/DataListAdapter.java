/*
 * Exposes the adapter's backing list as items, which is never null.
 */
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/** BRVAH's BaseQuickAdapter; items is its data list. */
public abstract class DataListAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    public final List<T> items;

    public DataListAdapter(int layoutResId, List<T> data) {
        // A null list becomes a new empty ArrayList. That same list goes to the superclass and
        // into items.
        this(layoutResId, data == null ? new ArrayList<>() : data, 0);
    }

    private DataListAdapter(int layoutResId, List<T> data, int unused) {
        super(layoutResId, data);
        items = data;
    }
}
