package com.chat.base.ui.components;

import android.content.Context;
import android.widget.TextView;

/** One row of a bottom sheet of actions. */
public class BottomSheet$BottomSheetCell extends TextView {
    public BottomSheet$BottomSheetCell(Context context) {
        super(context);
    }
}
