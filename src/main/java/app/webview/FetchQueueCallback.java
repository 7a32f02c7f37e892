package app.webview;

import android.text.TextUtils;

import com.chat.base.jsbrigde.BridgeWebView;

/**
 * Takes the message queue that the page sent back (yy://return/_fetchQueue/...): answers go to the
 * waiting callbacks, calls go to the handler of their name (or the default one) with a callback
 * that answers the page.
 */
public final class FetchQueueCallback implements BridgeCallback {
    private final BridgeWebView view;

    public FetchQueueCallback(BridgeWebView view) {
        this.view = view;
    }

    @Override
    public void onCallBack(String data) {
        if (TextUtils.isEmpty(data)) return;
        for (BridgeMessage m : BridgeMessage.toArrayList(data)) {
            if (!TextUtils.isEmpty(m.responseId)) {
                BridgeCallback callback = view.responseCallbacks.remove(m.responseId);
                if (callback != null) callback.onCallBack(m.responseData);
                continue;
            }
            String callbackId = m.callbackId;
            BridgeCallback answer = callbackId == null ? d -> { } : d -> {
                BridgeMessage response = new BridgeMessage();
                response.responseId = callbackId;
                response.responseData = d;
                view.queueMessage(response);
            };
            BridgeHandler handler = TextUtils.isEmpty(m.handlerName) ? view.defaultHandler : view.messageHandlers.get(m.handlerName);
            if (handler != null) handler.handle(m.data, answer);
        }
    }
}
