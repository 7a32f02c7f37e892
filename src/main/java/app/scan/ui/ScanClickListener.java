package app.scan.ui;

import android.view.View;

import com.chat.base.glide.ChooseMimeType;
import com.chat.scan.WKScanActivity;

import ref.ActivityRef;

import app.media.bridge.MediaPicker;

/**
 * One listener shared by the scan screen's buttons. Action 0 toggles the flashlight, 1 closes the
 * screen, and any other value opens the image picker.
 */
public final class ScanClickListener implements View.OnClickListener {

    public final int action;

    public final WKScanActivity activity;

    public ScanClickListener(WKScanActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WKScanActivity activity = this.activity;
        switch (action) {

            case 0: {
                int flag = WKScanActivity.DEFAULT_FLAG;
                activity.toggleFlashlight();
                break;
            }

            case 1: {
                int flag = WKScanActivity.DEFAULT_FLAG;
                activity.finish();
                break;
            }

            default: {
                int flag = WKScanActivity.DEFAULT_FLAG;
                WKScanActivity wKScanActivity = this.activity;
                // Throws NullPointerException here if the activity is null, before the picker is
                // called.
                wKScanActivity.getClass();
                // Opens the media picker restricted to images, with the scan activity as host.
                MediaPicker.INSTANCE.choose(wKScanActivity,
                        1,
                        false,
                        ChooseMimeType.img,
                        false, 0L, new ActivityRef(wKScanActivity, 4));
                break;
            }

        }
    }
}
