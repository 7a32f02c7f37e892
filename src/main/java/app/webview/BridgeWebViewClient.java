package app.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chat.base.jsbrigde.BridgeWebView;
import com.google.zxing.qrcode.encoder.FloatWebPage;

import core.AppContext;

import common.shared.SharedConstants;

import tortemex.FixedFloatWebWindow;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * One client serves two owners, chosen by constructor: mode 0 drives a BridgeWebView, any other
 * mode a FloatWebPage. The target is cast back to that type in every callback, so mode and target must
 * always match.
 */
public final class BridgeWebViewClient extends WebViewClient {
    public final int mode;

    public final Object target;

    public BridgeWebViewClient(BridgeWebView webView) {
        super();
        this.mode = 0;
        this.target = webView;
    }

    public BridgeWebViewClient(FloatWebPage owner) {
        super();
        this.mode = 1;
        this.target = owner;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (mode) {
            case 0:
                super.onPageFinished(view, url);
                Context context = view.getContext();
                InputStream stream = null;
                String script;
                try {
                    stream = context.getAssets().open("WebViewJavascriptBridge.js");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                    StringBuilder builder = new StringBuilder();

                    String line;
                    // Lines are joined with no separator, so the script must not depend on line
                    // breaks. A // comment after code on the same line would swallow everything
                    // after it.
                    do {
                        line = reader.readLine();
                        // single-line comments of the script are left out
                        if (line != null && !line.matches("^\\s*\\/\\/.*")) {
                            builder.append(line);
                        }
                    } while (line != null);

                    reader.close();
                    stream.close();
                    script = builder.toString();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    script = null;
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

                view.loadUrl("javascript:" + script);
                BridgeWebView webView = (BridgeWebView) this.target;
                // Messages queued before the bridge existed are dispatched once and then the list
                // is cleared, so a later page finish does not send them again.
                if (webView.getStartupMessage() != null) {
                    for (BridgeMessage message : webView.getStartupMessage()) {
                        webView.dispatchMessage(message);
                    }

                    webView.setStartupMessage(null);
                }

                return;
            default:
                super.onPageFinished(view, url);
                FloatWebPage owner = (FloatWebPage) this.target;
                // When mode is 2, the finish goes to the float window held in floatWindow, if there is one.
                // Otherwise a find_page_finished event is posted.
                if (owner.mode == 2) {
                    // floatWindow is cast to FixedFloatWebWindow, so in mode 2 it must hold that
                    // type or be null.
                    FixedFloatWebWindow window = (FixedFloatWebWindow) owner.floatWindow;
                    if (window != null) {
                        window.onPageFinished(view, url);
                    }
                } else {
                    SharedConstants.INSTANCE.post(null, "find_page_finished");
                }
                return;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (mode) {
            case 0:
                // The bridge view cancels the load on any certificate error, while other owners
                // get the WebViewClient default.
                handler.cancel();
                break;
            default:
                super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (this.mode) {
            case 0:
                try {
                    // The whole URL is decoded first, so an encoded slash in the data becomes a
                    // real one and takes part in the splits below. If decoding throws, the raw URL
                    // is used.
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                boolean isReturn = url.startsWith("yy://return/");
                boolean handled = true;
                BridgeWebView webView = (BridgeWebView) this.target;
                if (isReturn) {
                    // yy://return/<function name>/<data>
                    String[] parts = url.replace("yy://return/", "").split("/");
                    String messageJson = null;
                    String functionName;
                    if (parts.length >= 1) {
                        functionName = parts[0];
                    } else {
                        functionName = null;
                    }
                    HashMap callbacks = webView.responseCallbacks;
                    BridgeCallback callback = (BridgeCallback) callbacks.get(functionName);
                    // For _fetchQueue the data is taken verbatim after the prefix rather than
                    // split and rejoined.
                    if (url.startsWith("yy://return/_fetchQueue/")) {
                        messageJson = url.replace("yy://return/_fetchQueue/", "");
                    } else {
                        String[] segments = url.replace("yy://return/", "").split("/");
                        if (segments.length >= 2) {
                            StringBuilder builder = new StringBuilder();
                            for (int i = 1; i < segments.length; i++) {
                                if (i > 1) builder.append("/");
                                builder.append(segments[i]);
                            }
                            messageJson = builder.toString();
                        }
                    }

                    // A reply callback runs once and is then removed, so a second reply under the
                    // same name finds nothing.
                    if (callback != null) {
                        callback.onCallBack(messageJson);
                        callbacks.remove(functionName);
                    }
                } else if (url.startsWith("yy://")) {
                    // Off the main thread nothing is loaded or registered, yet the URL is still
                    // reported as handled.
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        FetchQueueCallback fetchCallback = new FetchQueueCallback(webView);
                        webView.loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();");
                        String functionName = "javascript:WebViewJavascriptBridge._fetchQueue();"
                                .replace("javascript:WebViewJavascriptBridge.", "").replaceAll("\\(.*\\);", "");
                        webView.responseCallbacks.put(functionName, fetchCallback);
                    }
                } else if (url.startsWith("alipays")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // A new task is required because the start comes from the application
                        // context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContext.INSTANCE.getContext().startActivity(intent);
                    } catch (Exception e) {
                        // If starting the external activity fails, the default handling decides.
                        handled = super.shouldOverrideUrlLoading(view, url);
                    }
                } else {
                    handled = super.shouldOverrideUrlLoading(view, url);
                }

                return handled;
            default:
                // Every navigation of the floating page is loaded in the same view and reported as
                // handled.
                view.loadUrl(url);
                return true;
        }
    }
}
