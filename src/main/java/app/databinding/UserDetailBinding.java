package app.databinding;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Views of the user detail screen: timerTv counts down the member's mute. */
public final class UserDetailBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView timerTv;

    public UserDetailBinding(Context context) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        timerTv = new TextView(context);
        root.addView(timerTv);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
