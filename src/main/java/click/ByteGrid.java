package click;

import android.content.Intent;

import com.chat.login.BootErrorPopup;
import com.chat.login.ui.IDSettingActivity;
import com.lorvevan.tsdd.demo.MainActivity;

/**
 * The buttons of the start screen's boot error (kind 13): retry races the saved server id (arg)
 * again; change opens the server-id screen instead.
 */
public final class ByteGrid implements BootErrorPopup.OnButtonClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ByteGrid(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void onButtonClick(int which) {
        MainActivity activity = (MainActivity) target;
        if (which == BootErrorPopup.RETRY) {
            activity.checkLoginState();
        } else {
            Intent intent = new Intent(activity, IDSettingActivity.class);
            intent.putExtra("from", activity.getIntent().getIntExtra("from", 0));
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
