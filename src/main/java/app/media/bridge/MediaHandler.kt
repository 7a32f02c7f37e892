/*
 * Gathers many unrelated callback roles in one class: Glide image loading and request pausing, a
 * bitmap pool, a DRM manager that never opens working sessions, a MediaCodec adapter factory,
 * CardView shadow padding, media source setup from file descriptors, and a sync of PC and friend
 * online state into the IM channel store. The only per-instance state is the integer kind, fixed
 * by the constructors, and it picks the branch in transform, createRequestManager and onSuccess.
 * The companion adds a lazily created shared instance and stateless load-error and request-option
 * helpers. setMaxElevation ends by calling updatePadding, so padding always follows the drawable's
 * current values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.media.bridge

import android.content.Context
import android.graphics.Bitmap
import android.media.CamcorderProfile
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.widget.ImageView

import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView

import com.bumptech.glide.load.resource.bitmap.MediaInitializer
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chat.base.R
import com.chat.base.config.AppConfig
import com.chat.base.config.AppConfig2
import com.chat.base.views.ImageLoadTarget
import com.chat.uikit.enity.OnlineUserAndDevice
import com.chat.uikit.enity.PcOnlineResp
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.FormatWrapper
import com.google.android.exoplayer2.upstream.DataSourceException
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.Loader
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.FallbackOptions
import com.google.common.base.MappingFunction
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.lorvevan.wukongim.WKIM
import com.lorvevan.wukongim.entity.WKChannel
import com.lorvevan.wukongim.entity.WKMsg

import io.reactivex.rxjava3.functions.Consumer

import java.io.FileNotFoundException
import java.io.IOException
import java.sql.Clob
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

import kotlin.collections.EmptyList

import mediautil.Assertions
import mediautil.MimeTypeHelper
import mediautil.SampleUtils

import utils.ListUtils
import app.util.StatusCallback

import asynccodec.ByteGrid
import callback.ResultCallback
import card.CardViewHost
import cardshape.RoundedCardDrawable
import cardshape.ShadowPaddingCalculator
import codec.CodecAdapter
import codec.CodecAdapterFactory
import codec.CodecConfiguration
import drm.DrmEventDispatcher
import drm.DrmManager
import drm.DrmSessionHandle
import drm.ErrorDrmSession
import drm.SessionReference
import executor.TaskExecutors
import fallback.FallbackChoice
import imageloader.AppRequestManager
import loaderror.LoadErrorDetails
import message.MessageListener
import player.PlayerIdentity
import app.util.TranscoderRegistry as QuirkList
import scroll.ScrollCallback
import synccodec.SyncAdapterFactory
import task.SuccessCallback
import timing.TimeMapper

/**
 * Shared implementation of several callbacks; [kind] selects the behaviour of the
 * methods that serve more than one role.
 */
class MediaHandler(@JvmField val kind: Int) :
    androidx.camera.camera2.internal.CamcorderProfileSource,
    ScrollCallback,
    com.alibaba.fastjson.util.ValueConverter,
    com.bumptech.glide.load.engine.bitmap_recycle.SimpleBitmapPool,
    MediaInitializer<Any>,
    MappingFunction<Any?, Any?>,
    TimeMapper,
    CodecAdapterFactory,
    ResultCallback,
    Consumer<Any>,
    DrmManager,
    SuccessCallback,
    StatusCallback,
    ImageEngine {

    companion object {
        /**
         * Public and assignable, so code can set or replace the shared instance directly;
         * getInstance only creates one while it is null.
         */
        @JvmField
        var instance: MediaHandler? = null

        /**
         * Creates the shared instance with kind 0 on first call. The null check is repeated inside
         * the lock so that two threads that both saw null before locking still create only one
         * instance.
         */
        @JvmStatic
        fun getInstance(): MediaHandler {
            if (instance == null) {
                synchronized(MediaHandler::class.java) {
                    if (instance == null) {
                        instance = MediaHandler(0)
                    }
                }
            }
            return instance!!
        }

        /** Picks a fallback for HTTP errors that may be fixed by another track or location. */
        @JvmStatic
        fun getFallbackSelection(options: FallbackOptions, info: LoadErrorDetails): FallbackChoice? {
            // Casting to IOException throws ClassCastException for any other exception type.
            val exception = info.exception as IOException
            if (exception is HttpDataSource.InvalidResponseCodeException) {
                val responseCode = exception.responseCode
                // Only these six HTTP status codes can lead to a fallback. Any other code, or any
                // exception that is not an invalid-response-code error, returns null.
                if (responseCode == 403 || responseCode == 404 || responseCode == 410 || responseCode == 416
                    || responseCode == 500 || responseCode == 503
                ) {
                    // Fallback type 1 is preferred and is paired with 300000. Type 2 is used only
                    // when type 1 is unavailable and is paired with 60000. Null is returned when
                    // neither is available.
                    if (options.isFallbackAvailable(1)) {
                        return FallbackChoice(1, 300000L)
                    }
                    if (options.isFallbackAvailable(2)) {
                        return FallbackChoice(2, 60000L)
                    }
                    return null
                }
            }
            return null
        }

        /** Retry delay that grows by a second per error up to five seconds; unset for fatal errors. */
        @JvmStatic
        fun getRetryDelay(info: LoadErrorDetails): Long {
            val exception = info.exception as IOException
            // Parser errors, missing files, blocked cleartext traffic, unexpected loader errors
            // and out-of-range positions all return TIME_UNSET, so they get no retry delay.
            return if (exception !is ParserException && exception !is FileNotFoundException
                && exception !is HttpDataSource.CleartextNotPermittedException
                && exception !is Loader.UnexpectedLoaderException
                && !DataSourceException.isCausedByPositionOutOfRange(exception)
            ) {
                // errorCount 1 gives 0 ms, 3 gives 2000 ms, and 8 gives min(7000, 5000) = 5000 ms.
                Math.min((info.errorCount - 1) * 1000, 5000).toLong()
            } else {
                C.TIME_UNSET
            }
        }

        /**
         * Uses the same drawable while loading and on error, and caches both source and
         * transformed data on disk.
         */
        @JvmStatic
        fun createPlaceholderOptions(): com.bumptech.glide.request.AppRequestOptions {
            val placeholderRes = R.drawable.default_view_bg
            return com.bumptech.glide.request.AppRequestOptions()
                .withPlaceholder(placeholderRes)
                .withError(placeholderRes)
                .withDiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
        }
    }

    /**
     * Each secondary constructor only fixes kind (26, 27, 17 or 20). Its parameters do not affect
     * any later method.
     */
    constructor(msg: WKMsg, listener: MessageListener?) : this(26)

    constructor(context: Context, list: ArrayList<*>?) : this(27)

    constructor(
        storageManager: kotlin.reflect.jvm.internal.impl.storage.StorageManager,
        samWithReceiverResolvers: List<*>
    ) : this(17) {
        val d: String = kotlin.reflect.jvm.internal.impl.storage.MemoizingStorageManager.PACKAGE_NAME
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    constructor(quirks: QuirkList) : this(20) {
        quirks.getItemOfType(UseTorchAsFlashQuirk::class.java)
    }

    private fun logInfo(code: Int, info: String) {
    }

    private fun logWarning(code: Int, message: String) {
    }

    override fun onResult(result: Boolean) {}

    /**
     * Every value passed in, of any type, ends in a ClassCastException.
     */
    override fun accept(result: Any) {
        throw ClassCastException()
    }

    override fun resumeRequests(context: Context) {
        com.bumptech.glide.GlideWrapper.with(context).resumeRequests()
    }

    override fun get(cameraId: Int, quality: Int): CamcorderProfile {
        // CamcorderProfile.get fails when no such profile exists, so check with hasProfile first.
        return CamcorderProfile.get(cameraId, quality)
    }

    /**
     * Returns without loading when the context check fails. Otherwise it loads the image at
     * 200x200 px, centre-cropped, with a placeholder shown until it arrives.
     */
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        com.bumptech.glide.GlideWrapper.with(context)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    override fun preacquire(dispatcher: DrmEventDispatcher?, format: FormatWrapper?): SessionReference {
        return SessionReference.EMPTY
    }

    override fun acquire(dispatcher: DrmEventDispatcher?, format: FormatWrapper): DrmSessionHandle? {
        // When drmInitData is null, no session is created. Any other format gets a session that is already
        // failed with UnsupportedDrmException(1) and code 6001.
        if (format.drmInitData == null) {
            return null
        }
        return ErrorDrmSession(
            DrmSession.DrmSessionException(UnsupportedDrmException(1), 6001)
        )
    }

    override fun hasProfile(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun pauseRequests(context: Context) {
        com.bumptech.glide.GlideWrapper.with(context).pauseRequests()
    }

    /**
     * Matches acquire: a format with DRM init data reports crypto type 1 and is given a failed
     * session, and one without reports 0 and gets no session.
     */
    override fun getCryptoType(format: FormatWrapper): Int {
        return if (format.drmInitData != null) 1 else 0
    }

    /**
     * Like get, this always allocates a new bitmap, because put recycles bitmaps instead of
     * keeping them for reuse.
     */
    override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // The result is decoded as a bitmap, centre-cropped first and then given 8 px rounded
        // corners. Reversing the two transforms would crop away the rounded corners.
        com.bumptech.glide.GlideWrapper.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .halfSize()
            .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), RoundedCorners(8))
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    override fun setPlayer(looper: Looper?, playerId: PlayerIdentity?) {}

    override fun loadImage(context: Context, view: ImageView, url: String, width: Int, height: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }

        // The size override is applied through a fresh options object, so width and height set
        // only the decode target size of this request.
        val builder = com.bumptech.glide.GlideWrapper.with(context)
            .load(url)
            .apply(com.bumptech.glide.request.AppRequestOptions().withOverride(width, height))
        // The builder is also passed as an argument, and TaskExecutors.direct is used as the
        // executor for the load.
        builder.into(ImageLoadTarget(view, 2), null, builder, TaskExecutors.direct)
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        com.bumptech.glide.GlideWrapper.with(context).load(url).into(imageView)
    }

    override fun initializeRetriever(mediaMetadataRetriever: MediaMetadataRetriever, `object`: Any) {
        // The object must be a ParcelFileDescriptor, or the cast throws ClassCastException. The
        // retriever reads from the descriptor's file descriptor.
        mediaMetadataRetriever.setDataSource((`object` as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * Recycling here frees the pixel memory at once, so the bitmap must not be drawn or used after
     * it is handed to the pool.
     */
    override fun put(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /**
     * Identity mapping: every time value comes back unchanged.
     */
    override fun map(value: Long): Long {
        return value
    }

    /**
     * With kind 5, p0 must be a Class, and the result is whether it is Clob or a subtype of Clob.
     * With any other kind, p0 must be an AtomicLong, and its current value is returned, for
     * example 42 for AtomicLong(42). A mismatched argument throws ClassCastException.
     */
    override fun transform(p0: Any?): Any? {
        return when (kind) {
            5 -> Clob::class.java.isAssignableFrom(p0 as Class<*>)
            else -> (p0 as AtomicLong).get()
        }
    }

    @Throws(IOException::class)
    override fun initializeExtractor(
        extractor: MediaExtractor,
        `object`: Any
    ) {
        // Same cast rule as initializeRetriever. setDataSource can throw IOException, which passes
        // to the caller.
        extractor.setDataSource((`object` as ParcelFileDescriptor).fileDescriptor)
    }

    override fun onScrollStopped(view: NestedScrollView?) {
    }

    override fun onValue(value: Any?) {
    }

    override fun onCleared() {
    }

    override fun onStatus(code: Int, message: String?) {
    }

    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): CodecAdapter {
        val version = SampleUtils.sdkInt
        // Both checks hold only when sdkInt is at least 31, so the asynchronous adapter is built
        // from API 31 upward and the synchronous factory is used below it.
        if (version >= 23 && version >= 31) {
            // The track type comes from the sample MIME type. It is used for the log line and for
            // building the asynchronous adapter.
            val trackType: Int = MimeTypeHelper.trackTypeOf(configuration.format.sampleMimeType)
            Assertions.warn(
                "DMCodecAdapterFactory",
                "Creating an asynchronous MediaCodec adapter for track type "
                        + SampleUtils.trackTypeName(trackType)
            )
            return ByteGrid(trackType).createAdapter(configuration)
        }
        return SyncAdapterFactory(14).createAdapter(configuration)
    }

    override fun onStateChanged(state: Int) {
    }

    override fun onRefresh() {

    }

    override fun prepare() {}

    override fun release() {}

    fun createRequestManager(
        glide: com.bumptech.glide.GlideWrapper,
        lifecycle: com.bumptech.glide.manager.Lifecycle,
        treeNode: com.bumptech.glide.manager.TreeNode,
        context: Context
    ): com.bumptech.glide.RequestManagerWrapper {
        // Only kind 6 gets the app's own request manager subclass. Every other kind gets the plain
        // wrapper with the same four arguments.
        return when (kind) {
            6 -> AppRequestManager(glide, lifecycle, treeNode, context)
            else -> com.bumptech.glide.RequestManagerWrapper(glide, lifecycle, treeNode, context)
        }
    }

    fun resolveCode(value: Int): Int {
        // resolveCode(7) returns 6, and every other input, such as 0 or 8, returns 3.
        return if (value == 7) 6 else 3
    }

    fun updatePadding(holder: CardViewHost) {
        // Without compat padding, all shadow padding is cleared and the drawable is not read.
        if (!(holder.cardView as CardView).useCompatPadding) {
            holder.setShadowPadding(0, 0, 0, 0)
            return
        }
        val drawable = holder.background as RoundedCardDrawable
        val elevation = drawable.padding
        val radius = drawable.radius
        val cardView = holder.cardView as CardView
        // Padding values are rounded up to whole pixels, so a computed 2.1 becomes 3 and the
        // shadow is never cut short. Horizontal padding goes on the left and right, and vertical
        // padding on the top and bottom.
        val horizontal = Math.ceil(
            ShadowPaddingCalculator.horizontalPadding(elevation, radius, cardView.preventCornerOverlap).toDouble()
        ).toInt()
        val vertical = Math.ceil(
            ShadowPaddingCalculator.verticalPadding(elevation, radius, cardView.preventCornerOverlap).toDouble()
        ).toInt()
        holder.setShadowPadding(horizontal, vertical, horizontal, vertical)
    }

    fun setMaxElevation(holder: CardViewHost, elevation: Float) {
        val drawable = holder.background as RoundedCardDrawable
        val cardView = holder.cardView as CardView
        val useCompatPadding = cardView.useCompatPadding
        val preventCornerOverlap = cardView.preventCornerOverlap
        // The drawable's bounds are recomputed and it is redrawn only when elevation, compat
        // padding or corner-overlap prevention has changed. Padding is refreshed in both cases.
        if (elevation != drawable.padding || drawable.insetForPadding != useCompatPadding
            || drawable.insetForRadius != preventCornerOverlap
        ) {
            drawable.padding = elevation
            drawable.insetForPadding = useCompatPadding
            drawable.insetForRadius = preventCornerOverlap
            drawable.updateBounds(null)
            drawable.invalidateSelf()
        }
        updatePadding(holder)
    }

    override fun onSuccess(`object`: Any?) {
        when (kind) {
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val list = `object` as List<Nothing>
                // With kind 15, the object must be a list of synced message extras, which is
                // passed straight to the conversation manager.
                WKIM.getInstance().getConversationManager().saveSyncMsgExtras(list)
            }
            else -> {
                // Syncs the PC login state and the online state of friend channels.
                val device = `object` as OnlineUserAndDevice
                val pc: PcOnlineResp? = device.pc
                // A missing PC entry stores 0 for both values. The keys are prefixed with the
                // current uid, so each account keeps its own values.
                var pcOnline = 0
                var muteOfApp = 0
                if (pc != null) {
                    pcOnline = pc.online
                    muteOfApp = pc.mute_of_app
                }
                AppConfig2.getInstance()
                    .putInt("${AppConfig.getUid()}_pc_online", pcOnline)
                AppConfig2.getInstance()
                    .putInt("${AppConfig.getUid()}_mute_of_app", muteOfApp)
                // Loads local channels through the channel manager. Every channel changed below is
                // collected in updateList and saved in one call at the end.
                val allLocal =
                    WKIM.getInstance().getChannelManager().getWithFollowAndStatus(1.toByte(), 1, 1)
                val updateList: ArrayList<WKChannel> = ArrayList()
                if (ListUtils.isNotEmpty(device.friends)) {
                    if (ListUtils.isNotEmpty(allLocal)) {
                        // Each local channel takes the online state and last-offline time of the
                        // friend entry with the same uid. A local channel with no matching entry
                        // is marked offline but keeps its lastOffline. Every local channel is
                        // added to updateList.
                        for ((i, channel) in allLocal.withIndex()) {
                            var hasStatus = false
                            for (status in device.friends) {
                                if (status.uid == channel.channelID) {
                                    allLocal[i].online = status.online
                                    allLocal[i].lastOffline = status.last_offline
                                    hasStatus = true
                                    break
                                }
                            }
                            if (!hasStatus) {
                                allLocal[i].online = 0
                            }
                            updateList.add(allLocal[i])
                        }
                        // Friends that have no local channel in this list are looked up by uid
                        // with type 1. They are updated and added only when a channel exists, so
                        // unknown uids are skipped.
                        for (status in device.friends) {
                            var hasLocal = false
                            for (channel in allLocal) {
                                if (status.uid == channel.channelID) {
                                    hasLocal = true
                                    break
                                }
                            }
                            if (!hasLocal) {
                                val friendChannel: WKChannel? =
                                    WKIM.getInstance().getChannelManager()
                                        .getChannel(status.uid, 1.toByte())
                                if (friendChannel != null) {
                                    friendChannel.lastOffline = status.last_offline
                                    friendChannel.online = status.online
                                    updateList.add(friendChannel)
                                }
                            }
                        }
                    } else {
                        // With no local channels, every reported friend goes through the same
                        // by-uid lookup.
                        for (status in device.friends) {
                            val friendChannel: WKChannel? =
                                WKIM.getInstance().getChannelManager()
                                    .getChannel(status.uid, 1.toByte())
                            if (friendChannel != null) {
                                friendChannel.lastOffline = status.last_offline
                                friendChannel.online = status.online
                                updateList.add(friendChannel)
                            }
                        }
                    }
                } else {
                    // With no friend data, every local channel that was online or has a
                    // last-offline time is set offline. Its lastOffline value is left as it was.
                    for (channel in allLocal) {
                        if (channel.online == 1 || channel.lastOffline > 0) {
                            channel.online = 0
                            updateList.add(channel)
                        }
                    }
                }
                // This pass runs again over the local channels when both lists are non-empty. It
                // reapplies the matching friend's online state and last-offline time and appends
                // each matched channel to updateList once more.
                if (ListUtils.isNotEmpty(device.friends)) {
                    if (ListUtils.isNotEmpty(allLocal)) {
                        for (channel in allLocal) {
                            for (status in device.friends) {
                                if (status.uid == channel.channelID) {
                                    channel.online = status.online
                                    channel.lastOffline = status.last_offline
                                    updateList.add(channel)
                                    break
                                }
                            }
                        }
                    }
                }
                // All collected channels are saved together, with false passed as the second
                // argument.
                WKIM.getInstance().getChannelManager()
                    .saveOrUpdateChannels(updateList, false)
            }
        }
    }
}
