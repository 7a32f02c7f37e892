/*
 * Routes touch events to one of several screens by the type set at construction: types 0 and 3 to
 * 5 call each activity's onContentTouched, type 1 hides a SearchView keyboard, and type 2 toggles
 * a Material dropdown. Every other type drives a camera scan preview. There it detects
 * single-finger taps to start focus and metering at the touched point, then feeds every event into
 * ZoomGesture's pinch and anchored-scale tracking, which reports begin, change and end events to
 * the ScanCameraObserver. Tap state (downX, downY, downTime, isClick) lives on
 * CameraScanController and span and mode state on ZoomGesture between events, so events must
 * arrive in stream order.
 */
package app.input;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import androidx.camera.core.AspectRatioPointFactory;
import androidx.camera.core.MeteringPointSpec;
import androidx.camera.core.FocusMeteringAction;

import app.media2.ClickUtils;
import app.scan2.CameraScanController;
import app.scan2.ScanCameraObserver;
import app.tasks.PreviewPointFactory;
import zoom.ZoomBeginEvent;
import zoom.ZoomChangeEvent;
import zoom.ZoomEndEvent;
import zoom.ZoomGesture;

import com.chat.uikit.contacts.ChooseContactsActivity;
import com.chat.uikit.group.ChooseVideoCallMembersActivity;
import com.chat.uikit.group.DeleteGroupMemberActivity;
import com.chat.uikit.group.TransferOwnerActivity;
import com.google.android.material.search.SearchView;
import com.king.logx.LogX;

/**
 * The non-camera cases return false so the view still handles the touch itself; the camera case
 * returns true and consumes the stream.
 */
public final class TouchHandler implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public TouchHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                ChooseContactsActivity.onContentTouched((ChooseContactsActivity) this.target);
                return false;
            case 1:
                SearchView searchView = (SearchView) this.target;
                // The keyboard is hidden only when the soft input mode is ADJUST_NOTHING; other
                // modes leave focus alone.
                if (searchView.getSoftInputMode() == android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
                    searchView.clearFocusAndHideKeyboard();
                }
                return false;
            case 2:
                com.google.android.material.textfield.DropdownMenuEndIcon dropdownDelegate = (com.google.android.material.textfield.DropdownMenuEndIcon) this.target;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    long elapsed = System.currentTimeMillis() - dropdownDelegate.dropdownPopupActivatedAt;
                    // A release within 300 ms of the previous one leaves dropdownPopupDirty as it
                    // was when showHideDropdown runs; a later release, or a negative gap from a
                    // clock change, clears it first. For example, 120 ms keeps it and 450 ms
                    // clears it.
                    boolean withinWindow = elapsed >= 0 && elapsed <= 300;
                    if (!withinWindow) {
                        dropdownDelegate.dropdownPopupDirty = false;
                    }
                    dropdownDelegate.showHideDropdown();
                    dropdownDelegate.dropdownPopupDirty = true;
                    // The timestamp is taken after showHideDropdown(), so the next window is measured from this
                    // release.
                    dropdownDelegate.dropdownPopupActivatedAt = System.currentTimeMillis();
                }
                return false;
            case 3:
                ChooseVideoCallMembersActivity.onContentTouched((ChooseVideoCallMembersActivity) this.target);
                return false;
            case 4:
                DeleteGroupMemberActivity.onContentTouched((DeleteGroupMemberActivity) this.target);
                return false;
            case 5:
                TransferOwnerActivity.onContentTouched((TransferOwnerActivity) this.target);
                return false;
            default:
                CameraScanController cameraScanController = (CameraScanController) this.target;
                // Tap detection looks only at single-pointer events; multi-touch events skip it
                // and go straight to zoom tracking.
                if (motionEvent.getPointerCount() == 1) {
                    int action = motionEvent.getAction();
                    if (action != MotionEvent.ACTION_DOWN) {
                        if (action != MotionEvent.ACTION_UP) {
                            if (action == MotionEvent.ACTION_MOVE) {
                                // Still a tap while the finger stays within 20px of the down point
                                cameraScanController.isClick = ((float) Math.sqrt((double) (((cameraScanController.downX - motionEvent.getX()) * (cameraScanController.downX - motionEvent.getX())) + ((cameraScanController.downY - motionEvent.getY()) * (cameraScanController.downY - motionEvent.getY()))))) < 20.0f;
                            }
                        } else if (cameraScanController.isClick && cameraScanController.downTime + 150 > System.currentTimeMillis()) {
                            // A tap counts only if it stayed within 20px and lifted less than 150
                            // ms after the down: a down at t and an up at t+100 focuses, an up at
                            // t+200 does not.
                            float x = motionEvent.getX();
                            float y = motionEvent.getY();
                            // With no camera bound there is nothing to focus, so the tap is
                            // ignored.
                            if (cameraScanController.camera != null) {
                                AspectRatioPointFactory meteringPointFactory = cameraScanController.previewView.getMeteringPointFactory();
                                PreviewPointFactory previewPointFactory = (PreviewPointFactory) meteringPointFactory;
                                PointF pointF;
                                // The factory is locked while its matrix is read and applied. With
                                // no matrix set, fallbackPoint is used in place of mapped
                                // coordinates.
                                synchronized (previewPointFactory) {
                                    Matrix matrix = previewPointFactory.matrix;
                                    if (matrix == null) {
                                        pointF = PreviewPointFactory.fallbackPoint;
                                    } else {
                                        float[] coordinates = {x, y};
                                        // mapPoints rewrites the array in place, turning view
                                        // coordinates into the factory's coordinate space.
                                        matrix.mapPoints(coordinates);
                                        pointF = new PointF(coordinates[0], coordinates[1]);
                                    }
                                }
                                MeteringPointSpec meteringPoint = new MeteringPointSpec();
                                meteringPoint.x = pointF.x;
                                meteringPoint.y = pointF.y;
                                // The metering point carries the factory's surface aspect ratio
                                // together with the mapped position.
                                meteringPoint.surfaceAspectRatio = meteringPointFactory.surfaceAspectRatio;
                                FocusMeteringAction focusAction = new FocusMeteringAction.Builder(meteringPoint.point()).build();
                                // The focus action is submitted only when isFocusMeteringSupported() accepts it. The log
                                // then reports the raw view coordinates, not the mapped ones.
                                if (cameraScanController.camera.getCameraInfo().isFocusMeteringSupported(focusAction)) {
                                    cameraScanController.camera.getCameraControl().startFocusAndMetering(focusAction);
                                    LogX.d("startFocusAndMetering: %f, %f", Float.valueOf(x), Float.valueOf(y));
                                }
                            }
                        }
                    } else {
                        // A down starts a candidate tap; its position and time are what the move
                        // and up branches compare against.
                        cameraScanController.isClick = true;
                        cameraScanController.downX = motionEvent.getX();
                        cameraScanController.downY = motionEvent.getY();
                        cameraScanController.downTime = System.currentTimeMillis();
                    }
                }
                // Zoom tracking runs for every event, single or multi-pointer, after the tap
                // handling above.
                ZoomGesture zoomGesture = cameraScanController.zoomGestureDetector;
                motionEvent.getEventTime();
                int actionMasked = motionEvent.getActionMasked();
                // Quick-scale gestures reach the inner gestureDetector only when quickScaleEnabled
                // is set.
                if (zoomGesture.quickScaleEnabled) {
                    zoomGesture.gestureDetector.onTouchEvent(motionEvent);
                }
                int pointerCount = motionEvent.getPointerCount();
                boolean stylusButtonDown = (motionEvent.getButtonState() & MotionEvent.BUTTON_STYLUS_PRIMARY) != 0;
                // Anchored mode 2 counts as cancelled as soon as the stylus button is no longer
                // held.
                boolean anchoredScaleCancelled = zoomGesture.anchoredScaleMode == 2 && !stylusButtonDown;
                boolean streamComplete = actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL || anchoredScaleCancelled;
                ScanCameraObserver scanCameraObserver = zoomGesture.listener;
                // A new down or the end of the stream ends any scale in progress with a
                // ZoomEndEvent and resets span and mode. At the end of the stream it returns
                // early, so no new scale can begin.
                if (actionMasked == MotionEvent.ACTION_DOWN || streamComplete) {
                    if (zoomGesture.inProgress) {
                        zoomGesture.getScaleFactor();
                        scanCameraObserver.applyZoom(new ZoomEndEvent());
                        zoomGesture.inProgress = false;
                        zoomGesture.initialSpan = 0.0f;
                        zoomGesture.anchoredScaleMode = 0;
                    } else if (zoomGesture.inAnchoredScaleMode() && streamComplete) {
                        zoomGesture.inProgress = false;
                        zoomGesture.initialSpan = 0.0f;
                        zoomGesture.anchoredScaleMode = 0;
                    }
                    if (streamComplete) {
                        return true;
                    }
                }
                // A stylus button press starts the anchored scale mode at the current point
                if (!zoomGesture.inProgress && zoomGesture.stylusScaleEnabled && !zoomGesture.inAnchoredScaleMode() && !streamComplete && stylusButtonDown) {
                    zoomGesture.anchorX = motionEvent.getX();
                    zoomGesture.anchorY = motionEvent.getY();
                    zoomGesture.anchoredScaleMode = 2;
                    zoomGesture.initialSpan = 0.0f;
                }
                // A change in the pointer set forces the span baselines to be reset below, so the
                // jump from adding or lifting a finger is not read as zoom.
                boolean configChanged = actionMasked == MotionEvent.ACTION_DOWN || actionMasked == MotionEvent.ACTION_POINTER_UP || actionMasked == MotionEvent.ACTION_POINTER_DOWN || anchoredScaleCancelled;
                boolean pointerUp = actionMasked == MotionEvent.ACTION_POINTER_UP;
                // On a pointer up the lifting pointer is left out of both sums; with three fingers
                // and one lifting, the focus averages the other two.
                int skipIndex = pointerUp ? motionEvent.getActionIndex() : -1;
                int divisorCount = pointerUp ? pointerCount - 1 : pointerCount;
                float focusX;
                float focusY;
                // In anchored mode the focus is the stored anchor, and aboveAnchor records whether
                // the current pointer is above it.
                if (zoomGesture.inAnchoredScaleMode()) {
                    focusX = zoomGesture.anchorX;
                    focusY = zoomGesture.anchorY;
                    zoomGesture.aboveAnchor = motionEvent.getY() < focusY;
                } else {
                    float sumX = 0.0f;
                    float sumY = 0.0f;
                    for (int index = 0; index < pointerCount; index++) {
                        if (skipIndex != index) {
                            sumX = motionEvent.getX(index) + sumX;
                            sumY = motionEvent.getY(index) + sumY;
                        }
                    }
                    focusY = sumY / ((float) divisorCount);
                    focusX = sumX / ((float) divisorCount);
                }
                float deviationSumX = 0.0f;
                float deviationSumY = 0.0f;
                for (int index = 0; index < pointerCount; index++) {
                    if (skipIndex != index) {
                        deviationSumX = Math.abs(motionEvent.getX(index) - focusX) + deviationSumX;
                        deviationSumY = Math.abs(motionEvent.getY(index) - focusY) + deviationSumY;
                    }
                }
                float two = 2;
                // The span is twice the mean distance from the focus: two fingers at x=100 and
                // x=300 give focus 200, mean deviation 100 and spanX 200.
                float spanX = deviationSumX / ((float) divisorCount) * two;
                float span = deviationSumY / ((float) divisorCount) * two;
                // Outside anchored mode the span is the diagonal of both axes; in anchored mode
                // only the vertical span is used.
                if (!zoomGesture.inAnchoredScaleMode()) {
                    span = (float) Math.hypot((double) spanX, (double) span);
                }
                boolean wasInProgress = zoomGesture.inProgress;
                ClickUtils.recordFocus(focusX);
                ClickUtils.recordFocus(focusY);
                // Outside anchored mode, a change of pointers during a scale ends it, and
                // initialSpan restarts from the new span.
                if (!zoomGesture.inAnchoredScaleMode() && zoomGesture.inProgress && (span < 0 || configChanged)) {
                    zoomGesture.getScaleFactor();
                    scanCameraObserver.applyZoom(new ZoomEndEvent());
                    zoomGesture.inProgress = false;
                    zoomGesture.initialSpan = span;
                }
                if (configChanged) {
                    zoomGesture.currentSpan = span;
                    zoomGesture.previousSpan = span;
                    zoomGesture.initialSpan = span;
                }
                int spanSlop = zoomGesture.spanSlop;
                // In anchored mode the span must reach spanSlop before a scale can begin. A scale
                // begins when one was in progress before this event, or when the span has moved
                // more than spanSlop from initialSpan.
                int minSpan = zoomGesture.inAnchoredScaleMode() ? spanSlop : 0;
                if (!zoomGesture.inProgress && span >= minSpan && (wasInProgress || Math.abs(span - zoomGesture.initialSpan) > spanSlop)) {
                    zoomGesture.currentSpan = span;
                    zoomGesture.previousSpan = span;
                    scanCameraObserver.applyZoom(new ZoomBeginEvent());
                    zoomGesture.inProgress = true;
                }
                // Each move updates currentSpan and, while scaling, sends a ZoomChangeEvent
                // carrying getScaleFactor's value; previousSpan is then brought up to currentSpan,
                // so between events it holds the span of the last move.
                if (actionMasked == MotionEvent.ACTION_MOVE) {
                    zoomGesture.currentSpan = span;
                    if (zoomGesture.inProgress) {
                        float scaleFactor = zoomGesture.getScaleFactor();
                        scanCameraObserver.applyZoom(new ZoomChangeEvent(scaleFactor));
                    }
                    zoomGesture.previousSpan = zoomGesture.currentSpan;
                }
                // Returning true keeps the rest of the gesture coming to this listener.
                return true;
        }
    }
}
