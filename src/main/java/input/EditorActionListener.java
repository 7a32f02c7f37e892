package input;

import android.view.KeyEvent;
import android.widget.TextView;

import com.chat.login.ui.IDSettingActivity;

/** The keyboard's action key on the server-id field (kind 2) joins as the join button does. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Object target;
    public final int kind;

    public EditorActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        ((IDSettingActivity) target).joinServer(true);
        return true;
    }
}
