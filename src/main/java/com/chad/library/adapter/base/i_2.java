package com.chad.library.adapter.base;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/** BRVAH's BaseQuickAdapter under its short name; b is its data list. */
public abstract class i_2<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    public final List<T> b;

    public i_2(int layoutResId, List<T> data) {
        this(layoutResId, data == null ? new ArrayList<>() : data, 0);
    }

    private i_2(int layoutResId, List<T> data, int unused) {
        super(layoutResId, data);
        b = data;
    }
}
