/*
 * Shows a paged list of red envelope records in one of two modes, chosen by the "type" argument.
 * Type 0 uses ZeroTypeBillAdapter and getReceivedList, with replies going to an ObjectDispatcher
 * with index 20. Any other value uses OtherTypeBillAdapter and getSentList, with replies going to
 * a CallbackDispatcher with index 24. Both modes ask for 20 records per page. Load-more goes
 * through RecordsLoadListener with the matching index, and requestData reads the shared page
 * field.
 */
package com.chat.redenvelop.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.FragmentViewBinding;

import com.chat.base.base.WKBaseFragment;
import com.chat.base.base.WKBaseModel;
import com.chat.redenvelop.R;

import app.callback.CallbackDispatcher;
import app.callback.ObjectDispatcher;
import app.redpacket.RedPacketApi;
import app.redpacket.RedPacketApiHolder;

import adapter.OtherTypeBillAdapter;
import adapter.ZeroTypeBillAdapter;

import databinding.EnvelopeRecordsBinding;

import java.util.ArrayList;

import androidx.viewbinding.ViewBindings;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import listener.RecordsLoadListener;

public class EnvelopeRecordsFragment extends WKBaseFragment {

    /**
     * Stays 0 until initData sets it to 1. requestData sends it as it stands.
     */
    public int page;
    public OtherTypeBillAdapter otherTypeAdapter;
    public ZeroTypeBillAdapter zeroTypeAdapter;
    /**
     * Stays 0 when there are no arguments or the key is absent, so type 0 is the default mode.
     */
    public int type;
    public int count = 0;

    // Binds the layout's views by hand and fails on the first missing one.
    @Override
    public final FragmentViewBinding getViewBinding() {
        View view = getLayoutInflater().inflate(R.layout.fragment_envelope_recoders, null, false);
        // id follows each lookup, so the exception below names the view that was not found.
        int id = R.id.rv;
        RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (rv != null) {
            id = R.id.tvAmount;
            TextView tvAmount = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvAmount != null) {
                id = R.id.tvTotalCount;
                TextView tvTotalCount = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvTotalCount != null) {
                    // The root is cast to LinearLayout, so the layout's top view must be one.
                    return new EnvelopeRecordsBinding((LinearLayout) view, rv, tvAmount, tvTotalCount);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        // Reports the missing view by its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        super.initView();
        // Arguments are read in initView, so type must be set before initData calls requestData.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }
        // Only one adapter is created; the other stays null, so any code that uses one must check
        // type first.
        if (type == 0) {
            zeroTypeAdapter = new ZeroTypeBillAdapter(R.layout.item_bill_item, new ArrayList<>());
            ((EnvelopeRecordsBinding) wkVBinding).recyclerView.setAdapter(zeroTypeAdapter);
            zeroTypeAdapter.setEmptyView(R.layout.layout_empty_view);
            // Load-more index 0 goes with the type-0 adapter and index 1 with the other.
            BaseLoadMoreModule loadMore = zeroTypeAdapter.getLoadMoreModule();
            loadMore.setOnLoadMoreListener(new RecordsLoadListener(EnvelopeRecordsFragment.this, 0));
            loadMore.setEnableLoadMore(true);
        } else {
            otherTypeAdapter = new OtherTypeBillAdapter(R.layout.item_bill_item, new ArrayList<>());
            ((EnvelopeRecordsBinding) wkVBinding).recyclerView.setAdapter(otherTypeAdapter);
            otherTypeAdapter.setEmptyView(R.layout.layout_empty_view);
            BaseLoadMoreModule loadMore = otherTypeAdapter.getLoadMoreModule();
            loadMore.setOnLoadMoreListener(new RecordsLoadListener(EnvelopeRecordsFragment.this, 1));
            loadMore.setEnableLoadMore(true);
        }
    }

    @Override
    public final void initData() {
        super.initData();
        // Each initData starts again at page 1.
        page = 1;
        requestData();
    }

    // Loads one page of 20 records of the fragment's type.
    public final void requestData() {
        Log.d("EnvelopeRecordsFragment", "requestData: ------------------page==" + page);
        if (type == 0) {
            RedPacketApiHolder.client.request(WKBaseModel.createService(RedPacketApi.class).getReceivedList(page, 20), new ObjectDispatcher(EnvelopeRecordsFragment.this, 20));
        } else {
            // The sent list's reply uses a CallbackDispatcher, while the received list's reply
            // uses an ObjectDispatcher.
            RedPacketApiHolder.client.request(WKBaseModel.createService(RedPacketApi.class).getSentList(page, 20), new CallbackDispatcher(EnvelopeRecordsFragment.this, 24));
        }
    }
}
