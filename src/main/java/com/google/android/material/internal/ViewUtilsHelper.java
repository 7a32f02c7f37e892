/*
 * Exposes two of Material's ViewUtils helpers as public static methods, passing arguments and
 * results straight through.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.view.View;

/** Material's ViewUtils. */
public final class ViewUtilsHelper {
    public static boolean isLayoutRtl(View view) {
        return ViewUtils.isLayoutRtl(view);
    }

    public static float dpToPx(Context context, int dp) {
        return ViewUtils.dpToPx(context, dp);
    }
}
