/*
 * Answers one JavaScript bridge call per instance, chosen by action: 0 closes the web page, 1
 * fetches app info for the app_id in the JSON value, 2 returns the page's channel, and any other
 * value opens a chat. Branch 1 sends its reply through a type-24 MultiCallbackHandler, so both
 * success and failure reach onAppInfoResult.
 */
package app.webview2

import android.text.TextUtils
import android.util.Log
import com.chat.base.act.WKWebViewActivity
import com.chat.base.base.WKBaseModel
import com.google.gson.JsonObject
import common.shared.SharedConstants
import org.json.JSONException
import org.json.JSONObject
import app.common.MultiCallbackHandler
import app.webview.BridgeCallback
import app.webview.BridgeHandler
import auth.AuthModel
import auth.AuthService
import endpoint.ChatViewMenu

class WebViewJsHandler(val activity: WKWebViewActivity, val action: Int) :
    BridgeHandler {
    override fun handle(value: String?, callback: BridgeCallback) {
        when (action) {
            0 -> {
                activity.finish()
            }

            1 -> {
//                获取授权信息
                if (!TextUtils.isEmpty(value)) {
                    try {
                        // optString yields an empty string for a missing key, so no request is
                        // sent then.
                        val appId = JSONObject(value).optString("app_id")
                        if (!TextUtils.isEmpty(appId)) {
                            val model: WKBaseModel = AuthModel.instance
                            val resultHandler = AuthResultHandler(0, activity, callback)
                            model.request(
                                WKBaseModel.createService(AuthService::class.java).getAppInfo(appId),
                                MultiCallbackHandler(resultHandler, 24)
                            )
                        }
                    } catch (e: JSONException) {
                        // malformed JSON is ignored, as in the open-chat branch below
                        e.printStackTrace()
                    }
                }
                // The raw value is logged whether or not a request was made.
                Log.e("需要授权的信息", value ?: "")
            }

            2 -> {
//                获授权人信息
                val jsonObject = JsonObject()
                jsonObject.addProperty("channelID", activity.channelId)
                jsonObject.addProperty("channelType", activity.channelType)
                // The reply goes back at once as JSON holding the hosting activity's channel ID
                // and type.
                callback.onCallBack(jsonObject.toString())
            }

            else -> {
                //打开会话
                if (!TextUtils.isEmpty(value)) {
                    try {
                        val jsonObject = JSONObject(value)
                        val channelId = jsonObject.optString("channel_id")
                        // optInt gives 0 for a missing key, and toByte keeps only the low 8 bits,
                        // so 257 becomes 1.
                        val channelType = jsonObject.optInt("channel_type").toByte()
                        val channel = ChatViewMenu(activity, channelId, channelType, 0L, true)
                        SharedConstants.INSTANCE.invoke(channel, "chat_show_chat_view")
                        // The page closes only after the chat view is requested; on bad JSON it
                        // stays open.
                        activity.finish()
                    } catch (e: JSONException) {
                        // invalid JSON is ignored
                    }
                }
            }
        }
    }
}
