/*
 * Handles the server's answer to a sex change. A success shows the new value on the screen; any
 * other code shows the message as a toast.
 */
package profile;

import com.chat.uikit.user.MyInfoActivity;

import callback.ResultHandler;
import utils.ToastHelper;

/** Answer of a profile change made on MyInfoActivity (kind 6: the sex). */
public final class ProfileCallback implements ResultHandler {
    public final MyInfoActivity activity;
    public final int value;
    public final int kind;

    public ProfileCallback(MyInfoActivity activity, int value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onResult(int code, String msg) {
        // Only code 200 counts as success.
        if (code == 200) MyInfoActivity.showSex(activity, value);
        else ToastHelper.INSTANCE.show(2, msg);
    }
}
