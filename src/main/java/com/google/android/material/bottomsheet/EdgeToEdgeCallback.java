package com.google.android.material.bottomsheet;

import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.view.InsetsWrapper;

/**
 * BottomSheetDialog's edge-to-edge callback: while the sheet reaches under
 * the status bar it is padded by the part it covers.
 */
public final class EdgeToEdgeCallback extends BottomSheetBehavior.BottomSheetCallback {
    private final View sheet;
    private final int insetTop;
    private final int paddingTop;
    private Window window;

    public EdgeToEdgeCallback(View sheet, InsetsWrapper insets) {
        this.sheet = sheet;
        this.insetTop = insets.getSystemWindowInsetTop();
        this.paddingTop = sheet == null ? 0 : sheet.getPaddingTop();
    }

    /** The dialog's window; the padding is set for where the sheet is now. */
    public void setWindow(Window window) {
        this.window = window;
        if (sheet != null) pad(sheet);
    }

    private void pad(View bottomSheet) {
        int covered = insetTop - bottomSheet.getTop();
        bottomSheet.setPadding(bottomSheet.getPaddingLeft(), covered > 0 ? paddingTop + covered : paddingTop,
                bottomSheet.getPaddingRight(), bottomSheet.getPaddingBottom());
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        pad(bottomSheet);
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        pad(bottomSheet);
    }
}
