package com.google.android.material.internal;

import android.content.Context;
import android.view.View;

/** Material's ViewUtils under its short name. */
public final class m0_2 {
    public static boolean g(View view) {
        return ViewUtils.isLayoutRtl(view);
    }

    public static float c(Context context, int dp) {
        return ViewUtils.dpToPx(context, dp);
    }
}
