package utils;

import android.widget.Toast;

import com.chat.base.config.AppConfig2;

/** Shows a short toast; type 1 success, 2 error, 3 notice (all shown the same way). */
public final class ToastHelper {
    public static final ToastHelper INSTANCE = new ToastHelper();
    /** Type of the last toast shown. */
    public int lastType;

    public void show(String msg) {
        show(0, msg);
    }

    public void show(int type, String msg) {
        lastType = type;
        if (msg == null || msg.isEmpty()) return;
        Toast.makeText(AppConfig2.getInstance().context(), msg, Toast.LENGTH_SHORT).show();
    }
}
