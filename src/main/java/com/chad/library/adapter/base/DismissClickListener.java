package com.chad.library.adapter.base;

import android.app.Dialog;
import android.view.View;

/** Click listener; kind 7 is the cancel button of the version dialog. */
public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Object arg;
    public final Dialog dialog;

    public DismissClickListener(int kind, Object arg, Dialog dialog) {
        this.kind = kind;
        this.arg = arg;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
