/*
 * Builds a dialog in code that asks the user to let a mini-app use their account, with a title, an
 * Authorize button and a Cancel button stacked vertically. Cancel closes the dialog. Authorize
 * does nothing until setAuthListener attaches a listener, and the dialog does not close by itself
 * on that tap.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.base.R;
import com.chat.base.entity.AppInfo;

/** Asks the user to let a mini-app use their account; authListener runs on "Authorize". */
public class AuthorizeDialog extends Dialog {
    /**
     * This is public so callers can reach the button, but it gets its click action only through
     * setAuthListener.
     */
    public final Button authorizeBtn;
    private View.OnClickListener authListener;

    public AuthorizeDialog(Context context, AppInfo appInfo) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 48);
        TextView title = new TextView(context);
        // The app's name is shown in the title, or its id when the name is null.
        title.setText(context.getString(R.string.authorize_title, appInfo.app_name == null ? appInfo.app_id : appInfo.app_name));
        authorizeBtn = new Button(context);
        authorizeBtn.setText(R.string.authorize);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        box.addView(title);
        box.addView(authorizeBtn);
        box.addView(cancel);
        setContentView(box);
    }

    public View.OnClickListener getAuthListener() {
        return authListener;
    }

    /**
     * The listener is kept so getAuthListener can return it, and it replaces any listener already
     * on the button.
     */
    public void setAuthListener(View.OnClickListener listener) {
        authListener = listener;
        authorizeBtn.setOnClickListener(listener);
    }
}
