package com.chat.base.act;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.base.R;
import com.chat.base.jsbrigde.BridgeWebView;

import app.webview2.WebViewJsHandler;
import tortemex.FloatWebHolder;

/**
 * A web page (extra "url") in a BridgeWebView, opened from a chat (extras "channelID",
 * "channelType") or alone; the page's JS can close it, ask for authorization, read the chat and
 * open a chat. The float button moves the page into the floating web window.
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
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        Button floatBtn = new Button(this);
        floatBtn.setId(R.id.floatBtn);
        floatBtn.setText(R.string.float_window);
        // the page shrinks to the floating window, which stays over the app's screens
        floatBtn.setOnClickListener(v -> {
            FloatWebHolder.helper.open(this, webView.getUrl() != null ? webView.getUrl() : getIntent().getStringExtra("url"));
            finish();
        });
        page.addView(floatBtn);
        page.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        String[] handlers = {"quit", "getAuthCode", "getChannel", "showConversation"};
        for (int i = 0; i < handlers.length; i++) webView.registerHandler(handlers[i], new WebViewJsHandler(this, i));
        String url = getIntent().getStringExtra("url");
        if (url != null) webView.loadUrl(url);
    }
}
