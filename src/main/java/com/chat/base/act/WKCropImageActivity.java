/*
 * Builds a crop screen in code, with a crop view filling the space above a single button, and
 * loads the intent's image into it. A tap on the button writes the cropped bitmap to the app's
 * cache directory before returning to the caller.
 */
package com.chat.base.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.canhub.cropper.CropImageView;
import com.chat.base.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Crops the image at extra "path". Done saves the crop as a JPEG in the cache and returns its
 * path (extra "path") and file URI (extra "output", as the picker's editor reads it).
 */
public class WKCropImageActivity extends AppCompatActivity {
    private CropImageView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        cropView = new CropImageView(this);
        // Height 0 with weight 1 gives the crop view all the height left after the button, so the
        // button always stays visible below it.
        page.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText(R.string.crop_image_menu_crop);
        done.setOnClickListener(v -> finishWithCrop());
        page.addView(done);
        setContentView(page);
        String path = getIntent().getStringExtra("path");
        // A path containing "://", such as a content URI, is parsed as is, and any other string,
        // such as "/sdcard/a.jpg", becomes a file URI. Without a path nothing is loaded.
        if (path != null) cropView.setImageUriAsync(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
    }

    private void finishWithCrop() {
        Bitmap bitmap = cropView.getCroppedImage();
        // With no image loaded there is no crop, so the tap does nothing and the screen stays
        // open.
        if (bitmap == null) return;
        // The current millisecond in the name gives each crop its own cache file.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            // A failed write closes the screen as cancelled, with no result intent.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra("path", file.getAbsolutePath());
        result.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        setResult(RESULT_OK, result);
        finish();
    }
}
