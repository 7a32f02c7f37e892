package com.chat.base.views;

import android.content.Context;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.core.BasePopupView;
import com.luck.picture.lib.utils.DownloadFileUtils;

import java.util.ArrayList;
import java.util.List;

import app.media.MediaDispatcher;

/** A popup showing images in a pager over their urls; saveImage saves one to the album. */
public class CustomImageViewerPopup extends BasePopupView {
    public final ViewPager pager;
    public final List<Object> urls = new ArrayList<>();

    public CustomImageViewerPopup(Context context) {
        super(context);
        pager = new ViewPager(context);
        addView(pager);
    }

    /** Saves the image at position; the result comes back through MediaDispatcher to deliverResult. */
    public void saveImage(int position, Object url) {
        DownloadFileUtils.saveLocalFile(getContext(), String.valueOf(url), "image/jpeg",
                saved -> new MediaDispatcher(this, position, (Object) saved, 1).startPreview());
    }

    /** Tells the user where the image went; "null" means it was not saved. */
    public static void deliverResult(CustomImageViewerPopup popup, String result) {
        if (result == null || "null".equals(result)) return;
        Toast.makeText(popup.getContext(), result, Toast.LENGTH_SHORT).show();
    }
}
