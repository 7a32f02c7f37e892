/*
 * Handles both answers of a group invite. A URL opens the web view page, and a failure code with a
 * message shows it as a toast.
 */
package app.tasks2;

import android.content.Intent;
import android.text.TextUtils;

import com.chat.base.act.WKWebViewActivity;
import com.chat.uikit.chat.ChatActivity;

import robot.InviteResultListener;
import utils.ToastHelper;

/** Answer of a group invite: opens its confirm page, or shows why it failed. */
public class InviteCallback implements InviteResultListener {
    public final ChatActivity activity;

    public InviteCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String url) {
        // An empty or null URL opens nothing.
        if (TextUtils.isEmpty(url)) return;
        activity.startActivity(new Intent(activity, WKWebViewActivity.class).putExtra("url", url));
    }

    @Override
    public void onResult(int code, String msg) {
        // Code 200, or a failure with no message, shows no toast.
        if (code != 200 && !TextUtils.isEmpty(msg)) ToastHelper.INSTANCE.show(msg);
    }
}
