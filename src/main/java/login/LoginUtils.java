package login;

import android.content.Context;
import android.content.Intent;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;
import com.chat.base.entity.UserInfoEntity;
import com.lorvevan.tsdd.demo.MainActivity;
import com.lorvevan.wukongim.WKIM;

import session.SessionHolder;

/** Ends the session of the login user. */
public final class LoginUtils {
    /** Forgets the user and the tokens, closes the IM connection and restarts at the start screen. */
    public static void exitLogin(int from) {
        AppConfig.saveUserInfo(new UserInfoEntity());
        AppConfig.setToken("");
        AppConfig.setIMToken("");
        WKIM.getInstance().getConnectionManager().disconnect(true);
        SessionHolder.state.connected = false;
        Context context = AppConfig2.getInstance().context();
        context.startActivity(new Intent(context, MainActivity.class).putExtra("from", from)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
