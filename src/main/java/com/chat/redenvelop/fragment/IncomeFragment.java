/*
 * Bill tab for income entries. initView creates the BillAdapter over items and sets up the
 * RecyclerView with the bill decoration. initListener gives load-more and item clicks to
 * IncomeLoadListener and needs the adapter built first. initData sets page back to 1 and requests
 * bills with filter 1.
 */
package com.chat.redenvelop.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import binding.FragmentViewBinding;

import com.chat.base.base.WKBaseFragment;
import com.chat.redenvelop.R;

import adapter.BillAdapter;

import databinding.FragmentListBinding;

import decoration.BillItemDecoration;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import listener.IncomeLoadListener;

import app.redpacket.RedPacketApiHolder;

import java.util.ArrayList;

public class IncomeFragment extends WKBaseFragment {

    public BillAdapter adapter;
    /**
     * Reset to 1 in initData. IncomeLoadListener gets the fragment, so it can read and change this
     * page value.
     */
    public int page = 1;
    /**
     * Given to the adapter through setList in initView.
     */
    public ArrayList items = new ArrayList<>();

    @Override
    public final FragmentViewBinding getViewBinding() {
        return FragmentListBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void initListener() {
        // adapter is created in initView; calling this method first would dereference null.
        BaseLoadMoreModule m = adapter.getLoadMoreModule();
        m.setOnLoadMoreListener(new IncomeLoadListener(IncomeFragment.this));
        m.setEnableLoadMore(true);
        // One listener class serves both item taps and load-more.
        adapter.setOnItemClickListener(new IncomeLoadListener(IncomeFragment.this));
    }

    @Override
    public final void initView() {
        adapter = new BillAdapter();
        ((FragmentListBinding) wkVBinding).recyclerView.addItemDecoration(new BillItemDecoration(getContext()));
        ((FragmentListBinding) wkVBinding).recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((FragmentListBinding) wkVBinding).recyclerView.setAdapter(adapter);
        adapter.setList(items);
        // The empty view appears while the list holds no rows.
        adapter.setEmptyView(R.layout.layout_empty_view);
    }

    @Override
    public final void initData() {
        page = 1;
        // Passes filter 1, against 0 in AllFragment and -1 in ExpenditureFragment. The reply goes
        // to a new IncomeLoadListener.
        RedPacketApiHolder.client.getBills(1, page, new IncomeLoadListener(IncomeFragment.this));
    }
}
