package app.sheet;

import android.app.Activity;
import android.graphics.Bitmap;

import com.chat.base.ui.components.BottomSheet$BottomSheetCell;

/** The long-press sheet of an image: its "scan QR code" row, and the images it may read. */
public final class QrBottomSheet {
    public final Activity activity;
    public final BottomSheet$BottomSheetCell cell;
    public final Bitmap[] bitmaps = new Bitmap[1];

    public QrBottomSheet(Activity activity, BottomSheet$BottomSheetCell cell) {
        this.activity = activity;
        this.cell = cell;
    }
}
