package keyboard;

import web.LinkTarget;

/** Listeners of the chat input, by kind; 29 puts a link preview into its LinkTarget. */
public class KeyboardClickListener {
    public final Object target;
    public final int kind;

    public KeyboardClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void onLinkPreview(Object preview) {
        ((LinkTarget) target).preview = preview;
    }

    /** The status and message of a request started from the keyboard; a failure is shown. */
    public void onResult(int code, String msg) {
        if (code != 200) utils.ToastHelper.INSTANCE.show(2, msg);
    }
}
