package com.chat.base.glide.preview;

import android.content.Context;

import com.luck.picture.lib.PictureSelectorPreviewFragment;

import app.media.MediaDispatcher;

/** PictureSelector's preview screen whose action saves the media on show to the album. */
public class CustomPreviewFragment extends PictureSelectorPreviewFragment {
    @Override
    public Context getAppContext() {
        return super.getAppContext();
    }

    /** Saves the previewed media (MediaDispatcher type 0); a toast tells when it is saved. */
    public static void onViewClick(CustomPreviewFragment fragment) {
        if (fragment.mData == null || fragment.mData.isEmpty()) return;
        int position = Math.min(fragment.viewPager.getCurrentItem(), fragment.mData.size() - 1);
        new MediaDispatcher(fragment, position, (Object) fragment.mData.get(position), 0).startPreview();
    }
}
