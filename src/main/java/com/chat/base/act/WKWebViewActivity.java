package com.chat.base.act;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.base.jsbrigde.BridgeWebView;

import app.webview2.WebViewJsHandler;

/**
 * A web page (extra "url") in a BridgeWebView, opened from a chat (extras "channelID",
 * "channelType") or alone; the page's JS can close it, ask for authorization, read the chat and
 * open a chat.
 */
public class WKWebViewActivity extends AppCompatActivity {
    public BridgeWebView webView;
    public String channelId;
    public byte channelType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelId = getIntent().getStringExtra("channelID");
        channelType = getIntent().getByteExtra("channelType", (byte) 0);
        webView = new BridgeWebView(this);
        setContentView(webView);
        String[] handlers = {"quit", "getAuthCode", "getChannel", "showConversation"};
        for (int i = 0; i < handlers.length; i++) webView.registerHandler(handlers[i], new WebViewJsHandler(this, i));
        String url = getIntent().getStringExtra("url");
        if (url != null) webView.loadUrl(url);
    }
}
