package com.google.zxing.qrcode.encoder;

import android.app.Activity;
import android.view.ViewGroup;

import com.chat.base.R;
import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;
import com.chat.base.jsbrigde.BridgeWebView;

import app.media.bridge.WebListener;
import app.webview.BridgeWebViewClient;
import ref.ActivityRef;
import tortemex.FixedFloatWebWindow;
import tortemex.FloatWebWebViewClick;

/**
 * The floating web page: one BridgeWebView (webView) shown in a
 * FixedFloatWebWindow (floatWindow) while its mode is 2, or full screen while it is 1. Minimized, it
 * leaves a bubble on the last activity whose tap brings the window back.
 */
public final class FloatWebPage {
    public int mode;
    public BridgeWebView webView;
    public Object floatWindow;
    public Activity activity;
    public FloatWebWebViewClick bubble;

    /** Loads url in a new floating page over activity. */
    public void open(Activity activity, String url) {
        close();
        webView = new BridgeWebView(activity.getApplicationContext());
        webView.setWebViewClient(new BridgeWebViewClient(this));
        webView.loadUrl(url);
        show(activity);
    }

    /** Shows the floating window over activity. */
    public void show(Activity activity) {
        this.activity = activity;
        FixedFloatWebWindow window = (FixedFloatWebWindow) floatWindow;
        if (window == null) {
            window = new FixedFloatWebWindow(activity.getApplication());
            window.windowScale = 0.8f;
            window.webListener = new WebListener();
            floatWindow = window;
        }
        mode = 2;
        // a floating window hides when the app goes to the background, and comes back with it
        AppConfig2.getInstance().putBoolean(AppConfig.getUid() + "_float_window_need_recover", true);
        restore();
    }

    /** Minimizes: the window hides and a bubble stays on the activity. */
    public void minimize() {
        FixedFloatWebWindow window = (FixedFloatWebWindow) floatWindow;
        if (window != null) window.hide();
        if (activity != null && bubble == null) {
            bubble = new FloatWebWebViewClick(activity);
            bubble.activityHolder = new ActivityRef(activity, 0);
            bubble.setContentView(R.layout.float_web_bubble);
            bubble.findView(R.id.webIv).setOnClickListener(bubble);
            bubble.show();
        }
    }

    /** Restores the window with the page in it. */
    public void restore() {
        FixedFloatWebWindow window = (FixedFloatWebWindow) floatWindow;
        removeBubble();
        if (window == null || webView == null) return;
        detach();
        window.webView = webView;
        window.webContainer.addView(webView);
        window.show();
    }

    /** Takes the page out of where it is shown. */
    public void detach() {
        removeBubble();
        if (webView != null && webView.getParent() != null) ((ViewGroup) webView.getParent()).removeView(webView);
    }

    /** Closes the page. */
    public void close() {
        FixedFloatWebWindow window = (FixedFloatWebWindow) floatWindow;
        if (window != null) window.hide();
        detach();
        if (webView != null) webView.destroy();
        webView = null;
        floatWindow = null;
        mode = 0;
    }

    private void removeBubble() {
        if (bubble != null) bubble.hide();
        bubble = null;
    }
}
