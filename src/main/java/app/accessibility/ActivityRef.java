/*
 * Answers the picture selector's request for a preview fragment with the app's
 * CustomPreviewFragment.
 */
package app.accessibility;

import com.chat.base.glide.preview.CustomPreviewFragment;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.interfaces.OnInjectActivityPreviewListener;

import app.callbacks.PreviewCallback;

/** Gives the picker's full-screen preview the app's preview fragment (kind 26). */
public final class ActivityRef implements OnInjectActivityPreviewListener {
    public final PreviewCallback callback;
    public final int kind;

    public ActivityRef(PreviewCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public PictureSelectorPreviewFragment onInjectPreviewFragment() {
        // A new fragment is built on every call, so each preview gets its own instance and no
        // fragment state carries over between previews.
        return new CustomPreviewFragment();
    }
}
