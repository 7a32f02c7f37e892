/*
 * Handles clicks on the scan screen's controls, with the action code chosen per button at
 * construction.
 */
package app.scan.ui;

import android.view.View;

import com.chat.base.glide.ChooseMimeType;
import com.chat.scan.WKScanActivity;

import ref.ActivityRef;

import app.media.bridge.MediaPicker;

public final class ScanClickListener implements View.OnClickListener {

    public final int action;

    public final WKScanActivity activity;

    public ScanClickListener(WKScanActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WKScanActivity activity = this.activity;
        // Action 0 toggles the flashlight and 1 closes the screen. Any other value opens the image
        // picker, passing an ActivityRef for this activity.
        switch (action) {

            case 0: {
                activity.toggleFlashlight();
                break;
            }

            case 1: {
                activity.finish();
                break;
            }

            default: {
                // getClass here only forces a null check on the activity before it is handed to
                // the picker.
                activity.getClass();
                MediaPicker.INSTANCE.choose(activity,
                        1,
                        false,
                        ChooseMimeType.img,
                        false, 0L, new ActivityRef(activity, 4));
                break;
            }

        }
    }
}
