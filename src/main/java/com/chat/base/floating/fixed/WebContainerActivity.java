/*
 * Shows the shared floating web page full screen. It reuses the web view held by FloatWebHolder,
 * or makes one and loads the intent's url.
 */
package com.chat.base.floating.fixed;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.base.jsbrigde.BridgeWebView;
import com.google.zxing.qrcode.encoder.FloatWebPage;

import tortemex.FloatWebHolder;

/** The floating page shown full screen ("url" loads a new page when no floating page is open). */
public class WebContainerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        setContentView(content);
        FloatWebPage helper = FloatWebHolder.helper;
        if (helper.webView == null) {
            // Built with the application context, so the view does not depend on this activity and
            // can outlive it.
            helper.webView = new BridgeWebView(getApplicationContext());
            String url = getIntent().getStringExtra("url");
            if (url != null) helper.webView.loadUrl(url);
        }
        // Mode 1 marks the page as shown by this screen. onDestroy checks it.
        helper.mode = 1;
        helper.detach();
        content.addView(helper.webView);
    }

    @Override
    protected void onDestroy() {
        // If the mode changed while this screen was open, the view is left as it is.
        if (FloatWebHolder.helper.mode == 1) FloatWebHolder.helper.detach();
        super.onDestroy();
    }
}
