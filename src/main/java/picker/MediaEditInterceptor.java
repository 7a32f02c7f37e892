/*
 * Replaces the picker's editor: the image's available path goes to the crop screen, and the result
 * returns to the picker fragment under a request code.
 */
package picker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.chat.base.act.WKCropImageActivity;
import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener;

/** The picker's edit button: crops the image in WKCropImageActivity; the picker takes the result. */
public final class MediaEditInterceptor implements OnMediaEditInterceptListener {
    public final int kind;

    public MediaEditInterceptor(int kind) {
        this.kind = kind;
    }

    @Override
    public void onStartMediaEdit(Fragment fragment, LocalMedia media, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), WKCropImageActivity.class);
        intent.putExtra("path", media.getAvailablePath());
        // A request code of 0 becomes the library's edit-crop code; any other code is passed
        // through unchanged.
        fragment.startActivityForResult(intent, requestCode == 0 ? Crop.REQUEST_EDIT_CROP : requestCode);
    }
}
