package popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;

import com.lorvevan.wukongim.db.ActionRunnable;

/** Sizes a dialog to the screen: at most 356dp wide, and 28dp from each side of the screen. */
public class DialogLayoutHelper {
    public final SizedDialog dialog;

    /** A dialog that keeps the screen width it was laid out for and its background's padding. */
    public static class SizedDialog extends Dialog {
        public int screenWidth;
        public final Rect backgroundPadding = new Rect();

        public SizedDialog(Context context) {
            super(context);
        }
    }

    public DialogLayoutHelper(SizedDialog dialog) {
        this.dialog = dialog;
    }

    /** Sizes the dialog once its window is laid out. */
    public void apply() {
        dialog.getWindow().getDecorView().post(new ActionRunnable(this, 20));
    }
}
