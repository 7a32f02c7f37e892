package app.chat.callback;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.chat.base.ui.components.BottomSheet$BottomSheetCell;

/** Work for the UI thread, by kind; 6 shows the sheet's QR row only when the image holds a code. */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final String text;
    public final Bitmap[] bitmaps;
    public final Bitmap bitmap;
    public final BottomSheet$BottomSheetCell cell;

    public UiRunnable(int kind, String text, Bitmap[] bitmaps, Bitmap bitmap, BottomSheet$BottomSheetCell cell) {
        this.kind = kind;
        this.text = text;
        this.bitmaps = bitmaps;
        this.bitmap = bitmap;
        this.cell = cell;
    }

    @Override
    public void run() {
        boolean found = !TextUtils.isEmpty(text);
        if (bitmaps != null && bitmaps.length > 0) bitmaps[0] = found ? bitmap : null;
        if (cell != null) cell.setVisibility(found ? View.VISIBLE : View.GONE);
    }
}
