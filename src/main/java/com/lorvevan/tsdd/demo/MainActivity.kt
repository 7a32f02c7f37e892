/*
 * Routes the user at startup. An optional agreement dialog comes first; then a saved token and a
 * saved boot id are checked, a background server race is started for that id, and the user is sent
 * to ID setup, login, profile completion or the main tabs. initView starts the flow, either 1500
 * ms after a launcher start or at once for any other start. showAgreementOrCheckLogin then leads
 * to checkLoginState, which hands the race task a callback built from this activity and the server
 * id. handleBootInfo takes a BootInfo result. On the first failed check it shows an error popup;
 * otherwise it stores the API URL, the boot info and the shared user key, opens the next screen
 * and finishes.
 */
package com.lorvevan.tsdd.demo

import android.content.Intent
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.Window
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import callback.BootInfoCallback
import click.ByteGrid
import com.chat.base.base.WKBaseActivity
import com.chat.base.config.AppConfig
import com.chat.base.config.AppConfig2
import com.chat.base.racing.models.BootInfo
import com.chat.login.BootErrorPopup
import com.chat.login.ui.IDSettingActivity
import com.chat.login.ui.PerfectUserInfoActivity
import com.chat.login.ui.WKLoginActivity
import com.chat.uikit.TabActivity
import com.iaoa.ztnic.R
import com.lorvevan.wukongim.WKIM
import databinding.ActivityMainBinding
import app.chat.helper.SharedHelper
import popup.PopupOptions
import androidx.viewbinding.ViewBindings
import launch.LaunchRunnable
import keyboard.KeyboardClickListener
import logging.Logger
import messages.LogMessage
import app.chat.callback.DispatchTask as ServerRaceTask
import app.servers.ServerIDManager
import theme.ThemeUtils
import ui.IntMath
import utils.DialogUtils
import utils.ScreenUtils
import common.shared.SharedConstants

class MainActivity : WKBaseActivity<ActivityMainBinding>() {
    /**
     * There are two ways to reach IDSettingActivity: an empty or null token, or a token with no
     * saved boot id or an empty one. Either way the incoming "from" extra is passed on, or 0 when
     * it is absent, and this activity finishes. Only when both a token and a boot id are present
     * does the race start, and this activity stays open.
     */
    fun checkLoginState() {
        if (TextUtils.isEmpty(AppConfig.getUserInfo().token)) {
            val intent = Intent(this, IDSettingActivity::class.java)
            intent.putExtra("from", getIntent().getIntExtra("from", DEFAULT_INT))
            startActivity(intent)
            finish()
        } else {
            val bootInfo = AppConfig.getBootInfo()
            if (bootInfo != null && !TextUtils.isEmpty(bootInfo.id)) {
                val serverId: String = bootInfo.id
                val manager = ServerIDManager.getInstance()
                val callback = BootInfoCallback(11, this, serverId)
                // Only one server race may run at a time
                if (manager.isRacing.get()) {
                    // If a race is already running, this call only logs a warning and queues
                    // nothing, so it ends without any navigation or finish.
                    Logger.warn(
                        "ServerIDManager",
                        "racing   \u7ade\u901f\u4efb\u52a1\u5df2\u5728\u8fd0\u884c\uff0c\u8bf7\u52ff\u91cd\u590d\u64cd\u4f5c"
                    )
                } else {
                    // The task runs on the manager's executor, not the UI thread, and receives the
                    // manager, the server id and the callback that holds this activity.
                    manager.executor.execute(ServerRaceTask(manager, 12, serverId, callback))
                }
            } else {
                val intent = Intent(this, IDSettingActivity::class.java)
                intent.putExtra("from", getIntent().getIntExtra("from", DEFAULT_INT))
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * Builds and shows the boot error popup with the given message. The popup can be dismissed
     * with back, by touching outside or automatically, and it draws no shadow background.
     */
    fun showBootError(error: String?, bootId: String?) {
        Logger.log(LogMessage(24))
        val errorPopup = BootErrorPopup(this)
        errorPopup.errMsg = error
        // Caps the popup at half the screen width on wide screens and the full width otherwise.
        // For example, 2000 px gives 1000 px on a wide screen and stays 2000 px on a narrow one.
        val width: Int =
            if (ScreenUtils.isWideScreen()) ScreenUtils.displayMetrics.widthPixels / 2 else ScreenUtils.displayMetrics.widthPixels
        val options = PopupOptions()
        options.dismissOnBackPressed = true
        options.dismissOnTouchOutside = true
        options.autoDismiss = true
        options.hasShadowBg = false
        options.atView = null
        options.watchView = null
        options.borderRadius = 15.0f
        options.autoOpenSoftInput = false
        options.moveUpToKeyboard = true
        options.hasStatusBarShadow = false
        options.hasStatusBar = true
        options.centerHorizontal = false
        options.requestFocus = false
        options.destroyOnDismiss = false
        options.maxWidth = width
        options.popupType = 1
        errorPopup.popupOptions = options
        errorPopup.show()
        // The button listener is attached after show() and carries bootId, so the popup's button
        // action knows which id failed.
        errorPopup.setOnButtonClickListener(ByteGrid(13, this, bootId))
    }

    /**
     * The stored boolean "show_agreement_dialog" decides the path. When it is true, a dialog with
     * disagree and agree buttons is shown and clicks go to a KeyboardClickListener holding this
     * activity. When it is false, the login check runs at once.
     */
    fun showAgreementOrCheckLogin() {
        if (AppConfig2.getInstance().getBoolean("show_agreement_dialog")) {
            val content: String = getString(R.string.dialog_content)
            val spannableString = SpannableStringBuilder()
            spannableString.append(content)
            DialogUtils.showDialog(
                this,
                getString(R.string.dialog_title),
                spannableString,
                false,
                getString(R.string.disagree),
                getString(R.string.agree),
                KeyboardClickListener(this, 27)
            )
        } else {
            checkLoginState()
        }
    }

    /**
     * Inflates the layout with no parent and binds ivLogo by hand. If that child is missing, it
     * throws a NullPointerException that names the resource id, so a layout change that drops
     * ivLogo fails here at creation.
     */
    public override fun getViewBinding(): ActivityMainBinding {
        val view = getLayoutInflater().inflate(R.layout.activity_main, null, false)
        val found: View? = ViewBindings.findChildViewById(view, R.id.ivLogo)
        val ivLogo = found as AppCompatImageView?
        if (ivLogo == null) {
            val resourceName = view.getResources().getResourceName(R.id.ivLogo)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return ActivityMainBinding(view as ConstraintLayout, ivLogo)
    }

    /**
     * The logo is hidden first. A start with ACTION_MAIN and the LAUNCHER category waits 1500 ms
     * and then runs LaunchRunnable with this activity. Any other intent skips the delay and goes
     * straight to the agreement check.
     */
    public override fun initView() {
        super.initView()
        wkVBinding.ivLogo.visibility = View.GONE
        if (Intent.ACTION_MAIN == getIntent().getAction() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
            // The no-argument Handler binds to the calling thread's Looper, so the delayed
            // runnable runs on the thread that called initView.
            Handler()
                .postDelayed(
                    LaunchRunnable(this, 9),
                    1500L
                )
        } else {
            showAgreementOrCheckLogin()
        }
    }

    /**
     * Status bar icons are dark in light mode and light in dark mode so that they stay readable.
     * If there is no window, nothing is changed.
     */
    public override fun toggleStatusBarMode() {
        val window: Window? = getWindow()
        if (window != null) {
            IntMath.setupStatusBar(window)
            if (!ThemeUtils.isDarkMode(this)) {
                IntMath.setDarkStatusBarIcons(window)
            } else {
                IntMath.setLightStatusBarIcons(window)
            }
        }
    }

    companion object {
        /**
         * Fallback for the "from" intent extra when checkLoginState forwards it.
         */
        const val DEFAULT_INT: Int = 0


        @JvmStatic
        fun handleBootInfo(activity: MainActivity, bootId: String?, data: BootInfo?) {
            activity.loadingPopup.dismiss()
            if (data == null || data.getOssInfo() == null) {
                val error: String = activity.getString(R.string.id_connect_error)
                activity.showBootError(error, bootId)
            } else {
                val oss = data.getOssInfo()
                val apiUrl: String? = data.getApiUrl()
                val tcpUrl: String? = data.getTcpAddress()

                if (!oss.isIdExist()) {
                    val error: String = activity.getString(R.string.id_not_exist)
                    activity.showBootError(error, bootId)
                } else if (oss.getBan() == true) {
                    val error: String = activity.getString(R.string.id_has_ban)
                    activity.showBootError(error, bootId)
                } else if (TextUtils.isEmpty(apiUrl)) {
                    val error: String = activity.getString(R.string.id_api_url_unable)
                    activity.showBootError(error, bootId)
                } else if (TextUtils.isEmpty(tcpUrl)) {
                    val error: String = activity.getString(R.string.id_tcp_url_unable)
                    activity.showBootError(error, bootId)
                } else {
                    // The base URL is set from apiUrl before the boot info is saved, and both
                    // happen only after every check has passed.
                    SharedConstants.INSTANCE.invoke(apiUrl, "initBaseUrl")
                    AppConfig.saveBootInfo(data)
                    // With a uid, an empty user name leads to profile completion. Otherwise the
                    // RSA public key picks the route: login when it is empty, and the main tabs
                    // when it is not. Without a uid, the user always goes to login.
                    if (!TextUtils.isEmpty(AppConfig.getUid())) {
                        if (TextUtils.isEmpty(AppConfig.getUserInfo().name)) {
                            activity.startActivity(
                                Intent(
                                    activity, PerfectUserInfoActivity::class.java
                                )
                            )
                        } else {
                            val rsaKey: String =
                                WKIM.getInstance().getCMDManager().getRSAPublicKey()
                            if (TextUtils.isEmpty(rsaKey)) {
                                val bootInfo = AppConfig.getBootInfo()
                                if (bootInfo != null) {
                                    // String.format with "%s" turns a null id into the text
                                    // "null", so the user key is never set to null here.
                                    val pKey: String = String.format("%s", bootInfo.id)
                                    SharedHelper.getInstance().userKey = pKey
                                }
                                val intent = Intent(activity, WKLoginActivity::class.java)
                                intent.putExtra("from", activity.getIntent().getIntExtra("from", 0))
                                activity.startActivity(intent)
                            } else {
                                val bootInfo = AppConfig.getBootInfo()
                                val userInfo = AppConfig.getUserInfo()
                                if (bootInfo != null) {
                                    val serverId: String = bootInfo.id ?: ""
                                    val loginStr: String = userInfo.loginStr ?: ""
                                    // The shared user key joins the server id and login string,
                                    // e.g. id "abc" and login "u1" give "abc-u1"; missing parts
                                    // become empty strings.
                                    SharedHelper.getInstance().userKey = serverId + "-" + loginStr
                                }
                                activity.startActivity(
                                    Intent(
                                        activity, TabActivity::class.java
                                    )
                                )
                            }
                        }
                    } else {
                        val intent = Intent(activity, WKLoginActivity::class.java)
                        intent.putExtra("from", activity.getIntent().getIntExtra("from", 0))
                        activity.startActivity(intent)
                    }
                    // Finishes after each success route, but not on error paths, so the activity
                    // stays behind the error popup.
                    activity.finish()
                }
            }
        }
    }
}
