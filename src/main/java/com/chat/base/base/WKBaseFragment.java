package com.chat.base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/** Base of the app's fragments: shows the binding's root, then initView, initListener, initData. */
public abstract class WKBaseFragment<VB extends ViewBinding> extends Fragment {
    public VB wkVBinding;

    protected abstract VB getViewBinding();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        wkVBinding = getViewBinding();
        return wkVBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    /** The back button of a fragment's page: closes its screen. */
    public static void onViewClick(WKBaseFragment<?> fragment, View view) {
        fragment.requireActivity().finish();
    }
}
