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
 * The floating web page (kept under this short name): one BridgeWebView (d) shown in a
 * FixedFloatWebWindow (e_3) while the mode b is 2, or full screen while it is 1. Minimized, it
 * leaves a bubble on the last activity whose tap brings the window back.
 */
public final class i_2 {
    public int b;
    public BridgeWebView d;
    public Object e_3;
    public Activity activity;
    public FloatWebWebViewClick bubble;

    /** Loads url in a new floating page over activity. */
    public void open(Activity activity, String url) {
        e();
        d = new BridgeWebView(activity.getApplicationContext());
        d.setWebViewClient(new BridgeWebViewClient(this));
        d.loadUrl(url);
        l(activity);
    }

    /** Shows the floating window over activity. */
    public void l(Activity activity) {
        this.activity = activity;
        FixedFloatWebWindow window = (FixedFloatWebWindow) e_3;
        if (window == null) {
            window = new FixedFloatWebWindow(activity.getApplication());
            window.windowScale = 0.8f;
            window.webListener = new WebListener();
            e_3 = window;
        }
        b = 2;
        // a floating window hides when the app goes to the background, and comes back with it
        AppConfig2.getInstance().putBoolean(AppConfig.getUid() + "_float_window_need_recover", true);
        i();
    }

    /** Minimizes: the window hides and a bubble stays on the activity. */
    public void h() {
        FixedFloatWebWindow window = (FixedFloatWebWindow) e_3;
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
    public void i() {
        FixedFloatWebWindow window = (FixedFloatWebWindow) e_3;
        removeBubble();
        if (window == null || d == null) return;
        j();
        window.webView = d;
        window.webContainer.addView(d);
        window.show();
    }

    /** Takes the page out of where it is shown. */
    public void j() {
        removeBubble();
        if (d != null && d.getParent() != null) ((ViewGroup) d.getParent()).removeView(d);
    }

    /** Closes the page. */
    public void e() {
        FixedFloatWebWindow window = (FixedFloatWebWindow) e_3;
        if (window != null) window.hide();
        j();
        if (d != null) d.destroy();
        d = null;
        e_3 = null;
        b = 0;
    }

    private void removeBubble() {
        if (bubble != null) bubble.hide();
        bubble = null;
    }
}
