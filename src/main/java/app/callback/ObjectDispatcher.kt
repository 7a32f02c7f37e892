/*
 * Routes callbacks and helper work from unrelated screens and libraries through one class, where
 * the integer kind chosen at construction decides what target is and what many members do. The
 * network result methods onSuccess and onFail switch on kind and forward status pairs, lists,
 * group data, reminders, envelope records or search results to the listener held in target. Other
 * members always cast target to one type: the track text builders use Resources, the descriptor
 * methods use a renderer or, for kind 16, a container that gets reflection references, lock and
 * unlock use a Lock, and the camera members use a MutableBundle. The only state is the two
 * constructor fields, so each instance works only when it is built with the target its kind
 * expects.
 */
package app.callback

import app.media2.MediaHelper as IntAction
import addfriends.AddFriendsBinding
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.hardware.camera2.CaptureRequest
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.camera.core.impl.Config.OptionPriority
import androidx.camera.core.impl.MutableConfigHandle
import androidx.camera.core.impl.MutableBundle
import androidx.camera.core.ExtendableConfigBuilder
import androidx.core.view.InsetsWrapper
import utils.ListUtils
import base.SuccessListener
import utils.ToastHelper
import databinding.EnvelopeRecordsBinding
import j6.SendEnvelopeBinding
import databinding.SingleSendBinding
import callbacks.GroupCallback
import callbacks.StatusCallback
import endpoint.ChannelListListener
import clicks.ItemClickListener
import com.chat.base.config.AppConfig
import com.chat.base.net.entity.CommonResponse
import com.chat.redenvelop.PayPwdActivity
import com.chat.redenvelop.SingleSendActivity
import com.chat.redenvelop.WalletActivity
import com.chat.redenvelop.fragment.EnvelopeRecordsFragment
import com.chat.redenvelop.fragment.SendEnvelopeFragment
import com.chat.redenvelop.model.EnvelopeReceivedList
import com.chat.redenvelop.model.UserInfo
import com.chat.uikit.chat.ChatActivity
import com.chat.uikit.enity.WKSyncReminder
import com.chat.uikit.group.GroupEntity
import com.chat.uikit.search.AddFriendsActivity
import com.chat.uikit.search.SearchUserEntity
import com.chat.uikit.setting.ErrorLogsActivity
import com.chat.uikit.setting.LockSettingActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.ui.R
import com.google.android.material.internal.InsetsPaddingListener
import com.google.android.material.internal.InitialPadding
import com.google.android.material.navigationrail.NavigationRailView
import com.lorvevan.wukongim.WKIM
import com.lorvevan.wukongim.entity.WKChannel
import com.lorvevan.wukongim.entity.WKChannelType
import com.lorvevan.wukongim.entity.WKReminder
import com.lorvevan.wukongim.entity.WKSendOptions
import com.lorvevan.wukongim.msgmodel.WKTextContent
import confirm.ConfirmListener
import dialogs.PayDialogs
import failures.FailListener
import app.func.Invoker
import handlers.StatusHandler
import holders.DefaultTarget
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.internal.operators.single.SingleObserveOn
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import java.util.Objects
import java.util.concurrent.locks.Lock
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.KProperty1Ref
import kotlin.reflect.jvm.internal.KContainerRef
import kotlin.reflect.jvm.internal.KProperty2Ref
import kotlin.reflect.jvm.internal.KFunctionRef
import kotlin.reflect.jvm.internal.KProperty0Ref
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyAccessorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.PackageScopeRef
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind
import kotlin.reflect.jvm.internal.impl.name.SpecialNames
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier
import kotlin.reflect.jvm.internal.impl.renderer.PropertyAccessorRenderingPolicy
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue
import kotlin.reflect.jvm.internal.impl.storage.SimpleLock
import kotlin.reflect.jvm.internal.impl.storage.StorageKt
import listeners.ListListener
import listeners.StatusListener
import options.OptionListener
import paykeyboard.PayKeyboardCallback
import records.RecordsCallable
import records.RecordsObserver
import results.BooleanListener
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import search.UserSearchListener
import settings.SettingModel
import versions.VersionStore

/**
 * Shared callback and helper: the behaviour of each member depends on [kind],
 * and [target] is the object that kind works on.
 */
class ObjectDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : ConfirmListener, OptionListener, InsetsPaddingListener,
    DescriptorVisitor, SimpleLock, ItemClickListener, ExtendableConfigBuilder, ChannelListListener, SuccessListener, Invoker, BooleanListener, FailListener,
    PayKeyboardCallback {

    /**
     * Each constructor fixes kind to match its target: 16 for KContainerRef, 17 for a package fragment, 19
     * for a Lock and 28 for Resources. Members cast target without checking, so a mismatched pair
     * throws ClassCastException.
     */
    constructor(container: KContainerRef) : this(container, 16)

    /**
     * toString is the only member that checks for kind 17. It prints this fragment together with
     * the keys of its binary classes map.
     */
    constructor(packageFragment: kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.PackageFragmentRef) : this(packageFragment, 17)

    /**
     * Only kind 24 gets a MutableBundle from MutableBundle.create(), which setCaptureOption needs; every other kind gets
     * DefaultTarget.instance.
     */
    constructor(kind: Int) : this(if (kind == 24) MutableBundle.create() else DefaultTarget.instance, kind)

    /**
     * buildRoleString, buildTrackDescription and joinNonEmpty all cast target to Resources, so
     * these track helpers need an instance built here.
     */
    constructor(resources: Resources) : this(resources, 28)

    /**
     * lock and unlock cast target to Lock and call straight through to it, so this instance meets
     * the SimpleLock contract by wrapping the given Lock.
     */
    constructor(lock: Lock) : this(lock, 19)

    /**
     * Target must be the ErrorLogsActivity; the callback closes that screen with finish() and does
     * nothing else.
     */
    override fun finishActivity() {
        (target as ErrorLogsActivity).finish()
    }

    /** Language name of the track joined with its roles, or the track label if both are empty. */
    fun buildTrackLabel(format: Format): String {
        // An empty language or the undetermined tag "und" gives no language part, which leaves the
        // label to the roles or to format.label.
        val language = format.language
        var languageString: String
        if (!TextUtils.isEmpty(language) && "und" != language) {
            val sdkInt = com.google.android.exoplayer2.util.Util.SDK_INT
            // From API 21, forLanguageTag parses full BCP 47 tags such as "pt-BR". Older releases
            // pass the whole string to the Locale constructor as a bare language code.
            val locale: Locale = if (sdkInt >= 21) Locale.forLanguageTag(language!!) else Locale(language!!)
            // The name is shown in the locale set for display, which comes from the DISPLAY
            // category on API 24 and up and otherwise from the plain default locale.
            val displayLocale: Locale = if (sdkInt >= 24) {
                Locale.getDefault(Locale.Category.DISPLAY)
            } else {
                Locale.getDefault()
            }
            // getDisplayName writes the language name in displayLocale; for example, "fr" under an
            // English display locale gives "French".
            languageString = locale.getDisplayName(displayLocale)
            if (!TextUtils.isEmpty(languageString)) {
                try {
                    // offsetByCodePoints keeps a surrogate pair whole, so only the first code
                    // point is uppercased with the display locale's casing rules. For example,
                    // "français" becomes "Français". The empty catch leaves the name as it was.
                    val index: Int = languageString.offsetByCodePoints(0, 1)
                    languageString =
                        languageString.substring(0, index).uppercase(displayLocale) + languageString.substring(
                            index
                        )
                } catch (e: IndexOutOfBoundsException) {
                }
            } else {
                languageString = ""
            }
        } else {
            languageString = ""
        }
        // The language and the roles go through joinNonEmpty, so a missing part adds no separator.
        // For example, "English" with no roles stays "English".
        var label = joinNonEmpty(languageString, buildRoleString(format))
        // With neither a language nor roles, the format's own label is used, and a null or empty
        // label gives an empty string, which buildTrackDescription later replaces.
        if (TextUtils.isEmpty(label)) {
            val formatLabel = format.label
            label = if (!TextUtils.isEmpty(formatLabel)) formatLabel!! else ""
        }
        return label
    }

    /**
     * Collects the role names from format.roleFlags in a fixed order: alternate, supplementary,
     * commentary, then closed captions. Each one is appended through joinNonEmpty, so flags for
     * alternate and commentary give the two localized strings joined by the exo_item_list format.
     * Target must be Resources.
     */
    fun buildRoleString(format: Format): String {
        val resources = target as Resources
        var roles: String = if ((format.roleFlags and C.ROLE_FLAG_ALTERNATE) != 0) {
            resources.getString(R.string.exo_track_role_alternate)
        } else {
            ""
        }
        val roleFlags = format.roleFlags
        if ((roleFlags and C.ROLE_FLAG_SUPPLEMENTARY) != 0) {
            roles =
                joinNonEmpty(roles, resources.getString(R.string.exo_track_role_supplementary))
        }
        if ((roleFlags and C.ROLE_FLAG_COMMENTARY) != 0) {
            roles = joinNonEmpty(roles, resources.getString(R.string.exo_track_role_commentary))
        }
        return if ((roleFlags and 0x440) != 0) {
            joinNonEmpty(roles, resources.getString(R.string.exo_track_role_closed_captions))
        } else {
            roles
        }
    }

    /**
     * Saves the auto-lock delay chosen on the lock settings screen. The chosen option becomes a
     * minute count, which goes to SettingModel.update under the activity's settingKey together
     * with an IntAction built from the activity and that count.
     */
    override fun setAutoLockTime(option: Int) {
        // Only options 1 to 4 give a delay. Any other value, including 0 or a negative one, maps
        // to 0 minutes; for example, option 3 gives 30.
        val minutes = when (option) {
            1 -> 1
            2 -> 5
            3 -> 30
            4 -> 60
            else -> 0
        }
        val activity = target as LockSettingActivity
        SettingModel.instance.update(activity.settingKey, IntAction(activity, minutes))
    }

    /**
     * Builds the text shown for a track, chosen by track type. Video gets roles, resolution and
     * bitrate. Audio gets the language label, channel layout and bitrate. Every other type gets
     * only buildTrackLabel. Every part is joined with joinNonEmpty, so a missing part leaves no
     * gap.
     */
    fun buildTrackDescription(track: Format): String {
        var trackType = com.google.android.exoplayer2.util.MimeTypes.getTrackType(track.sampleMimeType)
        val channelCount = track.channelCount
        val height = track.height
        val width = track.width
        // Without a sample MIME type the type is guessed from the codecs and the video/audio fields.
        if (trackType == C.TRACK_TYPE_UNKNOWN) {
            val codecs = track.codecs
            // A recognised video codec wins first and then an audio codec. Only when neither codec
            // matches do the fields decide: any width or height means video, and any channel count
            // or sample rate means audio.
            trackType = if (com.google.android.exoplayer2.util.MimeTypes.getVideoMediaMimeType(codecs) == null) {
                if (com.google.android.exoplayer2.util.MimeTypes.getAudioMediaMimeType(codecs) == null) {
                    if (width != Format.NO_VALUE || height != Format.NO_VALUE) {
                        C.TRACK_TYPE_VIDEO
                    } else if (channelCount == Format.NO_VALUE && track.sampleRate == Format.NO_VALUE) {
                        C.TRACK_TYPE_UNKNOWN
                    } else {
                        C.TRACK_TYPE_AUDIO
                    }
                } else {
                    C.TRACK_TYPE_AUDIO
                }
            } else {
                C.TRACK_TYPE_VIDEO
            }
        }
        // Target must be Resources, which supplies the localized strings used below and inside
        // buildRoleString and joinNonEmpty.
        val resources = target as Resources
        val bitrate = track.bitrate
        val description: String
        if (trackType == C.TRACK_TYPE_VIDEO) {
            // The bitrate is in bits per second and is divided by 1E06f to give megabits; for
            // example, 2,500,000 becomes 2.5 inside the exo_track_bitrate format.
            description = joinNonEmpty(
                buildRoleString(track),
                if (width != Format.NO_VALUE && height != Format.NO_VALUE) {
                    // A resolution is shown only when both width and height are known; for
                    // example, 1280 and 720 fill the two arguments of exo_track_resolution.
                    resources.getString(R.string.exo_track_resolution, width, height)
                } else {
                    ""
                },
                if (bitrate != Format.NO_VALUE) resources.getString(R.string.exo_track_bitrate, bitrate / 1E06f) else ""
            )
        } else if (trackType == C.TRACK_TYPE_AUDIO) {
            description = joinNonEmpty(
                buildTrackLabel(track),
                if (channelCount != Format.NO_VALUE && channelCount >= 1) {
                    when (channelCount) {
                        1 -> resources.getString(R.string.exo_track_mono)
                        2 -> resources.getString(R.string.exo_track_stereo)
                        6, 7 -> resources.getString(R.string.exo_track_surround_5_point_1)
                        8 -> resources.getString(R.string.exo_track_surround_7_point_1)
                        else -> resources.getString(R.string.exo_track_surround)
                    }
                } else {
                    ""
                },
                if (bitrate != Format.NO_VALUE) resources.getString(R.string.exo_track_bitrate, bitrate / 1E06f) else ""
            )
        } else {
            // Tracks whose type stays unknown after the guess, and types other than video and
            // audio, fall through to the plain label.
            description = buildTrackLabel(track)
        }
        // An empty result is replaced by the localized exo_track_unknown string, so callers get
        // that text and not an empty one.
        return if (description.length == 0) resources.getString(R.string.exo_track_unknown) else description
    }

    /**
     * Folds the non-empty items from left to right through the exo_item_list format string, and
     * skips empty items completely. For example, ("", "a", "", "b") gives the formatted pair of
     * "a" and "b", one non-empty item comes back unchanged, and no arguments give "".
     */
    fun joinNonEmpty(vararg items: String): String {
        var joined: String = ""
        for (item in items) {
            if (item.length > 0) {
                if (TextUtils.isEmpty(joined)) {
                    joined = item
                } else {
                    // Each further item wraps the result so far, so three items a, b and c are
                    // formatted as ((a, b), c), not as one three-part list.
                    joined = (target as Resources).getString(R.string.exo_item_list, joined, item)
                }
            }
        }
        return joined
    }

    /**
     * Opens a chat with a tapped search result unless that entity is showing the apply state.
     * Target must be the AddFriendsActivity.
     */
    override fun onItemClick(adapter: com.chad.library.adapter.base.DataListAdapter<*, *>, view: View, position: Int) {
        // The item at position is cast as nullable, so a null entry, like an entity with showApply
        // set, ignores the tap.
        val entity = adapter.items[position] as SearchUserEntity?
        if (entity != null && !entity.showApply) {
            val activity = target as AddFriendsActivity
            val intent = Intent(activity, ChatActivity::class.java)
            // The chat screen receives the user's uid and the PERSONAL channel type through the
            // channelId and channelType extras.
            intent.putExtra("channelId", entity.data.uid)
            intent.putExtra("channelType", WKChannelType.PERSONAL)
            activity.startActivity(intent)
            // The keyboard is hidden after the chat activity starts, using the window token of the
            // screen's search input.
            val searchInput = (activity.binding as AddFriendsBinding).searchInput
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(searchInput.windowToken, 0)
        }
    }

    /**
     * Forwards a failed request to the listener type for this kind. The code and message are
     * passed on, and null fills every place a success result would go. Kinds 2 and 3 behave the
     * same, and any kind without a branch, including 0, goes to UserSearchListener.
     */
    override fun onFail(code: Int, msg: String?) {
        when (kind) {
            2 -> (target as StatusListener).onResult(code, msg)
            3 -> (target as StatusListener).onResult(code, msg)
            4 -> (target as StatusHandler).onResult(code, msg)
            5 -> (target as StatusCallback).onResult(code, msg)
            6 -> (target as ListListener).onListResult(msg, null, code)
            7 -> (target as GroupCallback).onGroupResult(code, msg, null)
            8 -> (target as GroupCallback).onResult(code, msg)
            // Kind 10 is the reminder sync handled in onSuccess, and a failure there is dropped
            // without notifying anyone.
            10 -> {
            }
            // Kind 20 logs, shows msg as a toast and marks the records adapter's load-more as
            // failed.
            20 -> {
                Log.d("EnvelopeRecordsFragment", "onFail: finishLoadMore-----接收---------")
                ToastHelper.INSTANCE.show(2, msg)
                (target as EnvelopeRecordsFragment).zeroTypeAdapter.loadMoreModule.loadMoreFail()
            }
            else -> (target as UserSearchListener).onSearchResult(code, msg, null)
        }
    }

    /**
     * The argument is ignored. The only effect is a balance refresh on the WalletActivity target,
     * and the result is always null.
     */
    override fun invoke(param: Any?): Any? {
        (target as WalletActivity).showBalance()
        return null
    }

    /** Checks the wallet before sending a red envelope and opens the payment dialog. */
    fun onUserInfoResult(code: Int, msg: String?, info: UserInfo?) {
        // Kind 0 handles the single-send screen with a SingleSendActivity target. Every other kind
        // handles the group-send screen with a SendEnvelopeFragment target.
        when (kind) {
            0 -> {
                val activity = target as SingleSendActivity
                // A code other than 200 dismisses the loading popup and shows msg, and no amount
                // is parsed.
                if (code == 200) {
                    // Converted to hundredths before it is compared with account_count. For
                    // example, 12.5 becomes 1250.
                    val amount = Math.round(SingleSendActivity.parseAmount(
                        (activity.wkVBinding as SingleSendBinding).edtAmount.text.toString()
                    ) * 100.0).toInt()
                    // info is dereferenced with !!, so a 200 code must come with user info.
                    // Without password_new_set the user is sent to PayPwdActivity with
                    // modify=false and no payment is offered.
                    if (!info!!.password_new_set) {
                        ToastHelper.INSTANCE.show(activity.getString(com.chat.redenvelop.R.string.no_pay_pwd))
                        activity.loadingPopup.dismiss()
                        val intent = Intent(activity, PayPwdActivity::class.java)
                        intent.putExtra("modify", false)
                        activity.startActivity(intent)
                    } else if (amount > info.account_count) {
                        (activity.wkVBinding as SingleSendBinding).errorTipTv.visibility = View.VISIBLE
                        (activity.wkVBinding as SingleSendBinding).errorTipTv
                            .setText(com.chat.redenvelop.R.string.red_envelope_wallet_amount_not_enough)
                        activity.loadingPopup.dismiss()
                    } else {
                        (activity.wkVBinding as SingleSendBinding).errorTipTv.visibility = View.GONE
                        // The dialog shows the amount text as typed and receives an IntAction
                        // holding this dispatcher and the amount in hundredths.
                        PayDialogs.showPayDialog(
                            activity, activity.getString(com.chat.redenvelop.R.string.normal_red_envelope),
                            (activity.wkVBinding as SingleSendBinding).edtAmount.text.toString(),
                            IntAction(this, amount)
                        )
                    }
                } else {
                    activity.loadingPopup.dismiss()
                    activity.showToast(msg)
                }
            }
            else -> {
                // Group sends read both the amount and the count from the fragment's binding.
                // Every rejection ends the call after the popup is dismissed.
                val fragment = target as SendEnvelopeFragment
                if (code == 200) {
                    // The amount is rounded to hundredths as on the single-send path; for example,
                    // 1.5 becomes 150.
                    var amount = Math.round(SendEnvelopeFragment.parseDoubleOrZero(
                        (fragment.wkVBinding as SendEnvelopeBinding).edtAmount.text.toString()
                    ) * 100.0).toInt()
                    // An empty or unparsable count becomes 0, and both type branches below reject
                    // that with the red_envelope_input_num message.
                    val countText = (fragment.wkVBinding as SendEnvelopeBinding).edtCount.text.toString()
                    var count: Int
                    if (!TextUtils.isEmpty(countText)) {
                        try {
                            count = Integer.parseInt(countText)
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                            count = 0
                        }
                    } else {
                        count = 0
                    }
                    // As on the single-send path, a user with no new-style pay password is sent to
                    // set one up before any limit or balance check.
                    if (!info!!.password_new_set) {
                        ToastHelper.INSTANCE.show(fragment.getString(com.chat.redenvelop.R.string.no_pay_pwd))
                        fragment.loadingPopup.dismiss()
                        val intent = Intent(fragment.activity, PayPwdActivity::class.java)
                        intent.putExtra("modify", false)
                        fragment.startActivity(intent)
                    } else {
                        // memberLimit caps the count only when it is positive; a limit of 0 or
                        // less lets any count through. For example, a limit of 5 rejects a count
                        // of 6.
                        val maxCount = fragment.memberLimit
                        if (maxCount > 0 && count > maxCount) {
                            (fragment.wkVBinding as SendEnvelopeBinding).tvErrorTip.visibility = View.VISIBLE
                            (fragment.wkVBinding as SendEnvelopeBinding).tvErrorTip.text = fragment.getString(
                                com.chat.redenvelop.R.string.red_envelope_num_larger,
                                fragment.memberLimit
                            )
                            fragment.loadingPopup.dismiss()
                        } else {
                            (fragment.wkVBinding as SendEnvelopeBinding).tvErrorTip.visibility = View.GONE
                            val title: String
                            // The type is compared without regard to case. EQUAL_SPLIT treats the
                            // entered amount as the amount of each envelope, and any other type
                            // uses the luk_red_envelope title and treats it as the total.
                            if ("EQUAL_SPLIT".equals(fragment.type, ignoreCase = true)) {
                                // A count of 0 would make the total 0 and pass the balance check.
                                if (count == 0) {
                                    (fragment.wkVBinding as SendEnvelopeBinding).tvErrorTip.visibility = View.VISIBLE
                                    (fragment.wkVBinding as SendEnvelopeBinding).tvErrorTip
                                        .setText(com.chat.redenvelop.R.string.red_envelope_input_num)
                                    fragment.loadingPopup.dismiss()
                                    return
                                }
                                // The entered amount is per envelope; the total is checked against the balance.
                                amount *= count
                                title = fragment.getString(com.chat.redenvelop.R.string.normal_red_envelope)
                                // For example, 2.00 per envelope with a count of 3 gives 200 * 3 =
                                // 600 hundredths, and that is compared with account_count.
                                if (amount * 1.0 > info.account_count) {
                                    (fragment.wkVBinding as SendEnvelopeBinding).tvErrorTip.visibility = View.VISIBLE
                                    (fragment.wkVBinding as SendEnvelopeBinding).tvErrorTip
                                        .setText(com.chat.redenvelop.R.string.red_envelope_wallet_amount_not_enough)
                                    fragment.loadingPopup.dismiss()
                                    // Every rejection path shows its error, calls loadingPopup.dismiss()
                                    // and returns before the pay dialog; a new check should do the
                                    // same.
                                    return
                                }
                            } else {
                                // On this path the balance is checked before the count, so a short
                                // balance is reported even when the count field is empty.
                                if (amount > info.account_count) {
                                    (fragment.wkVBinding as SendEnvelopeBinding).tvErrorTip.visibility = View.VISIBLE
                                    (fragment.wkVBinding as SendEnvelopeBinding).tvErrorTip
                                        .setText(com.chat.redenvelop.R.string.red_envelope_wallet_amount_not_enough)
                                    fragment.loadingPopup.dismiss()
                                    return
                                }
                                title = fragment.getString(com.chat.redenvelop.R.string.luk_red_envelope)
                                if (count == 0) {
                                    (fragment.wkVBinding as SendEnvelopeBinding).tvErrorTip.visibility = View.VISIBLE
                                    (fragment.wkVBinding as SendEnvelopeBinding).tvErrorTip
                                        .setText(com.chat.redenvelop.R.string.red_envelope_input_num)
                                    fragment.loadingPopup.dismiss()
                                    return
                                }
                                // Integer division requires at least one hundredth for each
                                // envelope: a total of 5 across 6 envelopes gives 0 and is
                                // rejected, while 6 across 6 passes.
                                if (amount / count < 1) {
                                    (fragment.wkVBinding as SendEnvelopeBinding).tvErrorTip.visibility = View.VISIBLE
                                    (fragment.wkVBinding as SendEnvelopeBinding).tvErrorTip
                                        .setText(com.chat.redenvelop.R.string.red_envelope_each_smallest)
                                    fragment.loadingPopup.dismiss()
                                    return
                                }
                            }
                            // Unlike the single-send path, the dialog shows tvTotalAmount rather than
                            // edtAmount, and it receives the amount already multiplied for equal
                            // split.
                            PayDialogs.showPayDialog(
                                fragment.activity, title,
                                (fragment.wkVBinding as SendEnvelopeBinding).tvTotalAmount.text.toString(),
                                androidx.window.embedding.IntPairHolder(this, amount, count)
                            )
                        }
                    }
                } else {
                    // A code other than 200 shows msg and dismisses the popup without opening the
                    // pay dialog.
                    ToastHelper.INSTANCE.show(msg)
                    fragment.loadingPopup.dismiss()
                }
            }
        }
    }

    /**
     * Finds the ClassDescriptor for a runtime Java class. A nested class is found by first
     * resolving its declaring class, calling this method again, and then looking up its simple
     * name in the inner classes scope. A top-level class is looked up in the Java scope of its
     * package. Each step that finds nothing makes the result null.
     */
    fun resolveClassDescriptor(
        jClass: kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.JavaClassRef
    ): ClassDescriptor? {
        val fqName = jClass.getFqName()
        var result: ClassDescriptor? = null
        if (fqName != null && LightClassOriginKind.SOURCE == null) {
            return null
        }
        // declaringClass is set only for member classes. It starts the outward walk, one level per
        // recursive call, until a top-level class is reached.
        val declaringClass = jClass.klass.declaringClass
        val outerClass = if (declaringClass != null) {
            kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.JavaClassRef(declaringClass)
        } else {
            null
        }
        if (outerClass != null) {
            // A null outer descriptor, or a classifier that is not a ClassDescriptor, makes this
            // branch return null without trying the package lookup.
            val outerClassDescriptor = resolveClassDescriptor(outerClass)
            val scope = outerClassDescriptor?.getUnsubstitutedInnerClassesScope()
            val descriptors = scope?.getContributedClassifier(jClass.getName(), NoLookupLocation.FROM_JAVA_LOADER)
            return if (descriptors is ClassDescriptor) descriptors else result
        }
        // Only top-level classes reach the package lookup, and they need an fqName to do it.
        if (fqName == null) {
            return null
        }
        // Target must be the package fragment provider. Only the first fragment returned for the
        // parent of fqName is searched, so a class found only in later fragments resolves to null.
        val packageFragment = (target as xf.PackageFragmentProviderRef).getPackageFragments(fqName.parent()).firstOrNull()
        if (packageFragment != null) {
            val packageScope: PackageScopeRef = packageFragment.memberScope.javaScope
            // The lookup uses the fragment's Java member scope and passes both the simple name and
            // the class itself.
            result = packageScope.findClassifierByJavaClass(jClass.getName(), jClass)
        }
        return result
    }

    /**
     * Adds the system-bar insets to the navigation rail's starting padding, applies the result to
     * the view and returns the insets it was given. Target must be the NavigationRailView.
     */
    override fun applyInsets(view: View, insets: InsetsWrapper, padding: InitialPadding): InsetsWrapper {
        // Each side's inset is added to padding only when its override (top, bottom or start) is true, or, if
        // the override is null, when the rail fits system windows.
        val systemBars = insets.impl.getInsets(7)
        val railView = target as NavigationRailView
        val applyTop: Boolean = railView.paddingTopSystemWindowInsets ?: railView.fitsSystemWindows
        if (applyTop) {
            // padding is changed in place; for example, a starting top padding of 8 with a top
            // inset of 24 becomes 32.
            padding.top += systemBars.top
        }
        val applyBottom: Boolean = railView.paddingBottomSystemWindowInsets ?: railView.fitsSystemWindows
        if (applyBottom) {
            padding.bottom += systemBars.bottom
        }
        val applyStart: Boolean = railView.paddingStartSystemWindowInsets ?: railView.fitsSystemWindows
        if (applyStart) {
            // Start padding takes systemBars.right or systemBars.left depending on ViewUtilsHelper.isLayoutRtl(view). End
            // padding is passed on unchanged.
            padding.start += if (com.google.android.material.internal.ViewUtilsHelper.isLayoutRtl(view)) systemBars.right else systemBars.left
        }
        // setPaddingRelative applies start and end by layout direction, which matches how the
        // start inset was chosen above.
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
        return insets
    }

    /**
     * Calls through to the wrapped Lock from a kind 19 instance, and each call must be paired with
     * unlock on the same instance.
     */
    override fun lock() {
        val lock = target as Lock
        lock.lock()
    }

    /**
     * Turns a camera2 CaptureRequest key into a CameraX option and stores it with the given
     * priority in the MutableBundle target. getMutableConfig returns the same bundle, so options
     * set here can be read there.
     */
    fun setCaptureOption(key: CaptureRequest.Key<*>, value: Any?, priority: OptionPriority?) {
        val extendedKey = androidx.camera.camera2.impl.Camera2ImplConfig.createCaptureRequestOption(key)
        val bundle = target as MutableBundle
        bundle.insertOption(extendedKey, priority, value)
    }

    /**
     * Writes a class declaration header into the StringBuilder passed as data: modifiers, keyword,
     * name, type parameters, primary constructor and supertypes. Kind 16 returns null and writes
     * nothing. Other kinds need target to be the renderer.
     */
    fun renderClassDescriptor(classDescriptor: ClassDescriptor, data: Any?): Any? {
        when (kind) {
            16 -> return null
            else -> {
                val builder = data as StringBuilder
                val renderer = target as kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererAccess
                val isEnumEntry = classDescriptor.getKind() == ClassKind.ENUM_ENTRY
                // When the renderer starts from the name, the context receivers, annotations,
                // modifiers and keyword are all skipped and output begins at the name.
                if (!renderer.getStartFromName()) {
                    renderer.renderContextReceivers(classDescriptor.getContextReceivers(), builder)
                    renderer.renderAnnotations(builder, classDescriptor, null)
                    // Enum entries get no visibility here, and further down they also get no type
                    // parameters, constructor or supertypes.
                    if (!isEnumEntry) {
                        renderer.renderVisibility(classDescriptor.visibility, builder)
                    }
                    // Modality is left out for abstract interfaces and for final singletons, which
                    // are objects and enum entries; for example, a plain final object prints no
                    // "final".
                    if ((classDescriptor.getKind() != ClassKind.INTERFACE || classDescriptor.getModality() != Modality.ABSTRACT) &&
                        (!classDescriptor.getKind().isSingleton || classDescriptor.getModality() != Modality.FINAL)
                    ) {
                        val modality = classDescriptor.getModality()
                        renderer.renderModality(
                            modality,
                            builder,
                            kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererAccess.implicitModalityWithoutExtensions(classDescriptor)
                        )
                    }
                    renderer.renderMemberModifiers(classDescriptor, builder)
                    // Each of these keywords is written only when the renderer's modifier set
                    // enables it and the class actually has that property.
                    renderer.renderModifier(
                        "inner",
                        builder,
                        renderer.getModifiers().contains(DescriptorRendererModifier.INNER) && classDescriptor.isInner()
                    )
                    renderer.renderModifier(
                        "data",
                        builder,
                        renderer.getModifiers().contains(DescriptorRendererModifier.DATA) && classDescriptor.isData()
                    )
                    renderer.renderModifier(
                        "inline",
                        builder,
                        renderer.getModifiers().contains(DescriptorRendererModifier.INLINE) && classDescriptor.isInline
                    )
                    renderer.renderModifier(
                        "value",
                        builder,
                        renderer.getModifiers().contains(DescriptorRendererModifier.VALUE) && classDescriptor.isValue()
                    )
                    renderer.renderModifier(
                        "fun",
                        builder,
                        renderer.getModifiers().contains(DescriptorRendererModifier.FUN) && classDescriptor.isFun()
                    )
                    // A type alias or a companion object overrides the keyword that comes from
                    // ClassKind.
                    val typeStr: String =
                        if (classDescriptor is TypeAliasDescriptor) "typealias" else if (classDescriptor.isCompanionObject()) "companion object" else when (classDescriptor.getKind()) {
                            ClassKind.CLASS -> "class"
                            ClassKind.INTERFACE -> "interface"
                            ClassKind.ENUM_CLASS -> "enum class"
                            ClassKind.OBJECT -> "object"
                            ClassKind.ANNOTATION_CLASS -> "annotation class"
                            ClassKind.ENUM_ENTRY -> "enum entry"
                        }
                    builder.append(renderer.renderKeyword(typeStr))
                }
                // An ordinary class prints its name. A companion can add "of <outer>" when
                // renderCompanionObjectName is set, and prints its own name only in verbose mode
                // or when that name differs from the default companion name.
                val isCompanionObject = DescriptorUtils.isCompanionObject(classDescriptor)
                val options = renderer.options
                if (!isCompanionObject) {
                    if (!renderer.getStartFromName()) {
                        kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererAccess.renderSpaceIfNeeded(builder)
                    }
                    renderer.renderName(classDescriptor, builder, true)
                } else {
                    if (options.renderCompanionObjectName.getValue(options, kotlin.reflect.jvm.internal.impl.renderer.RendererOptionsAccess.properties[31]) as Boolean) {
                        // The words "companion object" are added here only when startFromName
                        // skipped the keyword above, so they are not written twice.
                        if (renderer.getStartFromName()) {
                            builder.append("companion object")
                        }
                        kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererAccess.renderSpaceIfNeeded(builder)
                        val containingDeclaration = classDescriptor.getContainingDeclaration()
                        if (containingDeclaration != null) {
                            builder.append("of ")
                            builder.append(renderer.renderName(containingDeclaration.name, false))
                        }
                    }
                    if (renderer.getVerbose() || classDescriptor.name != SpecialNames.DEFAULT_NAME_FOR_COMPANION_OBJECT) {
                        if (!renderer.getStartFromName()) {
                            kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererAccess.renderSpaceIfNeeded(builder)
                        }
                        builder.append(renderer.renderName(classDescriptor.name, true))
                    }
                }
                if (!isEnumEntry) {
                    val typeParameters = classDescriptor.getDeclaredTypeParameters()
                    renderer.renderTypeParameters(builder, typeParameters, false)
                    renderer.renderCapturedTypeParametersIfRequired(classDescriptor, builder)
                    // Singletons have no constructor to show. Other classes show the primary
                    // constructor with its annotations, visibility and parameters when
                    // classWithPrimaryConstructor is set.
                    if (!classDescriptor.getKind().isSingleton) {
                        if (options.classWithPrimaryConstructor.getValue(options, kotlin.reflect.jvm.internal.impl.renderer.RendererOptionsAccess.properties[7]) as Boolean) {
                            val constructor = classDescriptor.getUnsubstitutedPrimaryConstructor()
                            if (constructor != null) {
                                builder.append(" ")
                                renderer.renderAnnotations(builder, constructor, null)
                                renderer.renderVisibility(constructor.visibility, builder)
                                builder.append(renderer.renderKeyword("constructor"))
                                renderer.renderValueParameters(builder, constructor.getValueParameters(), constructor.hasSynthesizedParameterNames())
                            }
                        }
                    }
                    // Supertypes are skipped when withoutSuperTypes is set or when the class is
                    // Nothing.
                    if (!(options.withoutSuperTypes.getValue(options, kotlin.reflect.jvm.internal.impl.renderer.RendererOptionsAccess.properties[22]) as Boolean) &&
                        !KotlinBuiltIns.isNothing(classDescriptor.getDefaultType())
                    ) {
                        val supertypes = classDescriptor.typeConstructor.supertypes
                        // The supertype list is written unless it is empty or holds a single type
                        // that is Any or Any?.
                        if (!supertypes.isEmpty() && (supertypes.size != 1 || !KotlinBuiltIns.isAnyOrNullableAny(
                                supertypes.iterator().next() as kotlin.reflect.jvm.internal.impl.types.KotlinType
                            ))
                        ) {
                            kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererAccess.renderSpaceIfNeeded(builder)
                            builder.append(": ")
                            supertypes.joinTo(
                                builder, ", ",
                                transform = { renderer.renderType(it) }
                            )
                        }
                    }
                    renderer.renderWhereSuffix(typeParameters, builder)
                }
                // Unit is the visit result; the rendered text exists only in the builder.
                return Unit
            }
        }
    }

    /**
     * Kind 16 treats a constructor as a function and returns what visitFunctionDescriptor builds.
     * Other kinds render the constructor into the StringBuilder passed as data, with target as the
     * renderer.
     */
    fun renderConstructorDescriptor(constructorDescriptor: ClassConstructorDescriptor, data: Any?): Any? {
        when (kind) {
            16 -> return visitFunctionDescriptor(constructorDescriptor, data)
            else -> {
                val builder = data as StringBuilder
                val renderer = target as kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererAccess
                renderer.renderAnnotations(builder, constructorDescriptor, null)
                val options = renderer.options
                val fields = kotlin.reflect.jvm.internal.impl.renderer.RendererOptionsAccess.properties
                // Visibility is rendered unless the class is sealed and renderDefaultVisibility is
                // off. hasVisibility keeps renderVisibility's result, which helps decide whether
                // the keyword is written.
                val hasVisibility: Boolean =
                    if ((options.renderDefaultVisibility.getValue(options, fields[13]) as Boolean) ||
                        constructorDescriptor.getConstructedClass().getModality() != Modality.SEALED
                    ) {
                        renderer.renderVisibility(constructorDescriptor.visibility, builder)
                    } else {
                        false
                    }
                renderer.renderMemberKind(builder, constructorDescriptor)
                val renderConstructorKeyword = options.renderConstructorKeyword.getValue(options, fields[40]) as Boolean
                val isPrimary = constructorDescriptor.isPrimary
                // The "constructor" keyword appears for secondary constructors, whenever
                // visibility was written, or when renderConstructorKeyword forces it; a primary
                // constructor with no visibility written and the option off gets no keyword.
                val shouldRenderKeyword = renderConstructorKeyword || !isPrimary || hasVisibility
                if (shouldRenderKeyword) {
                    builder.append(renderer.renderKeyword("constructor"))
                }
                val containingDeclaration = constructorDescriptor.getConstructedClass()
                // With secondaryConstructorsAsPrimary, the class name and the constructor's type
                // parameters are written after the keyword, with a space only when the keyword was
                // written.
                if (options.secondaryConstructorsAsPrimary.getValue(options, fields[25]) as Boolean) {
                    if (shouldRenderKeyword) {
                        builder.append(" ")
                    }
                    renderer.renderName(containingDeclaration, builder, true)
                    renderer.renderTypeParameters(builder, constructorDescriptor.typeParameters, false)
                }
                renderer.renderValueParameters(builder, constructorDescriptor.getValueParameters(), constructorDescriptor.hasSynthesizedParameterNames())
                // Delegation to this(...) is shown only for secondary constructors, and only when
                // the primary constructor has at least one parameter that has no default value and
                // is not vararg.
                if ((options.renderConstructorDelegation.getValue(options, fields[15]) as Boolean) && !isPrimary) {
                    val primaryConstructor = containingDeclaration.getUnsubstitutedPrimaryConstructor()
                    if (primaryConstructor != null) {
                        val valueParameters = primaryConstructor.getValueParameters()
                        val delegatedParameters = ArrayList<Any?>()
                        for (element in valueParameters) {
                            val parameter = element as ValueParameterDescriptor
                            if (!parameter.declaresDefaultValue() && parameter.varargElementType == null) {
                                delegatedParameters.add(element)
                            }
                        }
                        if (!delegatedParameters.isEmpty()) {
                            builder.append(" : ")
                            builder.append(renderer.renderKeyword("this"))
                            builder.append(
                                delegatedParameters.joinToString(
                                    ", ", "(", ")",
                                    transform = { "" }
                                )
                            )
                        }
                    }
                }
                // The where-suffix uses the same option as the type parameters above, so
                // constraints are written only when those parameters were.
                if (options.secondaryConstructorsAsPrimary.getValue(options, kotlin.reflect.jvm.internal.impl.renderer.RendererOptionsAccess.properties[25]) as Boolean) {
                    renderer.renderWhereSuffix(constructorDescriptor.typeParameters, builder)
                }
                return Unit
            }
        }
    }

    override fun onResult(isSuccess: Boolean) {}

    /**
     * Handles successful responses for the same kinds as onFail. Each kind casts data to the type
     * its listener expects and forwards it, passing status 200 and an empty message where the
     * listener takes a code.
     */
    override fun onSuccess(data: Any?) {
        when (kind) {
            2 -> {
                val response = data as CommonResponse
                (target as StatusListener).onResult(response.status, response.msg)
            }
            3 -> {
                val response = data as CommonResponse
                (target as StatusListener).onResult(response.status, response.msg)
            }
            4 -> {
                val commonResponse = data as CommonResponse
                (target as StatusHandler).onResult(commonResponse.status, commonResponse.msg)
            }
            5 -> {
                val response = data as CommonResponse
                (target as StatusCallback).onResult(response.status, response.msg)
            }
            6 -> {
                val list = data as List<*>
                (target as ListListener).onListResult("", list, 200)
            }
            // Kind 7 saves the group as a GROUP channel with its number and name before notifying
            // the callback, then stores entity.version in VersionStore.
            7 -> {
                val entity = data as GroupEntity
                val channel = WKChannel()
                channel.channelID = entity.group_no
                channel.channelType = WKChannelType.GROUP
                channel.channelName = entity.name
                WKIM.getInstance().channelManager.saveOrUpdateChannel(channel)
                (target as GroupCallback).onGroupResult(200, "", entity)
                VersionStore.instance.update(30, entity.version, "")
            }
            8 -> {
                val commonResponse = data as CommonResponse
                (target as GroupCallback).onResult(commonResponse.status, commonResponse.msg)
            }
            // Kind 10 copies each synced reminder into a WKReminder field by field and saves the
            // whole batch in one call; an empty list saves nothing.
            10 -> {
                val reminderEntities = data as List<WKSyncReminder>
                if (ListUtils.isNotEmpty(reminderEntities)) {
                    // The current uid is read once and compared with each reminder's publisher.
                    val uid = AppConfig.getUid()
                    val reminders = ArrayList<WKReminder>()
                    for (reminderEntity in reminderEntities) {
                        val reminder = WKReminder()
                        reminder.reminderID = reminderEntity.id
                        reminder.channelID = reminderEntity.channel_id
                        reminder.channelType = reminderEntity.channel_type
                        reminder.messageSeq = reminderEntity.message_seq
                        reminder.type = reminderEntity.reminder_type
                        reminder.isLocate = reminderEntity.is_locate
                        reminder.text = reminderEntity.text
                        reminder.version = reminderEntity.version
                        reminder.messageID = reminderEntity.message_id
                        reminder.uid = reminderEntity.uid
                        reminder.done = reminderEntity.done
                        reminder.data = reminderEntity.data
                        reminder.publisher = reminderEntity.publisher
                        // Reminders published by the current user count as done.
                        if (!TextUtils.isEmpty(reminder.publisher) && reminderEntity.publisher == uid) {
                            reminder.done = 1
                        }
                        reminders.add(reminder)
                    }
                    WKIM.getInstance().reminderManager.saveOrUpdateReminders(reminders)
                }
            }
            // Kind 20 fills in the received totals and then loads the page of records. A null
            // result or a null list ends loading in different ways, shown below.
            20 -> {
                val result: EnvelopeReceivedList? = data as EnvelopeReceivedList?
                val fragment = target as EnvelopeRecordsFragment
                if (result != null) {
                    // fragment.count keeps the total count from the server, and the same value
                    // fills the count label.
                    fragment.count = result.totalCount
                    (fragment.wkVBinding as EnvelopeRecordsBinding).tvTotalCount.text =
                        fragment.getString(com.chat.redenvelop.R.string.red_envelop_received_num, result.totalCount)
                    // totalAmount is in hundredths; for example, 12345 shows as "123.45".
                    // String.format uses the default locale, so the decimal separator can be a
                    // comma.
                    val totalEnvelopeAmount =
                        String.format("%.2f", result.totalAmount.toDouble() / 100.0)
                    (fragment.wkVBinding as EnvelopeRecordsBinding).tvAmount.text = totalEnvelopeAmount
                    val list = result.list
                    if (list != null) {
                        // RecordsCallable runs on the io scheduler, and RecordsObserver receives
                        // its result on the Android main thread.
                        val callable = SingleFromCallable(RecordsCallable(list, 0))
                        val ioScheduler = Schedulers.io()
                        Objects.requireNonNull(ioScheduler, "scheduler is null")
                        val subscribeOn = SingleSubscribeOn(callable, ioScheduler)
                        val mainScheduler = AndroidSchedulers.mainThread()
                        SingleObserveOn(subscribeOn, mainScheduler).subscribe(RecordsObserver(fragment))
                    } else {
                        Log.d("EnvelopeRecordsFragment", "onSuccess: nomo-----接收-list null---------")
                        // A null list ends loading; a null result only completes this page.
                        fragment.zeroTypeAdapter.loadMoreModule.loadMoreEnd(false)
                    }
                } else {
                    Log.d(
                        "EnvelopeRecordsFragment",
                        "onSuccess: finishLoadMore-----接收-result null---------"
                    )
                    fragment.zeroTypeAdapter.loadMoreModule.loadMoreComplete()
                }
            }
            else -> {
                // Any kind without a branch treats data as a SearchUserEntity, the same fallback
                // onFail uses.
                val model = data as SearchUserEntity
                (target as UserSearchListener).onSearchResult(200, "", model)
            }
        }
    }

    /**
     * Used both when building reflection references and when rendering, depending on kind. The
     * constructor path also reaches it through renderConstructorDescriptor.
     */
    fun visitFunctionDescriptor(functionDescriptor: FunctionDescriptor, data: Any?): Any? {
        when (kind) {
            // Kind 16 builds an KFunctionRef for the container in target; other kinds render into data.
            16 -> return KFunctionRef(target as KContainerRef, functionDescriptor)
            else -> {
                renderFunctionDescriptor(functionDescriptor, data as StringBuilder)
                return Unit
            }
        }
    }

    /**
     * Renders a function signature. Unless startFromName is set, it writes the modifiers, "fun",
     * the type parameters and the receiver. It then always writes the name, the parameters, the
     * receiver suffix, the return type and the where-clause. Property accessors under the DEBUG
     * policy are rendered here too.
     */
    fun renderFunctionDescriptor(functionDescriptor: FunctionDescriptor, builder: StringBuilder) {
        val renderer = target as kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererAccess
        val options = renderer.options
        if (!renderer.getStartFromName()) {
            val fields = kotlin.reflect.jvm.internal.impl.renderer.RendererOptionsAccess.properties
            // startFromDeclarationKeyword skips context receivers, annotations and modifiers but
            // still writes "fun" and the receiver.
            if (!(options.startFromDeclarationKeyword.getValue(options, fields[5]) as Boolean)) {
                renderer.renderContextReceivers(functionDescriptor.getContextReceiverParameters(), builder)
                renderer.renderAnnotations(builder, functionDescriptor, null)
                renderer.renderVisibility(functionDescriptor.visibility, builder)
                renderer.renderModalityForCallable(builder, functionDescriptor)
                if (options.includeAdditionalModifiers.getValue(options, fields[44]) as Boolean) {
                    renderer.renderMemberModifiers(functionDescriptor, builder)
                }
                renderer.renderOverride(builder, functionDescriptor)
                if (options.includeAdditionalModifiers.getValue(options, fields[44]) as Boolean) {
                    // "operator" and "infix" are not repeated on overrides unless the option asks for it.
                    val isOperator: Boolean
                    // For example, an operator fun plus that overrides another operator plus
                    // prints no "operator" unless alwaysRenderModifiers is set, and "infix"
                    // follows the same rule.
                    if (functionDescriptor.isOperator) {
                        var overridesOperator = false
                        for (overridden in functionDescriptor.getOverriddenDescriptors()) {
                            if (overridden.isOperator) {
                                overridesOperator = true
                                break
                            }
                        }
                        isOperator = !overridesOperator ||
                                (options.alwaysRenderModifiers.getValue(options, kotlin.reflect.jvm.internal.impl.renderer.RendererOptionsAccess.properties[39]) as Boolean)
                    } else {
                        isOperator = false
                    }
                    var isInfix = false
                    if (functionDescriptor.isInfix) {
                        var overridesInfix = false
                        for (overridden in functionDescriptor.getOverriddenDescriptors()) {
                            if (overridden.isInfix) {
                                overridesInfix = true
                                break
                            }
                        }
                        isInfix = !overridesInfix ||
                                (options.alwaysRenderModifiers.getValue(options, kotlin.reflect.jvm.internal.impl.renderer.RendererOptionsAccess.properties[39]) as Boolean)
                    }
                    renderer.renderModifier("tailrec", builder, functionDescriptor.isTailrec())
                    renderer.renderModifier("suspend", builder, functionDescriptor.isSuspend)
                    renderer.renderModifier("inline", builder, functionDescriptor.isInline)
                    renderer.renderModifier("infix", builder, isInfix)
                    renderer.renderModifier("operator", builder, isOperator)
                } else {
                    renderer.renderModifier("suspend", builder, functionDescriptor.isSuspend)
                }
                renderer.renderMemberKind(builder, functionDescriptor)
                // Verbose mode adds marker comments for functions hidden to avoid a signature
                // clash or hidden outside supercalls.
                if (renderer.getVerbose()) {
                    if (functionDescriptor.isHiddenToOvercomeSignatureClash()) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ")
                    }
                    if (functionDescriptor.isHiddenForResolutionEverywhereBesideSupercalls()) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ")
                    }
                }
            }
            builder.append(renderer.renderKeyword("fun"))
            builder.append(" ")
            renderer.renderTypeParameters(builder, functionDescriptor.typeParameters, true)
            renderer.renderReceiver(builder, functionDescriptor)
        }
        renderer.renderName(functionDescriptor, builder, true)
        renderer.renderValueParameters(builder, functionDescriptor.getValueParameters(), functionDescriptor.hasSynthesizedParameterNames())
        renderer.renderReceiverAfterName(builder, functionDescriptor)
        val returnType = functionDescriptor.returnType
        val fields = kotlin.reflect.jvm.internal.impl.renderer.RendererOptionsAccess.properties
        // When the option at index 10 is set no return type is written. When the option at index 9
        // is unset, a return type of class Unit is also left out.
        if (!(options.withoutReturnType.getValue(options, fields[10]) as Boolean)) {
            // With unitReturnType unset, a non-null return type is written unless it is Unit. With
            // it set, or when the type is null, the type is always written, and a null type
            // appears as ": [NULL]".
            if (!(options.unitReturnType.getValue(options, fields[9]) as Boolean) && returnType != null) {
                if (!KotlinBuiltIns.isTypeConstructorForGivenClass(returnType.constructor, StandardNames.FqNames.unit)) {
                    builder.append(": ")
                    builder.append(if (returnType == null) "[NULL]" else renderer.renderType(returnType))
                }
            } else {
                builder.append(": ")
                builder.append(if (returnType == null) "[NULL]" else renderer.renderType(returnType))
            }
        }
        renderer.renderWhereSuffix(functionDescriptor.typeParameters, builder)
    }

    /**
     * Writes a getter or setter according to the propertyAccessorRenderingPolicy option, with
     * target as the renderer. keyword is the word written before " for " in PRETTY mode.
     */
    fun renderAccessorDescriptor(accessorDescriptor: PropertyAccessorDescriptor, builder: StringBuilder, keyword: String) {
        val renderer = target as kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererAccess
        val options = renderer.options
        val policy = options.propertyAccessorRenderingPolicy.getValue(
            options,
            kotlin.reflect.jvm.internal.impl.renderer.RendererOptionsAccess.properties[32]
        ) as PropertyAccessorRenderingPolicy
        // PRETTY writes "<keyword> for <property>", DEBUG writes the accessor as a full function, and
        // NONE writes nothing.
        when (policy) {
            PropertyAccessorRenderingPolicy.PRETTY -> {
                renderer.renderMemberModifiers(accessorDescriptor, builder)
                builder.append(keyword + " for ")
                val property = accessorDescriptor.getCorrespondingProperty()
                // The property is rendered in full after " for ", using the same renderer.
                kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererAccess.renderProperty(renderer, property, builder)
            }
            PropertyAccessorRenderingPolicy.DEBUG -> renderFunctionDescriptor(accessorDescriptor, builder)
            PropertyAccessorRenderingPolicy.NONE -> {
            }
        }
    }

    /**
     * Kind 16 turns a property descriptor into the matching reflection reference for the container
     * in target. Other kinds render the property into the StringBuilder passed as data.
     */
    fun visitPropertyDescriptor(propertyDescriptor: PropertyDescriptor, data: Any?): Any? {
        when (kind) {
            16 -> {
                // Number of receivers (dispatch and extension) picks the property class.
                val receiverCount = (if (propertyDescriptor.dispatchReceiverParameter != null) 1 else 0) +
                        (if (propertyDescriptor.extensionReceiverParameter != null) 1 else 0)
                val container = target as KContainerRef
                // isVar chooses between the two families of property classes; the receiver
                // count chooses the class inside the family.
                if (propertyDescriptor.isVar) {
                    if (receiverCount == 0) {
                        return kotlin.reflect.jvm.internal.KMutableProperty0Ref(container, propertyDescriptor)
                    }
                    if (receiverCount == 1) {
                        return kotlin.reflect.jvm.internal.KMutableProperty1Ref(container, propertyDescriptor)
                    }
                    if (receiverCount == 2) {
                        return kotlin.reflect.jvm.internal.KMutableProperty2Ref(container, propertyDescriptor)
                    }
                } else {
                    if (receiverCount == 0) {
                        return KProperty0Ref(container, propertyDescriptor)
                    }
                    if (receiverCount == 1) {
                        return KProperty1Ref(container, propertyDescriptor)
                    }
                    if (receiverCount == 2) {
                        return KProperty2Ref(container, propertyDescriptor)
                    }
                }
                throw KotlinReflectionInternalError("Unsupported property: " + propertyDescriptor)
            }
            else -> {
                val builder = data as StringBuilder
                kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererAccess.renderProperty(
                    target as kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererAccess,
                    propertyDescriptor, builder
                )
                return Unit
            }
        }
    }

    /**
     * Kind 17 prints the package fragment followed by the key set of its binary classes map, and
     * reading it through StorageKt.getValue evaluates that lazy value. Other kinds use the default
     * toString.
     */
    override fun toString(): String {
        when (kind) {
            17 -> {
                val packageFragment = target as kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.PackageFragmentRef
                return packageFragment.toString() + ": " + (StorageKt.getValue(
                    packageFragment.binaryClasses as NotNullLazyValue<*>, null,
                    kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.PackageFragmentRef.delegatedProperties[0]
                ) as Map<*, *>).keys
            }
            else -> return super.toString()
        }
    }

    /**
     * Releases the wrapped Lock, and each call must follow a matching lock() on this instance.
     */
    override fun unlock() {
        val lock = target as Lock
        lock.unlock()
    }

    /**
     * Sends the WKTextContent target to each channel in the list. Each channel gets a fresh
     * WKSendOptions carrying that channel's receipt setting, and an empty list sends nothing.
     */
    override fun onResult(list: ArrayList<*>) {
        for (channel in list as ArrayList<WKChannel>) {
            val options = WKSendOptions()
            options.setting.receipt = channel.receipt
            WKIM.getInstance().msgManager.sendWithOptions(target as WKTextContent, channel, options)
        }
    }

    /**
     * Returns the MutableBundle that setCaptureOption writes into. Only kind 24 instances hold
     * one, and any other kind throws ClassCastException here.
     */
    override fun getMutableConfig(): MutableConfigHandle {
        return target as MutableBundle
    }
}
