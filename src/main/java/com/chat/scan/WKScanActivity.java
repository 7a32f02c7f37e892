/*
 * Sets up the scan screen: onCreate inflates the layout, puts a ScanPreview into previewLayout,
 * builds a CameraScanController around it with this activity as the result callback, wires the
 * torch, back and album buttons and preview touches, then starts the camera. toggleFlashlight
 * flips the torch and the torch icon together; onDestroy releases the controller before the base
 * class tears down.
 */
package com.chat.scan;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.king.camera.scan.BaseCameraScanActivity;

import app.input.TouchHandler;
import app.scan.ui.ScanClickListener;
import app.scan2.CameraScanController;
import app.scan2.ScanPreview;

/** The QR scan screen: camera preview, torch, back and album buttons. */
public class WKScanActivity extends BaseCameraScanActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_scan_layout);
        ScanPreview preview = new ScanPreview(this);
        ((FrameLayout) findViewById(R.id.previewLayout)).addView(preview,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The controller is built before the listeners below, which are handed it or this
        // activity.
        cameraScan = new CameraScanController(this, preview);
        cameraScan.scanResultCallback = this;
        cameraScan.torchView = findViewById(R.id.torchIv);
        cameraScan.torchView.setOnClickListener(new ScanClickListener(this, 0));
        findViewById(R.id.backIv).setOnClickListener(new ScanClickListener(this, 1));
        findViewById(R.id.albumTv).setOnClickListener(new ScanClickListener(this, 2));
        preview.setOnTouchListener(new TouchHandler(cameraScan, 6));
        // The camera starts only after the callback, torch view and touch handler are set.
        cameraScan.startCamera();
    }

    public void toggleFlashlight() {
        cameraScan.enableTorch(!cameraScan.isTorchEnabled());
        // The icon's selected state is flipped with each toggle, starting from its value in the
        // layout.
        cameraScan.torchView.setSelected(!cameraScan.torchView.isSelected());
    }

    @Override
    protected void onDestroy() {
        cameraScan.release();
        super.onDestroy();
    }
}
