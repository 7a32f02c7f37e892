/*
 * Opens the system content picker for one file and copies the chosen content into the app cache.
 * The callback gets a one-item list with that path, marked video or image by its MIME type. Each
 * call registers its own launcher under a unique key and unregisters it when the result arrives.
 */
package app.media.bridge;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.chat.base.glide.ChooseMimeType;
import com.chat.base.glide.ChooseResult;
import com.chat.base.glide.ChooseResultModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** Picks a file from the system gallery; the callback gets a copy of it in the cache folder. */
public final class MediaPicker {
    public static final MediaPicker INSTANCE = new MediaPicker();
    private int requests;

    public void choose(Activity activity, int maxSelectNum, boolean showCamera, ChooseMimeType type,
                       boolean withVideoImage, long maxFileSize, ChooseResultCallback callback) {
        ComponentActivity host = (ComponentActivity) activity;
        // The one-slot array lets the result lambda reach its own launcher, so it can unregister
        // itself.
        ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        // The keys run media_pick_1, media_pick_2 and so on, so two picks never share a
        // registration. The activity must be a ComponentActivity, or the cast above throws.
        launcher[0] = host.getActivityResultRegistry().register("media_pick_" + (++requests), new ActivityResultContracts.GetContent(), uri -> {
            launcher[0].unregister();
            if (uri == null) return;
            File file = copy(activity, uri);
            // A cancelled pick, a failed copy or a file over a positive maxFileSize ends without
            // calling the callback. For example, a maxFileSize of 5000000 drops a 6000000-byte
            // copy.
            if (file == null || (maxFileSize > 0 && file.length() > maxFileSize)) return;
            String mime = activity.getContentResolver().getType(uri);
            ChooseResultModel model = mime != null && mime.startsWith("video") ? ChooseResultModel.video : ChooseResultModel.image;
            callback.onResult(new ArrayList<>(Collections.singletonList(new ChooseResult(model, file.getAbsolutePath()))));
        });
        launcher[0].launch(type == ChooseMimeType.all ? "*/*" : "image/*");
    }

    private static File copy(Activity activity, Uri uri) {
        File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis());
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
