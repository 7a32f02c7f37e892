/*
 * A single final class serves several unrelated roles, picked at construction by type and by the
 * object stored in target, with the boolean locked reused differently in each. As a flag builder
 * it collects ints in a SparseBooleanArray and freezes on build. As a direction check it scans
 * text for the first strongly directional character. As a swipe callback it turns a
 * SwipeBackLayout drag into scroll progress and finishes the activity at full swipe. Other methods
 * recycle Glide resources, apply window insets to a BottomSheetBehavior's view, forward menu
 * events and pass on version results, each casting target to the type its role needs.
 */
package app.ui.bottomsheet;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.camera.camera2.internal.CameraImplConfig;
import androidx.camera.camera2.internal.LockedCameraState;
import androidx.camera.core.impl.utils.executor.OrderedExecutor;
import androidx.core.view.InsetsWrapper;

import com.bumptech.glide.load.engine.RecyclableResource;
import com.bumptech.glide.load.engine.RecycleCallback;
import com.chat.base.R;
import com.chat.base.entity.AppVersion;
import com.chat.base.views.swipeback.SwipeBackLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.InsetsPaddingListener;
import com.google.android.material.internal.InitialPadding;
import com.google.android.material.internal.ViewUtils;

import actionbar.Validator;

import java.util.ArrayList;
import java.util.Iterator;

import core.AppHolder;
import callback.ResultCallback;
import graphics.InsetValues;
import text.DirectionAlgorithm;
import utils.ToastHelper;
import com.google.android.exoplayer2.util.Assertions;
import util.FlagSet;

/**
 * Shared handler whose role (flag builder, text direction check, swipe tracking,
 * resource recycling, insets and menu callbacks) is selected by {@code type}.
 */
public final class BottomSheetSwipeHandler implements ResultCallback, InsetsPaddingListener, MenuPresenter.Callback {
    /**
     * Selects the role; after construction only toString reads it.
     */
    public int type;
    public Object target;
    /**
     * Role-dependent: frozen flag for the builder, fallback answer for the direction check, re-arm
     * flag for swipe listeners, re-entrancy guard for recycling and menu closing, gesture-inset
     * switch for insets, and toast switch for version results.
     */
    public boolean locked;

    public BottomSheetSwipeHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * config and dataSource are ignored; target becomes a fresh LockedCameraState and the handler
     * starts unlocked.
     */
    public BottomSheetSwipeHandler(CameraImplConfig config, OrderedExecutor dataSource) {
        type = 1;
        locked = false;
        target = new LockedCameraState();
    }

    /**
     * Version-result role; locked decides whether a result with no update shows a toast.
     */
    public BottomSheetSwipeHandler(boolean locked, com.chat.base.common.AppVersionChecker target) {
        this.type = 3;
        this.locked = locked;
        this.target = target;
    }

    /**
     * Type 8 gets an empty flag array, type 5 a null target, and any other type a main-looper
     * Handler that recycleResource posts deferred work to.
     */
    public BottomSheetSwipeHandler(int type) {
        this.type = type;
        switch (type) {
            case 8:
                this.target = new SparseBooleanArray();
                break;
            case 5:
                this.target = null;
                this.locked = false;
                break;
            default:
                this.target = new Handler(Looper.getMainLooper(), new RecycleCallback(0));
                break;
        }
    }

    public BottomSheetSwipeHandler(int type, Object target, boolean locked) {
        this.type = type;
        this.target = target;
        this.locked = locked;
    }

    /**
     * Leaves target null; isRtlContext then simply returns locked.
     */
    public BottomSheetSwipeHandler(int type, boolean locked) {
        this.type = type;
        this.locked = locked;
    }


    /**
     * checkState fails once build has run; a repeated flag just sets the same key to true again.
     */
    public void add(int flag) {
        Assertions.checkState(!this.locked);
        ((SparseBooleanArray) this.target).append(flag, true);
    }

    /**
     * The builder locks before wrapping its own array, so a second build or any later add fails
     * checkState.
     */
    public FlagSet build() {
        Assertions.checkState(!this.locked);
        this.locked = true;
        return new FlagSet((SparseBooleanArray) this.target);
    }

    public boolean isLocked() {
        return this.locked;
    }

    /**
     * Returns true if the first strongly directional char among the first count chars is
     * right-to-left, false if left-to-right, otherwise locked. Example: for "12 ab" the digits and
     * space keep state 2, then 'a' gives 1, so the result is false.
     */
    public boolean isRtlContext(CharSequence text, int count) {
        int next;
        // count must lie in 0..text.length(); null text is rejected too.
        if (text == null || count < 0 || text.length() - count < 0) {
            throw new IllegalArgumentException();
        }
        // With no algorithm the scan is skipped and locked is the answer.
        if (((DirectionAlgorithm) this.target) == null) {
            return isLocked();
        }
        // 0 = right-to-left, 1 = left-to-right, 2 = not yet known
        int state = 2;
        // The loop stops at the first char that sets a known state; weak or neutral chars leave it
        // at 2.
        for (int index = 0; index < count && state == 2; index++) {
            byte directionality = Character.getDirectionality(text.charAt(index));
            // Character.getDirectionality codes: 0 is L, 1 and 2 are R and AL, 14 and 15 LRE and
            // LRO, 16 and 17 RLE and RLO.
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    switch (directionality) {
                        case 14:
                        case 15:
                            next = 1;
                            break;
                        case 16:
                        case 17:
                            next = 0;
                            break;
                        default:
                            next = 2;
                            break;
                    }
                } else {
                    next = 0;
                }
            } else {
                next = 1;
            }
            state = next;
        }
        if (state == 0) {
            return true;
        }
        return state != 1 ? isLocked() : false;
    }

    /**
     * Example: left 270 with content width 1000 and left shadow width 80 gives scrollPercent 270 /
     * 1080 = 0.25.
     */
    public void onSwipeScrolled(int left, int top) {
        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) this.target;
        int edgeFlag = swipeBackLayout.edgeFlag;
        // Bits are tried in order 1, 2, 8; if none is set, scrollPercent keeps its previous value
        // while the content offset is still stored.
        if ((edgeFlag & 1) != 0) {
            swipeBackLayout.scrollPercent = Math.abs((float) left / (swipeBackLayout.contentView.getWidth() + swipeBackLayout.shadowLeft.getIntrinsicWidth()));
        } else if ((edgeFlag & 2) != 0) {
            swipeBackLayout.scrollPercent = Math.abs((float) left / (swipeBackLayout.contentView.getWidth() + swipeBackLayout.shadowRight.getIntrinsicWidth()));
        } else if ((edgeFlag & 8) != 0) {
            swipeBackLayout.scrollPercent = Math.abs((float) top / (swipeBackLayout.contentView.getHeight() + swipeBackLayout.shadowBottom.getIntrinsicHeight()));
        }
        swipeBackLayout.contentLeft = left;
        swipeBackLayout.contentTop = top;
        swipeBackLayout.invalidate();
        // Falling under the threshold arms locked; crossing back over it while dragging (state 1)
        // disarms it, so listeners are visited once per crossing.
        if (swipeBackLayout.scrollPercent < swipeBackLayout.scrollThreshold && !this.locked) {
            this.locked = true;
        }
        ArrayList<SwipeListener> listeners = swipeBackLayout.listeners;
        if (listeners != null && !listeners.isEmpty() && swipeBackLayout.dragHelper.getViewDragState() == 1 && swipeBackLayout.scrollPercent >= swipeBackLayout.scrollThreshold && this.locked) {
            this.locked = false;
            Iterator<SwipeListener> it = swipeBackLayout.listeners.iterator();
            while (it.hasNext()) {
                it.next().getClass();
            }
        }
        // Finishes only at 1.0 or more; isFinishing stops later scroll events from finishing
        // again, and the 0, 0 transition removes the exit animation.
        if (swipeBackLayout.scrollPercent < 1.0f || swipeBackLayout.activity.isFinishing()) {
            return;
        }
        swipeBackLayout.activity.finish();
        swipeBackLayout.activity.overridePendingTransition(0, 0);
    }

    /**
     * Recycles at once unless forceNextFrame is set or a recycle is already running on this
     * thread; then message 1 with the resource goes to the main-looper Handler. locked turns a
     * recycle triggered from inside resource.recycle() into a posted message, not a nested call.
     */
    public synchronized void recycleResource(RecyclableResource resource, boolean forceNextFrame) {
        if (!this.locked && !forceNextFrame) {
            this.locked = true;
            resource.recycle();
            this.locked = false;
            return;
        }
        ((Handler) this.target).obtainMessage(1, resource).sendToTarget();
    }

    /**
     * Unchanged values are ignored; on unlocking, the empty synchronized block waits until no
     * other thread holds state.lock.
     */
    public void setLocked(boolean value) {
        if (value == this.locked) {
            return;
        }
        this.locked = value;
        if (value) {
            return;
        }
        LockedCameraState state = (LockedCameraState) this.target;
        synchronized (state.lock) {
        }
    }

    @Override
    public void onFail(int code, String message) {
    }

    /**
     * Stores the top inset, rebuilds side and bottom padding from the initial padding plus insets
     * where each flag is set, and copies insets into flagged margins.
     */
    @Override
    public InsetsWrapper applyInsets(View view, InsetsWrapper insets, InitialPadding initialPadding) {
        InsetValues barInsets = insets.impl.getInsets(7);
        InsetValues gestureInsets = insets.impl.getInsets(32);
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
        int insetTop = barInsets.top;
        SheetAccess.set(bottomSheetBehavior, "insetTop", insetTop);
        boolean isRtl = ViewUtils.isLayoutRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        // With paddingBottomSystemWindowInsets set, the inset value is stored in insetBottom and
        // added to the initial bottom padding rather than replacing it.
        if (SheetAccess.flag(bottomSheetBehavior, "paddingBottomSystemWindowInsets")) {
            SheetAccess.set(bottomSheetBehavior, "insetBottom", insets.getSystemWindowInsetBottom());
            paddingBottom = initialPadding.bottom + SheetAccess.get(bottomSheetBehavior, "insetBottom");
        }
        boolean padLeft = SheetAccess.flag(bottomSheetBehavior, "paddingLeftSystemWindowInsets");
        int insetLeft = barInsets.left;
        if (padLeft) {
            // Start and end padding map to left and right by layout direction: in RTL with initial
            // end 16 and left inset 24, paddingLeft becomes 40.
            paddingLeft = (isRtl ? initialPadding.end : initialPadding.start) + insetLeft;
        }
        boolean padRight = SheetAccess.flag(bottomSheetBehavior, "paddingRightSystemWindowInsets");
        int insetRight = barInsets.right;
        if (padRight) {
            paddingRight = (isRtl ? initialPadding.start : initialPadding.end) + insetRight;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // setLayoutParams runs at most once, and only when some margin really differs.
        int changed = 0;
        if (SheetAccess.flag(bottomSheetBehavior, "marginLeftSystemWindowInsets") && marginLayoutParams.leftMargin != insetLeft) {
            marginLayoutParams.leftMargin = insetLeft;
            changed = 1;
        }
        if (SheetAccess.flag(bottomSheetBehavior, "marginRightSystemWindowInsets") && marginLayoutParams.rightMargin != insetRight) {
            marginLayoutParams.rightMargin = insetRight;
            changed = 1;
        }
        if (SheetAccess.flag(bottomSheetBehavior, "marginTopSystemWindowInsets") && marginLayoutParams.topMargin != insetTop) {
            marginLayoutParams.topMargin = insetTop;
            changed = 1;
        }
        if (changed != 0) {
            view.setLayoutParams(marginLayoutParams);
        }
        // Top padding is left unchanged; the top inset goes only to insetTop and the top margin.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (this.locked) {
            SheetAccess.set(bottomSheetBehavior, "gestureInsetBottom", gestureInsets.bottom);
        }
        // Peek height is recomputed only when a bottom inset value may have been stored.
        if (SheetAccess.flag(bottomSheetBehavior, "paddingBottomSystemWindowInsets") || this.locked) {
            SheetAccess.updatePeekHeight(bottomSheetBehavior);
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // The guard stops a nested close during dismissal from repeating the dismiss and the
        // panel-closed notification.
        if (this.locked) {
            return;
        }
        this.locked = true;
        Validator validator = (Validator) this.target;
        validator.toolbar.dismissPopupMenus();
        validator.windowCallback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
        this.locked = false;
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        ((Validator) this.target).windowCallback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, subMenu);
        // Returning true reports the submenu as handled.
        return true;
    }

    @Override
    public void onSuccess(Object result) {
        AppVersion appVersion = (AppVersion) result;
        // With no result or an empty download URL and locked set, only the is_new_version toast
        // shows; unlocked, even a null result goes to handleVersion.
        if (appVersion == null || TextUtils.isEmpty(appVersion.download_url)) {
            if (this.locked) {
                ToastHelper.INSTANCE.show(3, AppHolder.INSTANCE.getApplication().getString(R.string.is_new_version));
                return;
            }
        }
        ((com.chat.base.common.AppVersionChecker) this.target).handleVersion(appVersion);
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 7:
                // String.valueOf prints "null" for a null target.
                return this.locked ? "FALL_THROUGH" : String.valueOf(this.target);
            default:
                return super.toString();
        }
    }

    /**
     * Direction-check role; locked is the answer when the scan finds no strong char or the
     * algorithm is null.
     */
    public BottomSheetSwipeHandler(DirectionAlgorithm algorithm, boolean locked) {
        this.type = 11;
        this.target = algorithm;
        this.locked = locked;
    }
}
