/*
 * A PictureThreadUtils background task that writes one media file into the album through
 * DownloadFileUtils.saveLocalFile; the caller learns the outcome from the OnCallbackListener given
 * to that call, not from onSuccess.
 */
package app.media;

import android.content.Context;

import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.luck.picture.lib.utils.DownloadFileUtils;

/** Saves a media file to the album (PictureSelector's saveLocalFile); the callback gets the saved path. */
public final class SaveMediaTask extends PictureThreadUtils.SimpleTask<String> {
    private final String path;
    private final String mimeType;
    private final Context context;
    private final OnCallbackListener<String> callback;

    public SaveMediaTask(String path, String mimeType, Context context, OnCallbackListener<String> callback) {
        this.path = path;
        this.mimeType = mimeType;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public String doInBackground() {
        // The saved path arrives through callback; the value returned here is only the input path.
        DownloadFileUtils.saveLocalFile(context, path, mimeType, callback);
        return path;
    }

    @Override
    public void onSuccess(String result) {
    }
}
