package com.chat.base.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.chat.base.R;
import com.lxj.xpopup.impl.LoadingPopupView;

import utils.ToastHelper;

/**
 * Base of the app's screens: shows the binding's root under a title, then calls initPresenter,
 * initView, initListener and initData in that order.
 */
public abstract class WKBaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    public VB wkVBinding;
    public LoadingPopupView loadingPopup;
    /** The action at the right of the title (e.g. save) of screens that have one. */
    public View titleRightView;

    protected abstract VB getViewBinding();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wkVBinding = getViewBinding();
        TextView titleTv = wkVBinding.getRoot().findViewById(R.id.titleTv);
        if (titleTv == null) {
            LinearLayout page = new LinearLayout(this);
            page.setOrientation(LinearLayout.VERTICAL);
            titleTv = new TextView(this);
            titleTv.setId(R.id.titleTv);
            titleTv.setTextSize(18);
            titleTv.setPadding(32, 24, 32, 24);
            page.addView(titleTv);
            page.addView(wkVBinding.getRoot(), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(page);
        } else {
            setContentView(wkVBinding.getRoot());
        }
        loadingPopup = new LoadingPopupView(this);
        toggleStatusBarMode();
        setTitle(titleTv);
        initPresenter();
        initView();
        initListener();
        initData();
    }

    public void setTitle(TextView titleTv) {
    }

    /** Sets the status bar's look for this screen (none by default). */
    public void toggleStatusBarMode() {
    }

    public void showTitleRightView() {
        if (titleRightView != null) titleRightView.setVisibility(View.VISIBLE);
    }

    public void hideTitleRightView() {
        if (titleRightView != null) titleRightView.setVisibility(View.GONE);
    }

    /** Ends the wait of a title action whose request failed: the action can be tapped again. */
    public void hideTitleRightLoading() {
        loadingPopup.dismiss();
        if (titleRightView != null) titleRightView.setEnabled(true);
    }

    public void initPresenter() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    public void showToast(String msg) {
        ToastHelper.INSTANCE.show(msg);
    }

    /** The extra under key if it is of this type (Parcelable or Serializable), else null. */
    public <T> T getParcelableExtraSafe(Intent intent, String key, Class<T> type) {
        Bundle extras = intent == null ? null : intent.getExtras();
        Object value = extras == null ? null : extras.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    @Override
    protected void onDestroy() {
        if (loadingPopup != null) loadingPopup.dismiss();
        super.onDestroy();
    }
}
