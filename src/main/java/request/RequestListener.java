package request;

import callback.ResultCallback;
import keyboard.KeyboardClickListener;

/** A request's answer handed to a listener, by kind; 10 gives a link preview to the chat input. */
public final class RequestListener implements ResultCallback {
    public final Object listener;
    public final int kind;

    public RequestListener(Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        ((KeyboardClickListener) listener).onLinkPreview(result);
    }
}
