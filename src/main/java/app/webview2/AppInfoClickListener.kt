/*
 * Clicking sends an authorize request for appInfo.app_id through AuthModel. The response goes to a
 * type-26 CallbackRouter that wraps a type-3 CallbackRouter around this listener, and the clicked
 * view is ignored.
 */
package app.webview2

import android.view.View
import com.chat.base.base.WKBaseModel
import com.chat.base.entity.AppInfo
import app.callback2.CallbackRouter
import app.webview.BridgeCallback
import auth.AuthModel
import auth.AuthService
import dialog.AuthorizeDialog

class AppInfoClickListener(
    val appInfo: AppInfo,
    val callback: BridgeCallback,
    val dialog: AuthorizeDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val model: WKBaseModel = AuthModel.instance
        val appId = appInfo.app_id
        val relay = CallbackRouter(this, 3)
        model.request(
            WKBaseModel.createService(AuthService::class.java).authorize(appId),
            CallbackRouter(relay, 26)
        )
    }
}
