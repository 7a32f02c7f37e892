package picker;

import android.content.Context;
import android.view.View;

/** The look of a wheel picker; rootView is the picker's view once it is built. */
public class PickerOptions {
    public final Context context;
    public final boolean dialog;
    public boolean cyclic;
    public boolean showLabel;
    public boolean centerLabel;
    public int backgroundColor;
    public int textColor;
    public int dividerColor;
    public View rootView;

    public PickerOptions(Context context, boolean dialog) {
        this.context = context;
        this.dialog = dialog;
    }
}
