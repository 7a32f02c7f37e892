package com.chad.library.adapter.base;

import android.app.Dialog;
import android.view.View;

/** Click listener kept under this short name; kind 7 is the cancel button of the version dialog. */
public final class d_2 implements View.OnClickListener {
    public final int kind;
    public final Object arg;
    public final Dialog dialog;

    public d_2(int kind, Object arg, Dialog dialog) {
        this.kind = kind;
        this.arg = arg;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
