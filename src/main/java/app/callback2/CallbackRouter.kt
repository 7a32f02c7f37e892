/*
 * Routes callbacks from many unrelated interfaces through one class, where the integer `type`
 * picks the branch to run and `target` holds the object that branch casts and calls. Instances
 * come from the primary constructor or from three factory paths: camera dynamic-range
 * characteristics, converted audio attributes, or a type-only constructor that picks its own
 * target. Each callback method switches on `type` and casts `target` to the class that branch
 * expects. A caller must pair each type with a target of the matching class, because a mismatch
 * only fails as a ClassCastException when the callback fires. The function-copy-builder methods
 * ignore their inputs, so `build` returns whatever `target` held at construction.
 */
package app.callback2

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.media.AudioAttributes
import android.os.Build
import android.util.Log
import android.view.View
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.core.util.Preconditions
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import com.google.android.exoplayer2.audio.AudioAttributes as ExoAudioAttributes
import app.audio.AudioAttributesApi29
import app.audio.AudioAttributesApi32
import app.bill.BillCallback
import app.chatlist.MessageListHolder
import app.common.MultiCallbackHandler
import app.databinding.UserDetailBinding
import app.descriptor.BuiltFunction
import com.google.android.exoplayer2.util.Util
import app.dialog.ButtonClickListener
import app.dialog.DialogButtonCallback
import utils.ToastHelper
import app.dispose.DisposeHandler
import app.dynamicrange.DynamicRangeDefaults
import app.dynamicrange.ProfilesRangeSource
import app.handlers.ResponseListener
import app.holder.MembersHolder
import app.insets.InsetMarginLayout
import com.chat.base.common.UserLimitCallback
import app.listener.ResultCallback
import app.listener.ResultHandler
import app.logging.LogHelper
import app.maillist.MailListRequest
import app.popup.PopupCallback
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks
import app.requests.RequestListener
import app.scan2.DelegateHandler
import login.LoginUtils
import app.service.StickerResultListener
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution
import app.tasks.DispatchTask
import app.userreq.BindPhoneRequest
import app.userreq.UserQrRequest
import app.userreq.UserRequestListener
import app.webview2.AppInfoClickListener
import com.chat.base.config.AppConfig
import com.chat.base.entity.AuthInfo
import com.chat.base.entity.StickerEntity
import com.chat.base.entity.UserLimitInfo
import com.chat.base.msg.ChatAdapter
import com.chat.base.net.entity.CommonResponse
import com.chat.login.entity.VerfiCodeResult
import com.chat.redenvelop.model.BillMultiItem
import com.chat.redenvelop.model.ClaimedResult
import com.chat.redenvelop.pop.RedEnvelopePop
import com.chat.uikit.chat.ChatActivity
import com.chat.uikit.enity.UserQr
import com.chat.uikit.group.WKAllMembersActivity
import com.chat.uikit.search.MailListActivity
import com.chat.uikit.setting.ErrorLogsActivity
import com.chat.uikit.user.BindPhoneActivity
import com.chat.uikit.user.DeregisterActivity
import com.chat.uikit.user.ScreenLockPwdActivity
import com.chat.uikit.user.UserDetailActivity
import com.chat.uikit.user.UserQrActivity
import com.lxj.xpopup.core.BasePopupView
import com.lorvevan.wukongim.WKIM
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionCopyBuilder
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import org.json.JSONException
import org.json.JSONObject

/**
 * Both fields are fixed at construction and never reassigned, so the type-to-target pairing chosen
 * here governs every later callback.
 */
class CallbackRouter(
    @JvmField val target: Any?,
    @JvmField val type: Int
) :
    ResultCallback,
    DialogButtonCallback, ResultHandler, OnApplyWindowInsetsListener, FunctionCopyBuilder,
    PopupCallback,
    DisposeHandler {
    companion object {

        @JvmStatic
        fun fromCharacteristics(characteristics: CameraCharacteristicsCompat): CallbackRouter? {
            if (Build.VERSION.SDK_INT >= 33) {
                val dynamicRangeProfiles: DynamicRangeProfiles? =
                    characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (dynamicRangeProfiles != null) {
                    // Within the enclosing API 33 branch this check holds, so it does not throw on
                    // this path.
                    Preconditions.checkState(
                        Build.VERSION.SDK_INT >= 33,
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat " + "on API 33 or higher."
                    )
                    return CallbackRouter(ProfilesRangeSource(dynamicRangeProfiles), 2)
                }
            }
            return DynamicRangeDefaults.DEFAULT
        }

        /**
         * Copies content type, flags and usage, then adds newer fields through the helper classes
         * only when the SDK supports them. For example, on SDK 30 the capture policy is set and
         * spatialization keeps the platform default.
         */
        private fun buildAudioAttributes(audioAttributes: ExoAudioAttributes): AudioAttributes {
            val builder = AudioAttributes.Builder()
                .setContentType(audioAttributes.contentType)
                .setFlags(audioAttributes.flags)
                .setUsage(audioAttributes.usage)
            if (Util.SDK_INT >= 29) {
                AudioAttributesApi29.setAllowedCapturePolicy(builder, audioAttributes.allowedCapturePolicy)
            }
            if (Util.SDK_INT >= 32) {
                AudioAttributesApi32.setSpatializationBehavior(builder, audioAttributes.spatializationBehavior)
            }
            return builder.build()
        }

        /**
         * Types 22 and 23 look up a device quirk, which is null when the device does not have that
         * quirk. Every other type starts with an empty CopyOnWriteArrayList, which other threads
         * can modify while one thread iterates it.
         */
        private fun initialTarget(type: Int): Any? {
            return when (type) {
                22 -> DeviceQuirks.get(SmallDisplaySizeQuirk::class.java) as SmallDisplaySizeQuirk?
                23 -> DeviceQuirks.get(ExtraSupportedSurfaceCombinationsQuirk::class.java) as ExtraSupportedSurfaceCombinationsQuirk?
                else -> CopyOnWriteArrayList<Any>()
            }
        }
    }

    /**
     * Converts to platform AudioAttributes once, so the router then holds the platform object
     * tagged with type 29.
     */
    constructor(audioAttributes: ExoAudioAttributes) : this(
        buildAudioAttributes(audioAttributes),
        29
    )

    /**
     * Lets the companion choose the target for this type; see initialTarget.
     */
    constructor(type: Int) : this(initialTarget(type), type)

    /**
     * Casts the stored target, which throws if the router was built with a target that is not a
     * BuiltFunction.
     */
    override fun build(): FunctionDescriptor {
        return target as BuiltFunction
    }

    /**
     * This setter and each one below ignore their argument and return this, so chained builder
     * calls still work but nothing set through them reaches build.
     */
    override fun c(parameters: List<*>): FunctionCopyBuilder {
        return this
    }

    override fun setAdditionalAnnotations(additionalAnnotations: Annotations): FunctionCopyBuilder {
        return this
    }


    override fun e(parameters: List<*>): FunctionCopyBuilder {
        return this
    }


    override fun setModality(modality: Modality): FunctionCopyBuilder {
        return this
    }


    /**
     * Copies the bottom, left and right system window insets into the layout and ignores the top
     * inset. With a 48 px navigation bar, extraBottomInset becomes 48 before updateMargins applies
     * it.
     */
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val bottomInset: Int = insets.systemWindowInsetBottom
        val layout = target as InsetMarginLayout
        layout.extraBottomInset = bottomInset
        layout.extraLeftInset = insets.systemWindowInsetLeft
        layout.extraRightInset = insets.systemWindowInsetRight
        layout.updateMargins()
        // Returns the insets unconsumed, so other listeners and child views still receive the same
        // values.
        return insets
    }


    override fun i(): FunctionCopyBuilder {
        return this
    }


    override fun setReturnType(type: KotlinType): FunctionCopyBuilder {
        return this
    }



    override fun k(): FunctionCopyBuilder {
        return this
    }


    override fun l(): FunctionCopyBuilder {
        return this
    }


    override fun m(): FunctionCopyBuilder {
        return this
    }

    override fun setVisibility(visibility: DescriptorVisibility): FunctionCopyBuilder {
        return this
    }

    override fun o(): FunctionCopyBuilder {
        return this

    }


    override fun setKind(kind: CallableMemberDescriptor.Kind): FunctionCopyBuilder {
        return this

    }


    override fun setOwner(owner: DeclarationDescriptor): FunctionCopyBuilder {
        return this

    }


    override fun setName(name: Name): FunctionCopyBuilder {
        return this
    }

    override fun setSubstitution(substitution: TypeSubstitution): FunctionCopyBuilder {
        return this
    }

    override fun u(): FunctionCopyBuilder {
        return this
    }

    /**
     * Success results always arrive as Any?, and each branch casts them to the model type its
     * target expects.
     */
    override fun onSuccess(data: Any?) {
        when (type) {
            // Keeps the opening animation on screen for at least 600 ms. If the result arrives 250
            // ms after the open started, the display is posted 350 ms later through DispatchTask
            // 12.
            0 -> {
                val claimedResult = data as ClaimedResult
                val delay = System.currentTimeMillis() - (target as RedEnvelopePop).openStartTime
                (target as RedEnvelopePop).packet=claimedResult.packet
                if (delay < 600) {
                    (target as RedEnvelopePop).openBtn.postDelayed(
                        DispatchTask(12,this,claimedResult),
                        600 - delay
                    )
                } else {
                    // Shows the result immediately only when an animator exists and has stopped.
                    // While it is still running, this branch shows nothing.
                    if ((target as RedEnvelopePop).openAnimator != null && !(target as RedEnvelopePop).openAnimator!!.isRunning) {
                        RedEnvelopePop.showClaimedResult(target as RedEnvelopePop, claimedResult)
                    }
                }
            }
            // Success always reports code 200 to the bill callback.
            10 ->{
                val result = data as BillMultiItem
                Log.d("AllFragment","onSuccess: $result")
               (target as BillCallback).onBillResult(200,result)
            }
            // Like most branches below, success passes a fixed 200 and an empty message, and
            // onFail passes the real code and message.
            11->{
                val result = data as UserQr
                UserQrActivity.handleQrResult((target as UserQrRequest).activity,200,"",result)
            }
            12->{
                val result = data as List<*>
                MailListActivity.handleMailListResult((target as MailListRequest).activity,200,"",result)
            }
            // When the limit is null, no callback is made, so the target receives neither a
            // success nor a failure.
            13 ->{
                val result = data as UserLimitInfo
                if(result.limit!=null){
                    (target as UserLimitCallback).onUserLimitInfo(200,result)
                }
            }
            14->{
                val result=data as StickerEntity
                (target as StickerResultListener).onStickerResult(200,"",result)
            }
            // Only the 200 code is forwarded; the response body is not passed to the listener.
            15->{
                val result=data as CommonResponse
                (target as ResponseListener).onResult(200,"")
            }
            16->{
                val result=data as VerfiCodeResult
                BindPhoneActivity.handleVerifyCodeResult((target as BindPhoneRequest).activity,200,"",result)
            }
            17->{
                val result=data as CommonResponse
                (target as RequestListener).onResult(200,"")

            }
            // Unlike the other branches, this one forwards the server's own status and message
            // instead of a fixed 200.
            18->{
                val result=data as CommonResponse
                (target as UserRequestListener).onResult(result.status,result.msg)

            }
            // Passes the holder's current member list together with the newly fetched list.
            19->{
                val result=data as List<*>
                val holder=target as MembersHolder

                val members = holder.members as List<*>

                WKAllMembersActivity.handleLimitResult(holder.activity as WKAllMembersActivity,members,result)
            }
            else -> {
                val result = data as AuthInfo
                val router = target as CallbackRouter
                val jsonObject = JSONObject()
                try {
                    // Builds a JSON object of the form {"code": authcode}, and any JSONException
                    // becomes an unchecked RuntimeException.
                    jsonObject.put("code", result.authcode)
                } catch (e: JSONException) {
                    throw java.lang.RuntimeException(e)
                }

                val listener = router.target as AppInfoClickListener
                listener.callback.onCallBack(jsonObject.toString())
                val dialog = listener.dialog
                // The dialog's auth listener is cleared before the dismiss call, so the dialog no
                // longer references it once closed.
                dialog.authListener = null
                dialog.dismiss()
            }
        }
    }

    /**
     * Navigates DelegateHandler, then MessageListHolder, then the chat adapter, to flag the
     * hosting ChatActivity as viewing an image. A null target skips this, and onDismiss clears the
     * flag.
     */
    override fun onPopupShown() {
        if(target!=null){
            val adapter=((target as DelegateHandler).target as MessageListHolder).getChatAdapter() as ChatAdapter
            (adapter.conversationContext as ChatActivity).isViewingImage=true
        }

    }
    /**
     * Mirrors onSuccess branch by branch, passing the failure code and message with a null result.
     * Types without a case here, including the auth branch, do nothing on failure.
     */
    override fun onFail(code: Int, msg: String?) {
        when(type){
            // Cancels the animation and re-enables the open button so the user can try again, then
            // shows the message as toast kind 2.
            0 -> {
                val pop = target as RedEnvelopePop
                val animator = pop.openAnimator
                animator?.cancel()
                pop.openBtn.isEnabled = true
                ToastHelper.INSTANCE.show(2, msg)
            }
            10 -> {
                LogHelper.logWithCode(code, "onFail: ", "AllFragment")
                (target as BillCallback).onBillResult(code, null)
            }
            11->UserQrActivity.handleQrResult((target as UserQrRequest).activity,code,msg,null)
            12->MailListActivity.handleMailListResult((target as MailListRequest).activity,code,msg,null)
            // This branch drops the message and forwards only the code.
            13->(target as UserLimitCallback).onUserLimitInfo(code,null)
            14->(target as StickerResultListener).onStickerResult(code,msg,null)
            15->(target as ResponseListener).onResult(code,msg)
            16->BindPhoneActivity.handleVerifyCodeResult((target as BindPhoneRequest).activity,code,msg,null)
            17->(target as RequestListener).onResult(code,msg)
            18->(target as UserRequestListener).onResult(code,msg)
            // Passes null as the fetched list while keeping the holder's current members.
            19->{
                val holder=target as MembersHolder
                WKAllMembersActivity.handleLimitResult(holder.activity as WKAllMembersActivity,holder.members as List<*>,null)
            }
        }
    }

    override fun onResult(ok: Boolean) {

    }

    /**
     * A result code of 200 means success in every branch, and any other code shows msg as a toast.
     */
    override fun onResult(resultCode: Int, msg: String?) {
        when (type) {
            4 -> {
                if (resultCode == 200) {
                    // Successful deregistration logs the user out through LoginUtils with argument
                    // 0.
                    LoginUtils.exitLogin(0)
                } else {
                    (target as DeregisterActivity).showToast(msg)
                }
            }
            5 -> {
                val activity=target as ScreenLockPwdActivity
                if (resultCode == 200) {
                    val userInfoEntity = AppConfig.getUserInfo()
                    // Clears the stored lock-screen password and saves the user info before
                    // finishing, so the persisted copy matches.
                    userInfoEntity.lock_screen_pwd = ""
                    AppConfig.saveUserInfo(userInfoEntity)
                    activity.finish()
                } else {
                    activity.showToast(msg)
                }
            }
            else -> {
                // The target here is a MultiCallbackHandler wrapping a UserDetailActivity, not the
                // activity itself.
                val handler = target as MultiCallbackHandler
                if (resultCode == 200) {
                    val disposable = (handler.target as UserDetailActivity).timerDisposable
                    // On success with no timer running, nothing changes.
                    if (disposable != null) {
                        disposable.dispose()
                        val activity = handler.target as UserDetailActivity
                        // Nulling the field lets later checks see that no timer is running, and
                        // the next line blanks its countdown text.
                        activity.timerDisposable = null
                        (UserDetailActivity.bindingOf(activity) as UserDetailBinding).timerTv.setText("")
                    }
                } else {
                    (handler.target as UserDetailActivity).showToast(msg)
                }
            }
        }
    }


    /**
     * A positive click reports 1 and a negative click reports 0, and both do nothing when target
     * is null.
     */
    override fun onPositiveClick() {
        val listener = target as ButtonClickListener?
        listener?.onClick(1)
    }

    override fun onNegativeClick() {
        val listener = target as ButtonClickListener?
        if (listener != null) {
            listener.onClick(0)
        }
    }

    /**
     * Requires the target to be an ErrorLogsActivity.
     */
    override fun finishActivity() {
        (target as ErrorLogsActivity).finish()
    }

    override fun onShow(popupView: BasePopupView?) {


    }

    /**
     * Undoes onPopupShown by clearing the viewing flag, then unregisters the refresh and command
     * listeners under the key "show_chat_img". All of this happens only when target is non-null.
     */
    override fun onDismiss() {
       if(target!=null){
           val adapter=((target as DelegateHandler).target as MessageListHolder).getChatAdapter() as ChatAdapter
           (adapter.conversationContext as ChatActivity).isViewingImage=false
           WKIM.getInstance().msgManager.removeRefreshMsgListener("show_chat_img")
           WKIM.getInstance().cmdManager.removeCmdListener("show_chat_img")
       }
    }
}
