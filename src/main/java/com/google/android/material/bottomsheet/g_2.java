package com.google.android.material.bottomsheet;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * BottomSheetDialog under its short name: its sheet view i, its edge-to-edge callback m, and f.X
 * the callbacks of its behavior (adding or removing one there registers it with the behavior).
 */
public class g_2 extends BottomSheetDialog {
    public f_2 m;
    public View i;
    public final Callbacks f;

    public g_2(Context context) {
        super(context);
        f = new Callbacks(getBehavior());
    }

    @Override
    protected void onStart() {
        super.onStart();
        i = findViewById(com.google.android.material.R.id.design_bottom_sheet);
    }

    public static final class Callbacks {
        public final ArrayList<Object> X;

        Callbacks(BottomSheetBehavior<?> behavior) {
            X = new ArrayList<Object>() {
                @Override
                public boolean add(Object callback) {
                    behavior.addBottomSheetCallback((BottomSheetBehavior.BottomSheetCallback) callback);
                    return super.add(callback);
                }

                @Override
                public boolean remove(Object callback) {
                    behavior.removeBottomSheetCallback((BottomSheetBehavior.BottomSheetCallback) callback);
                    return super.remove(callback);
                }
            };
        }
    }
}
