package keyboard;

import java.util.List;

import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadStatus2;
import io.reactivex.rxjava3.functions.Consumer;
import web.LinkTarget;

/**
 * Listeners of the chat input, by kind; 29 puts a link preview into its LinkTarget. Kind 25 takes a
 * finished download's status and tells its DownloadManager's listeners.
 */
public class KeyboardClickListener implements Consumer<Object> {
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

    @Override
    public void accept(Object status) {
        for (Object listener : (List<?>) ((DownloadManager) target).listeners) {
            ((DownloadListener) listener).onDownloadStatusChanged((DownloadStatus2) status);
        }
    }
}
