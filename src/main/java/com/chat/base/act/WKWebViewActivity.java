package com.chat.base.act;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.base.jsbrigde.BridgeWebView;

/** A web page (extra "url") in a BridgeWebView. */
public class WKWebViewActivity extends AppCompatActivity {
    public BridgeWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new BridgeWebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) webView.loadUrl(url);
    }
}
