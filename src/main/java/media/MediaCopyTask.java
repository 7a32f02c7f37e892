package media;

import android.content.Context;

import com.luck.picture.lib.thread.PictureThreadUtils;
import com.luck.picture.lib.utils.SandboxTransformUtils;

import app.callbacks.MultiDispatcher;

/** Copies a picked media file into the app's sandbox off the main thread, then hands the copy's path on (the original's if the copy fails). */
public final class MediaCopyTask extends PictureThreadUtils.SimpleTask<String> {
    private final String path;
    private final Context context;
    private final String fileName;
    private final String mimeType;
    private final MultiDispatcher callback;

    public MediaCopyTask(String path, Context context, String fileName, String mimeType, MultiDispatcher callback) {
        this.path = path;
        this.context = context;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.callback = callback;
    }

    @Override
    public String doInBackground() {
        String copy = SandboxTransformUtils.copyPathToSandbox(context, path, mimeType, fileName);
        return copy != null ? copy : path;
    }

    @Override
    public void onSuccess(String result) {
        callback.onCall(result);
    }
}
