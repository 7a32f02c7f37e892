/*
 * Adds public slots to a BottomSheetDialog for its sheet view and an edge-to-edge callback, and a
 * callback list that is mirrored into the dialog's behavior. The sheet is looked up only in
 * onStart, so it stays null until the dialog first starts.
 */
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * A BottomSheetDialog with its sheet view, its edge-to-edge callback, and behaviorCallbacks.callbacks,
 * the callbacks of its behavior (adding or removing one there registers it with the behavior).
 */
public class InsetBottomSheetDialog extends BottomSheetDialog {
    public EdgeToEdgeCallback edgeToEdgeCallback;
    public View sheet;
    public final Callbacks behaviorCallbacks;

    public InsetBottomSheetDialog(Context context) {
        super(context);
        // getBehavior() is read once, after super, so the list stays bound to that behavior
        // instance.
        behaviorCallbacks = new Callbacks(getBehavior());
    }

    @Override
    protected void onStart() {
        super.onStart();
        sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
    }

    public static final class Callbacks {
        public final ArrayList<Object> callbacks;

        Callbacks(BottomSheetBehavior<?> behavior) {
            callbacks = new ArrayList<Object>() {
                @Override
                public boolean add(Object callback) {
                    // The cast comes before storing, so an object that is not a
                    // BottomSheetCallback throws ClassCastException and is never added.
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
