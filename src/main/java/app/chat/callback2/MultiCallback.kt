/*
 * MultiCallback is one adapter that implements many listener and builder interfaces, and it picks
 * its behaviour from the integer kind. Each constructor fixes kind and builds or stores the object
 * in target. Every method then casts target to the one type it expects, so a method called on an
 * instance whose kind set a different target type fails with ClassCastException. onSuccess,
 * onFailure, onError and onApplyInsets branch on kind, while most other methods assume a single
 * target type. The companion keeps one shared instance that is built lazily with kind 0.
 */
package app.chat.callback2

import android.content.ClipData
import android.content.Context
import android.media.Image
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.View
import android.view.WindowInsetsController
import androidx.camera.camera2.internal.ContentInfoApi31
import androidx.concurrent.futures.FutureCompleter
import androidx.core.view.ContentInfoBuilder
import androidx.core.view.ViewCompatHelpers
import androidx.core.view.ContentInfoHolder
import androidx.core.view.LegacyInsetsController
import androidx.core.view.PlatformInsetsController
import androidx.core.view.InsetsWrapper
import androidx.viewpager2.widget.ViewPager2
import app.accessibility.AccessibilityNodeInfoCompat
import app.accessibility.NodeProviderApi26
import app.accessibility.AccessibilityProviderWrapper
import app.accessibility.ViewCompatListener
import app.chat.callback.CallbackDispatcher
import app.chat.callback.DeferredAction
import utils.ListUtils
import app.chat.core.ScreenUtils
import utils.ToastHelper
import callback.ResultHandler as StatusCallback
import app.media.MediaDispatcher
import app.ui.bottomsheet.BottomSheetSwipeHandler
import com.alibaba.fastjson.JSON
import com.bumptech.glide.load.engine.LazyDiskCacheProvider
import com.chat.base.R
import com.chat.base.common.ResultListener
import com.chat.base.config.AppConfig
import com.chat.base.config.AppConfig2
import com.chat.base.entity.AppModule
import com.chat.base.entity.WKAPPConfig
import com.chat.base.glide.preview.CustomPreviewFragment
import com.chat.base.net.entity.CommonResponse
import com.chat.base.views.EmojiPanelView
import com.chat.uikit.contacts.NewFriendsActivity
import com.chat.uikit.enity.FriendApplyCount
import com.effective.android.panel.view.PanelSwitchLayout
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.source.hls.SampleStreamWrapper
import com.google.android.material.appbar.AppBarInsets
import com.google.android.material.appbar.AppBarLayout
import com.google.common.reflect.ListPoolHolder
import com.luck.picture.lib.interfaces.OnCallbackListener
import command.ViewCommand
import contentinfo.ContentInfoWrapper
import display.DisplayUtil
import factory.InstanceFactory
import contacts.FriendApplyCountCallback
import futures.FutureListener
import logging.LogTracker
import manifest.StreamingManifest
import manifest.StreamingMediaParser
import modules.ModulesCallback
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import pager.PageAccessibilityProvider
import refresh.listener.PageLoadListener
import source.LoaderCallback
import mediasource.MediaTrackGroup
import source.MediaTrackGroupArray
import upstream.DataSourceStream
import upstream.ResponseParser
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeoutException

/**
 * Shared callback whose behaviour depends on [kind]; [target] is the object it acts on.
 */
class MultiCallback(@JvmField var target: Any?, @JvmField val kind: Int) : OnCallbackListener<String>,
    PageLoadListener,
    androidx.core.view.GestureDetectorType,
    FutureListener,
    ContentInfoBuilder,
    ViewCompatListener,
    InstanceFactory,
    ResponseParser,
    ViewCommand,
    androidx.core.view.InsetsListener,
    LoaderCallback<SampleStreamWrapper> {

    /**
     * Delegates with a null target and then fills target by kind. Kind 0, which getInstance uses,
     * and any kind not listed get an ExecutorServiceAdapter. Kind 14 leaves target null.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            // Both provider types receive this instance, so they can call back into it.
            1 -> if (Build.VERSION.SDK_INT >= 26) {
                target = NodeProviderApi26(this)
            } else {
                target = AccessibilityProviderWrapper(this)
            }
            14 -> {
            }
            // The factory is built once here, and parseManifest creates a new parser from it on
            // each call.
            19 -> try {
                target = XmlPullParserFactory.newInstance()
            } catch (e: XmlPullParserException) {
                // Rethrowing unchecked makes construction fail, instead of leaving a null target
                // that parseManifest would later cast.
                throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
            }
            // This handler is the object that applyAction adds indices to.
            25 -> target = BottomSheetSwipeHandler(8)
            else -> target = ExecutorServiceAdapter()
        }
    }

    /**
     * Both View-based constructors and the WindowInsetsController constructor use kind 12.
     */
    constructor(view: View) : this(null, 12) {
        // API 30 and newer use PlatformInsetsController with the view attached. Older versions use LegacyInsetsController.
        if (Build.VERSION.SDK_INT >= 30) {
            val impl = PlatformInsetsController(view)
            impl.view = view
            target = impl
        } else {
            target = LegacyInsetsController(view)
        }
    }

    /**
     * No SDK check is needed, because a WindowInsetsController instance can only exist on API 30
     * and newer. The controller is stored directly and no view is attached.
     */
    constructor(controller: WindowInsetsController) : this(null, 12) {
        val impl = PlatformInsetsController(null)
        impl.controller = controller
        target = impl
    }

    /**
     * Uses kind 11 and keeps the GestureDetector built from the context and listener as target. A
     * null handler is passed.
     */
    constructor(context: Context, listener: GestureDetector.OnGestureListener) :
        this(GestureDetector(context, listener, null), 11)

    /**
     * Only the first argument is stored. It is the panel that applyKeyboardHeight updates under
     * kind 23.
     */
    constructor(panelView: EmojiPanelView, view: EmojiPanelView) : this(panelView, 23)

    /**
     * Kind 10 holds a platform ContentInfo.Builder, which setFlags, setLinkUri, setExtras and
     * build all cast target to.
     */
    constructor(data: ClipData, flags: Int) : this(ContentInfoApi31.newBuilder(data, flags), 10)

    private fun ignoreFailure(e: Throwable) {}

    /**
     * Kind 7 closes target on any failure, and kind 8 ignores it. Every other kind completes a
     * FutureCompleter.
     */
    override fun onFailure(e: Throwable) {
        when (kind) {
            7 -> (target as AutoCloseable).close()
            8 -> {
            }
            else -> {
                val completer = target as FutureCompleter
                if (e is TimeoutException) {
                    completer.setException(e)
                } else {
                    // Only a TimeoutException reaches waiters as an error. Any other failure
                    // completes the future with an empty list, so callers see an empty result
                    // instead of an exception.
                    completer.set(Collections.emptyList<Any>())
                }
            }
        }
    }

    /**
     * Finishes the builder and wraps the platform ContentInfo twice, so callers receive the compat
     * holder type.
     */
    override fun build(): ContentInfoHolder {
        return ContentInfoHolder(ContentInfoWrapper((target as ContentInfo.Builder).build()))
    }

    /**
     * Requires target to be a MediaDispatcher whose owner is a LazyDiskCacheProvider, and it
     * passes params.target on unchanged.
     */
    override fun createEngineResource(): Any {
        val params = target as MediaDispatcher
        return com.bumptech.glide.load.engine.PooledDecodeJob(params.owner as LazyDiskCacheProvider, params.target)
    }

    /**
     * The page is incremented before the load. For example, page 1 becomes 2 and page 2 is
     * requested, so each call fetches the next page and leaves the field pointing at it.
     */
    override fun incrementCount() {
        val activity = target as NewFriendsActivity
        activity.loadData(++activity.page)
    }

    @Throws(IOException::class)
    override fun parseManifest(uri: Uri, inputStream: DataSourceStream): Any {
        try {
            // A new parser is created for each manifest, so parsers are never shared between
            // calls.
            val xmlParser = (target as XmlPullParserFactory).newPullParser()
            // A null encoding tells the XmlPullParser to detect the encoding from the stream.
            xmlParser.setInput(inputStream, null)
            return StreamingMediaParser(uri.toString()).parse(xmlParser) as StreamingManifest
        } catch (e: XmlPullParserException) {
            // Malformed XML is reported as a ParserException for a malformed manifest. An
            // IOException from the stream passes through unchanged.
            throw ParserException.createForMalformedManifest(null, e)
        }
    }

    override fun setLinkUri(uri: Uri) {
        ContentInfoApi31.setLinkUri(target as ContentInfo.Builder, uri)
    }

    /**
     * The next index comes from the view passed in, but it is applied to the provider's pager. For
     * example, currentItem 3 scrolls smoothly to 4.
     */
    override fun perform(view: View): Boolean {
        val nextItem = (view as ViewPager2).currentItem + 1
        val viewPager = (target as PageAccessibilityProvider).viewPager as ViewPager2
        if (viewPager.isUserInputEnabled) {
            viewPager.setCurrentItem(nextItem, true)
        }
        // The action always reports as handled, even when user input is disabled and the page does
        // not move.
        return true
    }

    override fun onApplyInsets(view: View, insets: InsetsWrapper): InsetsWrapper {
        when (kind) {
            24 -> {
                // Inset type 8 is the IME, type 2 the navigation bars
                val impl = insets.impl
                val imeVisible = impl.isVisible(8)
                var keyboardHeight = impl.getInsets(8).bottom
                val navigationVisible = impl.isVisible(2)
                val navigationHeight = impl.getInsets(2).bottom
                // When both the IME and the navigation bar are visible, the navigation height is
                // removed from the IME bottom. For example, 900 minus 48 gives 852.
                if (imeVisible && navigationVisible) {
                    keyboardHeight -= navigationHeight
                }
                val layout = target as PanelSwitchLayout
                // An IME reported as visible with zero height falls back to DisplayUtil's keyboard
                // height for the layout's context.
                if (imeVisible && keyboardHeight == 0) {
                    keyboardHeight = DisplayUtil.getKeyboardHeight(layout.context)
                }
                LogTracker.log("PanelSwitchLayout#WindowInsetsListener", "KeyBoardHeight : $keyboardHeight\uff0cisShow $imeVisible")
                // The layout work runs only when keyboardHeight differs from layout.B, so repeated
                // identical insets cause no extra calls.
                if (keyboardHeight != layout.B) {
                    val screenHeight = DisplayUtil.getScreenHeight(PanelSwitchLayout.e(layout))
                    val panel = layout.q
                    // Passes the keyboard height, that height plus the amount from
                    // PanelSwitchLayout.a for the panel in layout.q (0 when there is none), and
                    // the screen height.
                    PanelSwitchLayout.f(
                        layout,
                        keyboardHeight,
                        (if (panel != null) PanelSwitchLayout.a(panel.panelId, layout, panel) else 0) + keyboardHeight,
                        screenHeight
                    )
                    LogTracker.log("PanelSwitchLayout#WindowInsetsListener", "requestLayout")
                }
                // The insets go through ViewCompatHelpers instead of being returned directly,
                // unlike the other two branches.
                return ViewCompatHelpers.onApplyWindowInsets(view, insets)
            }
            27 -> {
                val barLayout = target as AppBarLayout
                // A bar that does not fit system windows stores null insets, so it stops reserving
                // a top inset.
                val newInsets = if (barLayout.fitsSystemWindows) insets else null
                // Storing, the draw flag and relayout happen only when the stored insets actually
                // change.
                if (!Objects.equals(AppBarInsets.get(barLayout), newInsets?.insets)) {
                    AppBarInsets.set(barLayout, newInsets?.insets)
                    // Drawing is enabled only when a status bar foreground exists and the top
                    // inset is positive.
                    barLayout.setWillNotDraw(!(barLayout.statusBarForeground != null && AppBarInsets.topInset(barLayout) > 0))
                    barLayout.requestLayout()
                }
                return insets
            }
            else -> {
                // Kinds other than 24 and 27 replace the dialog's edge-to-edge callback with a new
                // one built from the current insets.
                val dialog = target as com.google.android.material.bottomsheet.InsetBottomSheetDialog
                val oldCallback = dialog.edgeToEdgeCallback
                if (oldCallback != null) {
                    // The old callback is removed first, so earlier insets stop being applied.
                    dialog.behaviorCallbacks.callbacks.remove(oldCallback)
                }
                val newCallback = com.google.android.material.bottomsheet.EdgeToEdgeCallback(dialog.sheet, insets)
                dialog.edgeToEdgeCallback = newCallback
                newCallback.setWindow(dialog.window)
                val behavior = dialog.behaviorCallbacks
                val callback = dialog.edgeToEdgeCallback
                val callbacks = behavior.callbacks
                // The contains check keeps exactly one copy of the new callback, even when the
                // same insets are dispatched again.
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback)
                }
                return insets
            }
        }
    }

    /**
     * The wrapper argument is not used. The period itself is forwarded to its own callback.
     */
    override fun onPlaylistUpdated(wrapper: SampleStreamWrapper) {
        val period = target as com.google.android.exoplayer2.source.hls.HlsPeriodState
        period.callback.onPlaylistUpdated(period)
    }

    override fun setFlags(flags: Int) {
        ContentInfoApi31.setFlags(target as ContentInfo.Builder, flags)
    }

    /**
     * Kind 16 always reports 400 with a null result and drops code and msg. Kind 21 allows a null
     * target through the safe call. Other kinds not listed go to a ModulesCallback.
     */
    override fun onError(code: Int, msg: String?) {
        when (kind) {
            16 -> {
                (target as FriendApplyCountCallback).onResult(400, null)
            }
            17 -> {
                (target as CallbackDispatcher).onResult(code, msg)
            }
            18 -> {
                (target as StatusCallback).onResult(code, msg)
            }
            21 -> {
                (target as ResultListener?)?.onResult(code, msg, null)
            }
            else -> {
                (target as ModulesCallback).onResult(code, msg, null)
            }
        }
    }

    /**
     * Only enabled actions are added. A false value leaves the handler unchanged.
     */
    fun applyAction(index: Int, enabled: Boolean) {
        val handler = target as BottomSheetSwipeHandler
        if (enabled) {
            handler.add(index)
        }
    }

    /**
     * Resets the page to 1 before loading, so a later incrementCount loads page 2.
     */
    override fun resetFriendCount() {
        val activity = target as NewFriendsActivity
        activity.page = 1
        activity.loadData(1)
    }

    fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfoCompat? {
        return null
    }

    fun findFocus(focus: Int): AccessibilityNodeInfoCompat? {
        return null
    }

    /**
     * Reads the plane's pixel data. getPixelStride and getRowStride give the byte steps between
     * pixels and between rows in this buffer.
     */
    fun getBuffer(): ByteBuffer {
        return (target as Image.Plane).buffer
    }

    override fun onCall(data: String?) {
        // The data argument is not used. The toast text is the saved-to-album string taken from
        // the fragment's resources.
        ToastHelper.INSTANCE.show(3, (target as CustomPreviewFragment).getString(R.string.saved_album))
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            7 -> {
            }
            8 -> {
                (target as DeferredAction).run()
            }
            // The result is copied into a new ArrayList before it completes the future.
            9 -> {
                (target as FutureCompleter).set(ArrayList(result as List<*>))
            }
            16 -> {
                (target as FriendApplyCountCallback).onResult(200, result as FriendApplyCount)
            }
            17 -> {
                val response = result as CommonResponse
                (target as CallbackDispatcher).onResult(response.status, response.msg)
            }
            18 -> {
                val response = result as CommonResponse
                (target as StatusCallback).onResult(response.status, response.msg)
            }
            21 -> {
                val config = result as WKAPPConfig
                // The config is saved before the listener is told, so a listener reading AppConfig
                // sees the new values.
                AppConfig.saveAppConfig(config)
                (target as ResultListener?)?.onResult(200, "", config)
            }
            else -> {
                // Merges the server's module list with the checked states stored under app_module.
                // Status 2 forces checked and status 0 forces unchecked. Any other status takes
                // checked from the saved entry with the same sid.
                @Suppress("UNCHECKED_CAST")
                val list = result as List<AppModule>?
                val value = AppConfig2.getInstance().getString("app_module")
                // An empty stored string leaves an empty list, so no saved state is matched.
                var savedModules: List<AppModule>? = ArrayList()
                if (!TextUtils.isEmpty(value)) {
                    savedModules = JSON.parseArray(value, AppModule::class.java)
                }
                val newList: MutableList<AppModule> = ArrayList()
                if (ListUtils.isNotEmpty(list)) {
                    for (appModule in list!!) {
                        val localAppModel = AppModule()
                        localAppModel.name = appModule.name
                        localAppModel.desc = appModule.desc
                        localAppModel.sid = appModule.sid
                        localAppModel.status = appModule.status
                        if (appModule.status == 2) {
                            localAppModel.checked = true
                        } else if (appModule.status == 0) {
                            localAppModel.checked = false
                        } else if (ListUtils.isNotEmpty(savedModules)) {
                            // The loop does not stop at the first match, so a later saved entry
                            // with the same sid wins. With no match, the default value of the new
                            // AppModule remains.
                            for (savedModule in savedModules!!) {
                                if (savedModule.sid == appModule.sid) {
                                    localAppModel.checked = savedModule.checked
                                }
                            }
                        } else {
                            localAppModel.checked = false
                        }
                        newList.add(localAppModel)
                    }
                }
                // The merged list replaces the stored one. A null or empty server list stores an
                // empty JSON array.
                val newListStr = JSON.toJSONString(newList)
                AppConfig2.getInstance().putString("app_module", newListStr)
                (target as ModulesCallback).onResult(200, "", newList)
            }
        }
    }

    fun getPixelStride(): Int {
        return (target as Image.Plane).pixelStride
    }

    fun getRowStride(): Int {
        return (target as Image.Plane).rowStride
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoApi31.setExtras(target as ContentInfo.Builder, bundle)
    }

    /**
     * Each wrapper that finishes preparing calls this. Only the call that brings
     * pendingPrepareCount to zero builds the track groups.
     */
    fun finalizeTracks() {
        val period = target as com.google.android.exoplayer2.source.hls.HlsPeriodState
        if (--period.pendingPrepareCount > 0) {
            return
        }
        // The first pass adds up all group counts so the array can be sized exactly.
        var size = 0
        for (sampleQueue in period.sampleStreamWrappers) {
            sampleQueue.assertPrepared()
            size += sampleQueue.trackGroups.length
        }
        val array = arrayOfNulls<MediaTrackGroup>(size)
        var i = 0
        // The second pass copies groups in wrapper order. For example, wrappers with 2 and 1
        // groups fill indices 0 and 1, then 2.
        for (sampleQueue in period.sampleStreamWrappers) {
            sampleQueue.assertPrepared()
            val length = sampleQueue.trackGroups.length
            var j = 0
            while (j < length) {
                sampleQueue.assertPrepared()
                array[i] = sampleQueue.trackGroups.get(j)
                j++
                i++
            }
        }
        // trackGroups is set before onPrepared, so the callback can read the complete array.
        period.trackGroups = MediaTrackGroupArray(*array)
        period.callback.onPrepared(period)
    }

    fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    fun applyKeyboardHeight(state: Int) {
        AppConfig2.getInstance().getInt("moments_keyboardHeight")
        val height = ScreenUtils.displayMetrics.heightPixels
        ScreenUtils.dpToPx(48.0f)
        // Only state 1 means visible. Any other value marks the keyboard hidden.
        val visible = state == 1
        val panelView = target as EmojiPanelView
        val wasVisible = panelView.keyboardVisible
        panelView.keyboardVisible = visible
    }

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to getInstance's first
         * check, which runs without the lock.
         */
        @JvmField
        @Volatile
        var instance: MultiCallback? = null

        /** Throws when the list has any element. */
        @JvmStatic
        fun requireEmpty(list: List<*>) {
            // Only the first element is checked. The exception from MiscUtils.unexpectedElement is
            // built from the iterator while it is at that element.
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                throw io.reactivex.rxjava3.internal.jdk8.MiscUtils.unexpectedElement(iterator)
            }
        }

        @JvmStatic
        fun getInstance(): MultiCallback? {
            // Double-checked locking: the unlocked check avoids taking the lock once the instance
            // exists, and the second check under the class lock ensures only one instance is
            // built.
            if (instance == null) {
                synchronized(MultiCallback::class.java) {
                    if (instance == null) {
                        instance = MultiCallback(0)
                    }
                }
            }
            return instance
        }
    }
}
