/*
 * Implements many unrelated callback interfaces in one class. The constructor's kind value picks
 * the branch taken in create, onResult(Int, String?), h and invoke, while the other callbacks
 * ignore it. create rebuilds playback objects from a Bundle by reading keyed fields with defaults.
 * The other methods start activities, toggle list items, show toasts, or store and broadcast a
 * base URL. The RxJava methods move a stream onto the io scheduler with main-thread observation,
 * and emit the message manager's stored list as one item; kind is the only state and it never
 * changes after construction.
 */
package com.google.android.exoplayer2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.camera.view.PreviewView

import adapter.ItemListener
import app.ads.AdPlaybackInfo
import com.google.android.exoplayer2.util.Assertions as ArgumentChecks
import com.chat.base.config.AppConfig2
import com.chat.base.entity.AppModule
import com.chat.base.ui.components.SwitchView
import com.chat.login.ui.ChooseAreaCodeActivity
import com.chat.login.ui.PCLoginViewActivity
import com.chat.login.ui.WKWebLoginActivity
import com.google.android.material.textfield.FiveValueCheck
import com.google.common.base.MappingFunction
import dispatch.ItemActionDispatcher
import com.lorvevan.wukongim.WKIM
import com.lorvevan.wukongim.entity.WKChannel
import com.lorvevan.wukongim.interfaces.IChannelInfoListener
import com.lorvevan.wukongim.message.WKConnection
import app.media2.ClickUtils
import endpoint.EndpointListener
import common.shared.SharedConstants
import functions.Callback
import listeners.PickListener
import listeners.SwitchListener
import net.ResultListener
import tracks.TrackOverride
import mediasource.MediaTrackGroup as TrackGroupInfo
import utils.ClickListener
import utils.TextResultListener
import utils.ToastHelper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Locale

// Selects which of the merged callbacks an instance performs.
class KindDispatcher(@JvmField val kind: Int) : BundleCreator, FiveValueCheck, MappingFunction<Any?, Any?>, IChannelInfoListener,
    EndpointListener, SwitchListener, ResultListener, ItemListener, PickListener,
    TextResultListener, ClickListener, ObservableTransformer<Any, Any>,
    ObservableOnSubscribe<Any>, Callback {

    /**
     * Building from a PreviewView fixes kind at 21 and ignores the view. Since 21 matches no
     * explicit branch, each kind-switched method takes its else path, and create yields a
     * TrackOverride.
     */
    constructor(previewView: PreviewView) : this(21)

    /**
     * Mode kind picks the type rebuilt from the bundle: 0 gives ThumbRatingWrapper, 1 PeriodWrapper, 2 WindowWrapper, 3 TrackGroupWrapper, and any
     * other value a TrackOverride.
     */
    override fun create(bundle: Bundle): Bundleable = when (kind) {
        0 -> {
            // A missing RatingKeys.FIELD_RATING_TYPE entry reads as -1, so this check fails unless the stored value is
            // exactly 3.
            ArgumentChecks.checkArgument(bundle.getInt(RatingKeys.FIELD_RATING_TYPE, -1) == 3)
            val hasValue = bundle.getBoolean(ThumbRatingWrapper.FIELD_RATED, false)
            // ThumbRatingWrapper.FIELD_IS_THUMBS_UP is read only when ThumbRatingWrapper.FIELD_RATED is set; otherwise the no-argument ThumbRatingWrapper is built.
            if (hasValue) {
                ThumbRatingWrapper(bundle.getBoolean(ThumbRatingWrapper.FIELD_IS_THUMBS_UP, false))
            } else {
                ThumbRatingWrapper()
            }
        }

        1 -> {
            val created = PeriodWrapper()
            // set receives null for its first two arguments. Missing keys fall back to window
            // index 0, duration C.TIME_UNSET, position 0 and placeholder false. A nested ad-state
            // bundle is rebuilt through AdPlaybackInfo.CREATOR; when it is absent,
            // AdPlaybackInfo.DEFAULT is used.
            created.set(
                null,
                null,
                bundle.getInt(PeriodWrapper.FIELD_WINDOW_INDEX, 0),
                bundle.getLong(PeriodWrapper.FIELD_DURATION_US, C.TIME_UNSET),
                bundle.getLong(PeriodWrapper.FIELD_POSITION_IN_WINDOW_US, 0L),
                bundle.getBundle(PeriodWrapper.FIELD_AD_PLAYBACK_STATE)?.let { AdPlaybackInfo.CREATOR.create(it) as AdPlaybackInfo }
                    ?: AdPlaybackInfo.DEFAULT,
                bundle.getBoolean(PeriodWrapper.FIELD_PLACEHOLDER, false)
            )
            created
        }

        2 -> {
            val created = WindowWrapper()
            // The uid is always WindowWrapper.SINGLE_WINDOW_UID and the third argument is null.
            // Missing time fields become C.TIME_UNSET, except default position and position in
            // first period, which become 0. A missing media item becomes MediaItemWrapper.EMPTY,
            // while a missing live configuration stays null.
            created.set(
                WindowWrapper.SINGLE_WINDOW_UID,
                bundle.getBundle(WindowWrapper.FIELD_MEDIA_ITEM)?.let { MediaItemWrapper.CREATOR.create(it) as MediaItemWrapper } ?: MediaItemWrapper.EMPTY,
                null,
                bundle.getLong(WindowWrapper.FIELD_PRESENTATION_START_TIME_MS, C.TIME_UNSET),
                bundle.getLong(WindowWrapper.FIELD_WINDOW_START_TIME_MS, C.TIME_UNSET),
                bundle.getLong(WindowWrapper.FIELD_ELAPSED_REALTIME_EPOCH_OFFSET_MS, C.TIME_UNSET),
                bundle.getBoolean(WindowWrapper.FIELD_IS_SEEKABLE, false),
                bundle.getBoolean(WindowWrapper.FIELD_IS_DYNAMIC, false),
                bundle.getBundle(WindowWrapper.FIELD_LIVE_CONFIGURATION)?.let { LiveConfigurationWrapper.CREATOR.create(it) as LiveConfigurationWrapper },
                bundle.getLong(WindowWrapper.FIELD_DEFAULT_POSITION_US, 0L),
                bundle.getLong(WindowWrapper.FIELD_DURATION_US, C.TIME_UNSET),
                bundle.getInt(WindowWrapper.FIELD_FIRST_PERIOD_INDEX, 0),
                bundle.getInt(WindowWrapper.FIELD_LAST_PERIOD_INDEX, 0),
                bundle.getLong(WindowWrapper.FIELD_POSITION_IN_FIRST_PERIOD_US, 0L)
            )
            // FIELD_IS_PLACEHOLDER is assigned to isPlaceholder after set(...) runs instead of being passed to it.
            created.isPlaceholder = bundle.getBoolean(WindowWrapper.FIELD_IS_PLACEHOLDER, false)
            created
        }

        3 -> {
            // The track-group bundle is required: if it is absent, the !! throws
            // NullPointerException.
            val groupBundle = bundle.getBundle(TrackGroupWrapper.FIELD_TRACK_GROUP)!!
            val group = TrackGroupInfo.CREATOR.create(groupBundle) as TrackGroupInfo
            val length = group.length
            // Missing support and selection arrays default to zero-filled arrays sized to the
            // group, so a group of length 3 with no stored arrays yields [0, 0, 0] and [false,
            // false, false].
            val selected = com.google.common.base.MoreObjects.firstNonNull(bundle.getIntArray(TrackGroupWrapper.FIELD_TRACK_SUPPORT), IntArray(length))
            val flags = com.google.common.base.MoreObjects.firstNonNull(
                bundle.getBooleanArray(TrackGroupWrapper.FIELD_TRACK_SELECTED),
                BooleanArray(length)
            )
            TrackGroupWrapper(group, bundle.getBoolean(TrackGroupWrapper.FIELD_ADAPTIVE_SUPPORTED, false), selected, flags)
        }

        else -> {
            // Both the group bundle and the index array are required here; either one missing
            // throws NullPointerException through !!.
            val groupBundle = bundle.getBundle(TrackOverride.KEY_GROUP)!!
            val group = TrackGroupInfo.CREATOR.create(groupBundle) as TrackGroupInfo
            val indices = bundle.getIntArray(TrackOverride.KEY_INDICES)!!
            // The int array is spread into a List<Integer> through Ints.asList, so TrackOverride
            // receives the indices in their stored order.
            TrackOverride(group, com.google.common.primitives.Ints.asList(*indices))
        }

    }

    /**
     * Always returns false, whatever the five arguments are.
     */
    override fun accepts(input: Int, method: Int, day: Int, year: Int, hintOfDay: Int): Boolean =
        false

    /**
     * Meant for compose: subscription work runs on the io scheduler, and downstream callbacks
     * arrive on the Android main thread, so UI code can consume the values directly.
     */
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Requires a Map; any other value, null included, fails the cast. Returns an iterator over the
     * keys rather than the key set itself.
     */
    override fun transform(value: Any?): Any? {
        return (value as Map<Any?, Any?>).keys.iterator()
    }

    /**
     * Emits the message manager's whole stored list as a single onNext item.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val dbMsgList = WKIM.getInstance().msgManager.all
        emitter.onNext(dbMsgList)
    }

    /**
     * Passes the channel, possibly null, straight to WKConnection.saveChannel.
     */
    override fun onResult(channel: WKChannel?) {
        WKConnection.saveChannel(channel)
    }

    /**
     * Every kind behaves the same here: a result of 200 is silent, and any other result shows msg
     * through ToastHelper with type 3.
     */
    override fun onResult(result: Int, msg: String?) {
        when(kind){
            16 -> {
                if (result != 200) {
                    ToastHelper.INSTANCE.show(3, msg)
                }
            }
            17 -> {
                if (result != 200) {
                    ToastHelper.INSTANCE.show(3, msg)
                }
            }
            18 -> {
                if (result != 200) {
                    ToastHelper.INSTANCE.show(3, msg)
                }
            }
            else -> {
                if (result != 200) {
                    ToastHelper.INSTANCE.show(3, msg)
                }
            }
        }
    }

    override fun f(switchView: SwitchView?, isChecked: Boolean) {
    }

    /**
     * Kind 20 wraps the click in ClickUtils.singleClick with an ItemActionDispatcher. That
     * dispatcher is built from the view's context, which must be an Activity or the cast throws.
     * Other kinds toggle the checked flag of the AppModule at position, but only when its status
     * is 1, then refresh just that row with the module as payload.
     */
    override fun h(
        adapter: com.chad.library.adapter.base.DataListAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (kind) {
            20 -> {
                ClickUtils.singleClick(view, ItemActionDispatcher(view.context as Activity, adapter, position, 1))
            }
            else -> {
                val module: AppModule = adapter.items[position] as AppModule
                if (module.status == 1) {
                    module.checked = !module.checked
                    adapter.notifyItemChanged(position, module)
                }
            }
        }
    }

    /**
     * Each branch expects param to be a non-null Context. FLAG_ACTIVITY_NEW_TASK lets the start
     * succeed from a non-Activity context. Kind 11 opens PCLoginViewActivity, 12 opens
     * WKWebLoginActivity, and any other kind opens ChooseAreaCodeActivity with the set_result
     * extra. Always returns null.
     */
    override fun invoke(param: Any?): Any? {
        when(kind){
            11 -> {
                val context = param as Context?
                val intent = Intent(context, PCLoginViewActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context!!.startActivity(intent)
                return null
            }
            12 -> {
                val context = param as Context?
                val intent = Intent(context, WKWebLoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context!!.startActivity(intent)
                return null
            }
            else -> {
                val activity = param as Context?
                val intent = Intent(activity, ChooseAreaCodeActivity::class.java)
                intent.putExtra("set_result", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity!!.startActivity(intent)
                return null
            }
        }

    }

    override fun onClick(index: Int) {
    }

    override fun onResult(url: String?) {
        var baseUrl = url
        if (!TextUtils.isEmpty(baseUrl)) {
            val lowerCase = baseUrl!!.lowercase(Locale.getDefault())
            if (!lowerCase.startsWith("http")) {
                baseUrl = "http://$baseUrl"
            }
            // The baseUrl is saved before it is broadcast, so the saved value and the
            // "update_base_url" event carry the same string.
            AppConfig2.getInstance().putString("api_base_url", baseUrl)
            SharedConstants.INSTANCE.invoke(baseUrl, "update_base_url")
        }
    }

}
