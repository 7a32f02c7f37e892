package com.chat.base.jsbrigde;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.webview.BridgeCallback;
import app.webview.BridgeHandler;
import app.webview.BridgeMessage;
import app.webview.BridgeWebViewClient;

/**
 * A WebView with the JS bridge: native handlers by name, calls into the page with a callback for
 * the answer. Messages sent before the bridge script is in the page wait in the startup list.
 */
public class BridgeWebView extends WebView {
    public final HashMap<String, BridgeCallback> responseCallbacks = new HashMap<>();
    public final HashMap<String, BridgeHandler> messageHandlers = new HashMap<>();
    public BridgeHandler defaultHandler;
    private List<BridgeMessage> startupMessage = new ArrayList<>();
    private long uniqueId;

    @SuppressLint("SetJavaScriptEnabled")
    public BridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public List<BridgeMessage> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<BridgeMessage> messages) {
        startupMessage = messages;
    }

    public void registerHandler(String name, BridgeHandler handler) {
        messageHandlers.put(name, handler);
    }

    /** Calls the page's handler name with data; callback gets its answer. */
    public void callHandler(String name, String data, BridgeCallback callback) {
        BridgeMessage m = new BridgeMessage();
        m.handlerName = name;
        m.data = data;
        if (callback != null) {
            m.callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(m.callbackId, callback);
        }
        queueMessage(m);
    }

    public void queueMessage(BridgeMessage m) {
        if (startupMessage != null) startupMessage.add(m);
        else dispatchMessage(m);
    }

    public void dispatchMessage(BridgeMessage m) {
        String json = m.toJson().replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n");
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
            loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative('" + json + "');");
    }
}
