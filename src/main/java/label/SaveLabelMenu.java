package label;

import android.app.Activity;

import java.util.ArrayList;

/** Asks the label module ("save_label") to save the picked contacts as a label. */
public final class SaveLabelMenu {
    public final Activity activity;
    public final ArrayList list;

    public SaveLabelMenu(Activity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }
}
