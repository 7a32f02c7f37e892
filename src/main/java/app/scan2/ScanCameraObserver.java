/*
 * Reacts to camera scan results, pinch-zoom events and torch visibility changes, all through the
 * shared CameraScanController's camera, torch view and processing and analyzeEnabled flags.
 * onChanged locks the controller and switches analysis off before handling a result, so results
 * arriving afterwards are dropped until analysis is switched on again. The scanned text goes to
 * ScanModelHolder with a type 1 DelegateHandler, through which the scan activity can be finished.
 */
package app.scan2;

import android.view.View;

import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.LifecycleCamera;
import androidx.lifecycle.Observer;

import com.chat.scan.WKScanActivity;
import com.king.camera.scan.BaseCameraScanActivity;

import feedback.ScanFeedback;
import app.media2.ClickUtils;
import app.scanholder.ScanModelHolder;
import zoom.ScaleEvent;

public final class ScanCameraObserver implements Observer {
    public final CameraScanController host;

    public ScanCameraObserver(CameraScanController controller) {
        this.host = controller;
    }

    /**
     * Ignores events that are not scale gestures. Nothing is set while the camera or its zoom
     * state is unavailable.
     */
    public void applyZoom(ClickUtils event) {
        CameraScanController controller = this.host;
        if (event instanceof ScaleEvent) {
            ScaleEvent scaleEvent = (ScaleEvent) event;
            LifecycleCamera camera = controller.camera;
            ZoomState zoomState = null;
            ZoomState currentState;
            if (camera != null) {
                currentState = camera.getCameraInfo().getZoomState().getValue();
            } else {
                currentState = null;
            }
            if (currentState != null) {
                // The current ratio is scaled by the gesture factor. For example, 2.0 × 1.5 gives
                // 3.0; if getMaxZoomRatio() is 2.5, the clamp below lowers it to 2.5.
                float zoom = currentState.getZoomRatio() * scaleEvent.scaleFactor;
                // The zoom state is read again for the bounds. If it has become null, the zoom
                // ratio is left unchanged.
                LifecycleCamera cameraNow = controller.camera;
                if (cameraNow != null) {
                    zoomState = cameraNow.getCameraInfo().getZoomState().getValue();
                }
                if (zoomState != null) {
                    float upper = zoomState.getMaxZoomRatio();
                    float lower = zoomState.getMinZoomRatio();
                    // keep the scaled zoom within the camera's supported range
                    float clamped = Math.max(Math.min(zoom, upper), lower);
                    controller.camera.getCameraControl().setZoomRatio(clamped);
                }
            }
        }
    }

    /**
     * The control is shown when visible is true and hidden only while the torch is off, so a lit torch
     * never loses its switch.
     */
    public void updateTorchView(boolean visible) {
        CameraScanController cameraScanController = this.host;
        View view = cameraScanController.torchView;
        if (view != null) {
            if (visible) {
                if (view.getVisibility() != View.VISIBLE) {
                    this.host.torchView.setVisibility(View.VISIBLE);
                    // When the control is shown, its selected state is synced to the torch so the
                    // icon matches.
                    this.host.torchView.setSelected(this.host.isTorchEnabled());
                }
            } else if (view.getVisibility() == View.VISIBLE && !this.host.isTorchEnabled()) {
                this.host.torchView.setVisibility(View.INVISIBLE);
                this.host.torchView.setSelected(false);
            }
        }
    }

    @Override
    public void onChanged(Object value) {
        CameraScanController controller = this.host;
        ScanResult scanResult = (ScanResult) value;
        if (scanResult != null) {
            // The lock makes the check-and-set of the flags atomic, so two results arriving
            // together produce only one feedback and one handling.
            synchronized (controller) {
                if (!controller.processing && controller.analyzeEnabled) {
                    controller.processing = true;
                    // analyzeEnabled stays false when this method returns, while processing is
                    // reset below and only guards the handling in progress.
                    controller.analyzeEnabled = false;
                    ScanFeedback feedback = controller.feedback;
                    if (feedback != null) {
                        feedback.play();
                    }
                    Object callback = controller.scanResultCallback;
                    if (callback != null) {
                        BaseCameraScanActivity activity = (WKScanActivity) callback;
                        // Also stops the activity's own scanner from analyzing further frames
                        // while the result is handled.
                        activity.cameraScan.analyzeEnabled = false;
                        String text = scanResult.result.getText();
                        ScanModelHolder.instance.handleScanResult(activity, text, new DelegateHandler(activity, 1));
                    }
                    controller.processing = false;
                }
            }
        }
    }
}
