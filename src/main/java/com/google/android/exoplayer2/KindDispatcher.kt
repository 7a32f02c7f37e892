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
import com.google.android.material.textfield.x_2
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
class KindDispatcher(@JvmField val kind: Int) : f_2, x_2, MappingFunction<Any?, Any?>, IChannelInfoListener,
    EndpointListener, SwitchListener, ResultListener, ItemListener, PickListener,
    TextResultListener, ClickListener, ObservableTransformer<Any, Any>,
    ObservableOnSubscribe<Any>, Callback {

    /**
     * The PreviewView argument is not stored; this constructor only selects mode 21.
     */
    constructor(previewView: PreviewView) : this(21)

    /**
     * Mode kind picks the type rebuilt from the bundle: 0 gives h2_2, 1 j2_2, 2 k2_2, 3 m2_2, and any
     * other value a TrackOverride.
     */
    override fun b(bundle: Bundle): g_2 = when (kind) {
        0 -> {
            // A missing c2_2.a entry reads as -1, so this check fails unless the stored value is
            // exactly 3.
            ArgumentChecks.checkArgument(bundle.getInt(c2_2.a, -1) == 3)
            val hasValue = bundle.getBoolean(h2_2.e, false)
            // h2_2.f is read only when h2_2.e is set; otherwise the no-argument h2_2 is built.
            if (hasValue) {
                h2_2(bundle.getBoolean(h2_2.f, false))
            } else {
                h2_2()
            }
        }

        1 -> {
            val created = j2_2()
            created.i(
                null,
                null,
                bundle.getInt(j2_2.h, 0),
                bundle.getLong(j2_2.i, -9223372036854775807L),
                bundle.getLong(j2_2.j, 0L),
                bundle.getBundle(j2_2.l)?.let { AdPlaybackInfo.CREATOR.b(it) as AdPlaybackInfo }
                    ?: AdPlaybackInfo.DEFAULT,
                bundle.getBoolean(j2_2.k, false)
            )
            created
        }

        2 -> {
            val created = k2_2()
            created.b(
                k2_2.s,
                bundle.getBundle(k2_2.u)?.let { b1_2.n.b(it) as b1_2 } ?: b1_2.g,
                null,
                bundle.getLong(k2_2.v, -9223372036854775807L),
                bundle.getLong(k2_2.w, -9223372036854775807L),
                bundle.getLong(k2_2.x, -9223372036854775807L),
                bundle.getBoolean(k2_2.y, false),
                bundle.getBoolean(k2_2.z, false),
                bundle.getBundle(k2_2.A)?.let { w0_2.l.b(it) as w0_2 },
                bundle.getLong(k2_2.C, 0L),
                bundle.getLong(k2_2.D, -9223372036854775807L),
                bundle.getInt(k2_2.E, 0),
                bundle.getInt(k2_2.F, 0),
                bundle.getLong(k2_2.G, 0L)
            )
            // B is assigned to l after b(...) runs instead of being passed to it.
            created.l = bundle.getBoolean(k2_2.B, false)
            created
        }

        3 -> {
            // The group bundle is required, and !! throws if it is absent. The arrays below are
            // optional.
            val groupBundle = bundle.getBundle(m2_2.f)!!
            val group = TrackGroupInfo.CREATOR.b(groupBundle) as TrackGroupInfo
            val length = group.length
            // The alternative supplied for both arrays is zero-filled and sized to the group, so a
            // length of 3 gives [0, 0, 0] and [false, false, false].
            val selected = com.google.common.base.MoreObjects.firstNonNull(bundle.getIntArray(m2_2.g), IntArray(length))
            val flags = com.google.common.base.MoreObjects.firstNonNull(
                bundle.getBooleanArray(m2_2.h),
                BooleanArray(length)
            )
            m2_2(group, bundle.getBoolean(m2_2.i, false), selected, flags)
        }

        else -> {
            val groupBundle = bundle.getBundle(TrackOverride.KEY_GROUP)!!
            val group = TrackGroupInfo.CREATOR.b(groupBundle) as TrackGroupInfo
            // The indices are required, and !! throws if they are absent.
            val indices = bundle.getIntArray(TrackOverride.KEY_INDICES)!!
            TrackOverride(group, com.google.common.primitives.Ints.asList(*indices))
        }

    }

    /**
     * This always returns false, whatever the inputs.
     */
    override fun c(input: Int, method: Int, day: Int, year: Int, hintOfDay: Int): Boolean =
        false

    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    override fun transform(value: Any?): Any? {
        return (value as Map<Any?, Any?>).keys.iterator()
    }

    /**
     * Emits the whole stored message list in one onNext and does not complete the emitter.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val dbMsgList = WKIM.getInstance().msgManager.all
        emitter.onNext(dbMsgList)
    }

    override fun onResult(channel: WKChannel?) {
        WKConnection.saveChannel(channel)
    }

    /**
     * Every mode behaves the same way: a result of 200 stays silent, and any other code shows msg
     * as a type-3 toast.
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

    override fun h(
        adapter: com.chad.library.adapter.base.i_2<*, *>,
        view: View,
        position: Int
    ) {
        // In mode 20 the click is forwarded. Otherwise only modules with status 1 toggle, and
        // passing the module as payload rebinds just that row.
        when (kind) {
            20 -> {
                ClickUtils.singleClick(view, ItemActionDispatcher(view.context as Activity, adapter, position, 1))
            }
            else -> {
                val module: AppModule = adapter.b[position] as AppModule
                if (module.status == 1) {
                    module.checked = !module.checked
                    adapter.notifyItemChanged(position, module)
                }
            }
        }
    }

    override fun invoke(param: Any?): Any? {
        when(kind){
            11 -> {
                val context = param as Context?
                val intent = Intent(context, PCLoginViewActivity::class.java)
                // The caller may be a plain Context, and starting an activity from a non-Activity
                // context requires FLAG_ACTIVITY_NEW_TASK.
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
                // Asks ChooseAreaCodeActivity to report its choice back through set_result.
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
