/*
 * Adapts many unrelated callback and plugin interfaces onto one class, with the constructor's type
 * number deciding which role an instance plays and what target holds. Network results arrive in
 * onSuccess and onFail, which switch on type, cast target to the matching listener and pass on a
 * status code, message and payload, using code 200 and an empty message for most successes. The
 * other entry points, such as the stream encoder, the media loader callbacks, the version dialog
 * and the option and confirm handlers, each assume one fixed kind of target. Type and target must
 * therefore be paired at construction, or the casts throw ClassCastException.
 */
package app.common

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.fragment.app.FragmentActivity
import com.chat.base.R
import com.chat.base.base.WKBaseModel
import com.chat.base.entity.AppInfo
import com.chat.base.entity.AppVersion
import com.chat.base.entity.StickerEntity
import com.chat.base.net.entity.CommonResponse
import com.chat.redenvelop.model.UserInfo
import com.chat.uikit.user.MyInfoActivity
import com.chat.uikit.user.UpdateLoginPwdActivity
import com.chat.uikit.user.UserDetailActivity
import com.lorvevan.wukongim.WKIM
import com.lorvevan.wukongim.entity.WKChannelMember
import com.lorvevan.wukongim.entity.WKChannelType
import app.callback.CallbackDispatcher
import app.callback.ObjectDispatcher
import app.callback2.CallbackRouter
import app.webview2.AuthResultHandler
import app.chat.callback.CallbackDispatcher as ChatCallbackDispatcher
import androidx.camera.core.impl.Quirks
import dash.TimeResolver
import download.DownloadCallback
import encoding.DataEncoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import app.scanholder.ScanModelHolder
import group.GroupResultCallback
import com.google.android.exoplayer2.upstream.Loader.LoadErrorAction
import com.google.android.exoplayer2.upstream.Loader.Callback
import com.google.android.exoplayer2.upstream.Loader
import com.google.android.exoplayer2.upstream.Loader.Loadable
import login.LoginUtils
import menu.OptionSelectListener
import com.google.android.exoplayer2.util.Log as ExoLog
import com.google.android.exoplayer2.util.SntpClient
import profile.ProfileCallback
import prompt.PromptListener
import result.ResultCallback
import result.ResultHandler
import app.service.StickerResultListener
import app.fetch.ModelLruCache
import transition.SharedElementOptions
import app.dialog.ButtonClickListener
import android.content.res.Resources
import update.VersionUpdater
import usermodel.UserInfoCallback
import usermodel.UserModel
import usermodel.UserService
import widget.StateListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ConcurrentModificationException

class MultiCallbackHandler : OptionSelectListener,
    ResultHandler, ResultCallback,
    Callback<Loadable>, PromptListener,
    DataEncoder<Any> {
    /**
     * The object results are forwarded to and the only mutable state; showVersionDialog may
     * replace it. It may be null, which only showVersionDialog, the type-9 callbacks and onConfirm
     * tolerate, while the other casts throw.
     */
    @JvmField
    var target: Any? = null
    /**
     * Fixed at construction and read only by onSuccess, onFail and onOptionSelected, so the other
     * methods behave the same for every type.
     */
    @JvmField
    val type: Int

    constructor(target: Any?, type: Int) {
        this.target = target
        this.type = type
    }

    /**
     * Only type 28 gets a default target, a model cache of 500 entries. Other types leave target null.
     */
    constructor(type: Int) {
        this.type = type
        if (type == 28) {
            target = ModelLruCache(500L)
        }
    }

    /**
     * This constructor always uses type 5, with the context wrapped in a type-8 CallbackRouter.
     */
    constructor(context: Context?) {
        type = 5
        target = CallbackRouter(context, 8)
    }

    constructor(quirks: Quirks, type: Int) {
        this.type = type
        // Type 20 keeps the CaptureSessionOnClosedNotCalledQuirk object itself, and every other
        // type keeps only the target AE FPS range of AeFpsRangeLegacyQuirk; target is null when
        // the device's quirk list lacks the quirk.
        if (type == 20) {
            target = quirks.get(
                CaptureSessionOnClosedNotCalledQuirk::class.java
            )
        } else {
            val fpsRangesQuirk =
                quirks.get(
                    AeFpsRangeLegacyQuirk::class.java
                )
            target = if (fpsRangesQuirk == null) {
                null
            } else {
                fpsRangesQuirk.targetAeFpsRange
            }
        }
    }

    /**
     * Reuses the VersionUpdater in target or creates and stores one, so target must be null or a
     * VersionUpdater; it is stored even when no dialog is shown.
     */
    fun showVersionDialog(activity: FragmentActivity, version: AppVersion) {
        var updater = target as VersionUpdater?
        if (updater == null) {
            updater = VersionUpdater()
            target = updater
        }
        // A finishing or destroyed activity has no usable window for a dialog, so nothing is shown
        // then.
        if (activity is Activity && !activity.isFinishing && !activity.isDestroyed) {
            val view = LayoutInflater.from(activity).inflate(R.layout.act_new_version_layout, null)
            val contentTv = view.findViewById<TextView>(R.id.contentTv)
            val versionTv = view.findViewById<TextView>(R.id.versionTv)
            versionTv.visibility = View.GONE
            val cancelTv: View = view.findViewById<TextView>(R.id.cancelTv)
            val sureBtn: View = view.findViewById<Button>(R.id.sureBtn)
            // The updater holds this dialog's progress bar, replacing any from an earlier call.
            updater.progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
            val builder = AlertDialog.Builder(activity, R.style.AlertDialog)
            view.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activity, R.color.transparent))
            val dialog: Dialog = builder.create()
            // The view is set after show because AlertDialog installs its own layout when first
            // shown, which would replace an earlier setContentView.
            dialog.show()
            dialog.setContentView(view)
            val window: Window = dialog.window!!
            val attributes = window.attributes
            // Integer division comes first, giving four fifths of the screen: 1080 pixels gives
            // 1080 / 5 * 4 = 864.
            attributes.width = Resources.getSystem().displayMetrics.widthPixels / 5 * 4
            window.attributes = attributes
            // Each line break first gains spaces around it, then every space is deleted, so breaks
            // stay and all spaces go: "a b\nc" becomes "ab\nc".
            contentTv.text = version.update_desc.replace(Regex("\\n"), " \n ").replace(Regex(" "), "")
            versionTv.text = activity.getString(R.string.new_version) + "：" + version.app_version
            // is_force equal to 1 blocks dismissal by back press, outside touch and the cancel
            // button; any other value allows all three.
            dialog.setCancelable(version.is_force != 1)
            dialog.setCanceledOnTouchOutside(version.is_force != 1)
            cancelTv.visibility = if (version.is_force == 1) View.GONE else View.VISIBLE
            cancelTv.setOnClickListener(com.chad.library.adapter.base.DismissClickListener(7, version, dialog))
            sureBtn.setOnClickListener(
                com.tencent.qcloud.tuikit.tuicallkit.view.component.joiningroupcall.ActionClickListener(
                    2, updater, version, dialog, activity
                )
            )
        }
    }

    /**
     * Only types 6, 15 and 16 pass the server's CommonResponse status and msg through; the others
     * report 200 and an empty message. Unlisted types, such as 24, treat data as AppInfo for
     * onAppInfoResult.
     */
    override fun onSuccess(data: Any?) {
        when (type) {
            6 -> {
                val commonResponse = data as CommonResponse
                (target as CallbackDispatcher).onResult(
                    commonResponse.status, commonResponse.msg
                )
            }
            7 -> {
                (target as ObjectDispatcher).onUserInfoResult(
                    200,
                    "",
                    data as UserInfo?
                )
            }
            8 -> {
                (target as ChatCallbackDispatcher).onResult(200, "")
            }
            9 -> {
                val userInfo = data as com.chat.uikit.enity.UserInfo
                // Group membership in the reply is copied into a group-channel member and saved to
                // the IM SDK's member store before the callback runs, so listeners already see the
                // updated local member.
                if (userInfo.group_member != null) {
                    val wkChannelMember = WKChannelMember()
                    wkChannelMember.memberUID = userInfo.group_member.uid
                    wkChannelMember.memberRemark = userInfo.group_member.remark
                    wkChannelMember.memberName = userInfo.group_member.name
                    wkChannelMember.channelID = userInfo.group_member.group_no
                    wkChannelMember.channelType = WKChannelType.GROUP
                    wkChannelMember.isDeleted = userInfo.group_member.is_deleted
                    wkChannelMember.version = userInfo.group_member.version
                    wkChannelMember.role = userInfo.group_member.role
                    wkChannelMember.status = userInfo.group_member.status
                    wkChannelMember.memberInviteUID = userInfo.group_member.invite_uid
                    wkChannelMember.robot = userInfo.group_member.robot
                    wkChannelMember.forbiddenExpirationTime = userInfo.group_member.forbidden_expir_time
                    // For a robot member with a non-empty username, the username replaces the name
                    // set above.
                    if (wkChannelMember.robot == 1 && !TextUtils.isEmpty(userInfo.group_member.username)) {
                        wkChannelMember.memberName = userInfo.group_member.username
                    }
                    wkChannelMember.updatedAt = userInfo.group_member.updated_at
                    wkChannelMember.createdAt = userInfo.group_member.created_at

                    WKIM.getInstance().channelMembersManager.save(wkChannelMember)
                }
                // A null target skips the callback, but the member has still been saved.
                val callback = target as UserInfoCallback?
                callback?.onUserInfo(200, "", userInfo)
            }
            10 -> {

                (target as StickerResultListener).onStickerResult(
                    200,
                    "",
                    data as StickerEntity?
                )
            }
            11, 13 -> {
                (target as CallbackRouter).onResult(200, "")
            }
            12 -> {
                (target as com.google.common.reflect.ListPoolHolder).onResult(200, "")
            }
            // The nested handler's onResult logs out on 200 and otherwise shows msg on its
            // UpdateLoginPwdActivity target.
            14 -> {
                (target as MultiCallbackHandler).onResult(200, "")
            }
            15 -> {
                val commonResponse = data as CommonResponse
                (target as AuthResultHandler).onResult(
                    commonResponse.status, commonResponse.msg
                )
            }
            // The DownloadCallback is not the target itself but the listener field of the
            // FriendVersionCallback target.
            16 -> {
                val commonResponse = data as CommonResponse
                ((target as top.zibin.luban.io.FriendVersionCallback).listener as DownloadCallback).onResult(commonResponse.status, commonResponse.msg)
            }
            else -> {
                (target as AuthResultHandler).onAppInfoResult(200, "", data as AppInfo)
            }
        }
    }

    companion object {
        /**
         * Converts each androidx pair to a platform Pair of View and transition name for
         * SharedElementOptions.create, then wraps the result with type 22. A null pair throws at
         * the !!, while a null View or name inside a pair passes through.
         */
        @JvmStatic
        fun withSharedElements(
            activity: FragmentActivity?,
            vararg pairs: androidx.core.util.Pair<*, *>?
        ): MultiCallbackHandler {
            val sharedElements = arrayOfNulls<Pair<*, *>>(
                pairs.size
            )
            for (i in sharedElements.indices) {
                val pair: androidx.core.util.Pair<*, *> = pairs[i]!!
                sharedElements[i] = Pair.create(pair.first as View?, pair.second as String?)
            }
            return MultiCallbackHandler(SharedElementOptions.create(activity, *sharedElements), 22)
        }
    }

    /**
     * Mirrors onSuccess with the caller's code and message and a null payload where one is
     * expected; type 9 saves nothing here.
     */
    override fun onFail(code: Int, msg: String?) {
        when (type) {
            6 -> {
                (target as CallbackDispatcher).onResult(code, msg)
            }
            7 -> {
                (target as ObjectDispatcher).onUserInfoResult(code, msg, null)
            }

            8 -> {
                (target as ChatCallbackDispatcher).onResult(code, msg)
            }

            9 -> {
                (target as UserInfoCallback?)?.onUserInfo(code, msg, null)
            }
            10 -> {
                (target as StickerResultListener).onStickerResult(code, msg, null)
            }
            11, 13 -> {
                (target as CallbackRouter).onResult(code, msg)
            }
            12 -> {
                (target as com.google.common.reflect.ListPoolHolder).onResult(code, msg)
            }
            14 -> {
                (target as MultiCallbackHandler).onResult(code, msg)
            }
            15 -> {
                (target as AuthResultHandler).onResult(code, msg)
            }
            16-> {
                ((target as top.zibin.luban.io.FriendVersionCallback).listener as DownloadCallback).onResult(code, msg)
            }
            else -> {
                (target as AuthResultHandler).onAppInfoResult(code, msg, null)

            }
        }
    }

    /**
     * Copies the whole InputStream into file through a buffer borrowed from the ArrayPool target.
     * It returns true only when every byte was written and the file closed, and it leaves the
     * input stream open.
     */
    override fun encode(data: Any, file: File, options: Options): Boolean {
        val stream = data as InputStream
        val arrayPool = target as ArrayPool
        val buffer = arrayPool.get(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, ByteArray::class.java) as ByteArray
        var success = false
        var outputStream: OutputStream? = null
        try {
            outputStream = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                outputStream.write(buffer, 0, read)
            }
            // Closing inside try makes a failed close count as failure; the close in finally then
            // repeats harmlessly, or closes the file after a read or write error.
            outputStream.close()
            success = true
        } catch (e: IOException) {
            // Errors are logged only when debug logging is enabled for this tag and are otherwise
            // swallowed, leaving success false.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (ignored: IOException) {
                }
            }
            // The buffer goes back to the pool on every path, so it must not be used afterwards.
            arrayPool.put(buffer)
        }
        return success
    }

    /**
     * Cancel events need no handling.
     */
    override fun onLoadCanceled(
        task: Loadable,
        elapsedMs: Long,
        durationMs: Long,
        released: Boolean
    ) {
    }

    override fun onLoadCompleted(
        task: Loadable,
        elapsedMs: Long,
        durationMs: Long
    ) {
        // The time offset counts as resolved only if SntpClient reports initialization after the
        // load; otherwise an error is logged and the source refreshed.
        val resolver = target as TimeResolver
        val initialized = SntpClient.isInitialized()
        if (initialized) {
            resolver.onResolved()
            return
        }
        val cause = ConcurrentModificationException()
        ExoLog.e(
            "DashMediaSource",
            "Failed to resolve time offset.",
            IOException(cause)
        )
        resolver.source.refresh(true)
    }

    override fun onLoadError(
        task: Loadable,
        elapsedMs: Long,
        durationMs: Long,
        error: IOException,
        errorCount: Int
    ): LoadErrorAction {
        // A failed load takes the same logging and refresh path as an uninitialized clock on
        // completion.
        val resolver = target as TimeResolver
        val source = resolver.source
        ExoLog.e(
            "DashMediaSource",
            "Failed to resolve time offset.",
            error
        )
        source.refresh(true)
        // No retry is asked for, whatever errorCount is.
        return Loader.DONT_RETRY
    }

    /**
     * The view is hidden only when attached to a parent, but the listener receives state 0 in
     * every case.
     */
    fun hideAndNotify(view: View) {
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as StateListener).onStateChanged(0)
    }

    /**
     * Code 200 ends the login session; any other code shows msg, and only then must target be an
     * UpdateLoginPwdActivity.
     */
    override fun onResult(code: Int, msg: String?) {
        if (code == 200) {
            LoginUtils.exitLogin(0)
        } else {
            (target as UpdateLoginPwdActivity).showToast(msg)

        }
    }

    override fun onOptionSelected(position: Int) {
        when (type) {
            1 -> {
                // Position 0 maps to sex 1 and every other position to 0, sent as the string "1"
                // or "0".
                val isMan = position == 0
                val myInfoActivity = target as MyInfoActivity
                val sex = if (isMan) 1 else 0
                val model: WKBaseModel = UserModel.instance
                // The reply passes through a type-4 GroupResultCallback wrapping a type-6
                // ProfileCallback that holds the activity and chosen sex.
                val profileCallback = ProfileCallback(myInfoActivity, sex, 6)
                val jsonObject = io.reactivex.rxjava3.internal.jdk8.MiscUtils.jsonOf("sex", sex.toString())
                model.request(
                    WKBaseModel.createService(UserService::class.java).updateInfo(jsonObject),
                    GroupResultCallback(profileCallback, 4)
                )
            }
            else -> {
                // Other types update the member shown in the detail activity with the values 0 and
                // 0, routing the reply through a type-6 CallbackRouter around this handler.
                val model = ScanModelHolder.instance
                val detailActivity = target as UserDetailActivity
                model.updateMemberAttribute(detailActivity.groupNo, detailActivity.uid, 0, 0, CallbackRouter(this, 6))
            }
        }

    }

    /**
     * Dismissal needs no action; confirm reports button index 1 only when a target is set.
     */
    override fun onDismiss() {}
    override fun onConfirm() {
        if (target!=null){
            (target as ButtonClickListener).onClick(1)
        }
    }
}
