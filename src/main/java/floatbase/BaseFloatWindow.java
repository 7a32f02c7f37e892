/*
 * Holds one FrameLayout root and the LayoutParams used to add it to a WindowManager, and tracks
 * whether the root is added so that show and hide touch the WindowManager only in the right state.
 * Both public constructors lead into the private one, which calls initWindow to set up the
 * manager, the root and the parameters. setContentView then inflates a layout into the root. Size,
 * flags and position are changed on layoutParams and pushed by updateLayout, which does nothing
 * until show has added the root.
 */
package floatbase;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.FrameLayout;

import floathandler.DefaultFloatHandler;

/**
 * A window added straight to the WindowManager: over every app when built on the Application (an
 * overlay), inside the activity when built on an Activity. initWindow runs at creation.
 */
public class BaseFloatWindow {
    public final Context context;
    public View.OnClickListener clickListener;
    public WindowManager.LayoutParams layoutParams;
    public ViewManager windowManager;
    public View rootLayout;
    private View contentView;
    private boolean showing;

    public BaseFloatWindow(android.app.Application application) {
        this((ContextWrapper) application);
    }

    public BaseFloatWindow(Activity activity) {
        this((ContextWrapper) activity);
    }

    private BaseFloatWindow(ContextWrapper wrapper) {
        context = wrapper;
        initWindow(wrapper);
    }

    public void initWindow(ContextWrapper wrapper) {
        windowManager = (WindowManager) wrapper.getSystemService(Context.WINDOW_SERVICE);
        rootLayout = new FrameLayout(wrapper);
        layoutParams = new WindowManager.LayoutParams();
        // An Activity gets an in-app window; otherwise API 26 and later need
        // TYPE_APPLICATION_OVERLAY, and older releases use TYPE_PHONE.
        layoutParams.type = wrapper instanceof Activity ? WindowManager.LayoutParams.TYPE_APPLICATION
                : Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // The window never takes focus, and touches outside it reach whatever lies below it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void setContentView(int layout) {
        ((FrameLayout) rootLayout).removeAllViews();
        // Inflating with the root as parent but attachToRoot false keeps the layout's own params;
        // removeAllViews before it means the root holds only one content view.
        contentView = LayoutInflater.from(context).inflate(layout, (FrameLayout) rootLayout, false);
        ((FrameLayout) rootLayout).addView(contentView);
    }

    public View getContentView() {
        return contentView;
    }

    public View findView(int id) {
        return rootLayout.findViewById(id);
    }

    /** Size as fractions of the screen; 0 or less keeps the content's own size. */
    public void setWindowSize(float widthScale, float heightScale) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, widthScale 0.8 on a screen 1080 px wide gives 864 px; the cast drops any
        // fraction.
        layoutParams.width = widthScale > 0 ? (int) (dm.widthPixels * widthScale) : WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = heightScale > 0 ? (int) (dm.heightPixels * heightScale) : WindowManager.LayoutParams.WRAP_CONTENT;
        updateLayout();
    }

    public void setWindowHandler(DefaultFloatHandler handler) {
        rootLayout.setOnTouchListener((v, e) -> handler.onTouch(this, e));
    }

    public void clearFlags(int flags) {
        layoutParams.flags &= ~flags;
    }

    public boolean isShowing() {
        return showing;
    }

    public void updateLayout() {
        // Before show, changed params are only stored, and show applies them when it adds the
        // root.
        if (showing) windowManager.updateViewLayout(rootLayout, layoutParams);
    }

    public void refresh() {
        updateLayout();
        rootLayout.requestLayout();
    }

    public void show() {
        if (!showing) {
            windowManager.addView(rootLayout, layoutParams);
            showing = true;
        }
        // onWindowShow runs on every call, even when the window was already showing.
        onWindowShow();
    }

    public void onWindowShow() {
    }

    public void hide() {
        if (showing) {
            windowManager.removeView(rootLayout);
            showing = false;
        }
    }
}
