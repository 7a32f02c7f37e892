/*
 * Routes callbacks from media playback, seeking, list clicks, chat sync and network results
 * through one class, where the type code and the two untyped slots, primary and secondary, decide
 * what each method casts them to. Media and DRM events first pass through resolveMediaPeriodId,
 * which needs a MediaSourceHolder in secondary. They are then posted as tasks to the eventHandler
 * of the PlaylistSources in primary. searchTimestamp scans a peeked byte window for a timestamp
 * near a target, using the SampleReader in primary and the TimeConverter in secondary, and
 * onSeekFinished empties that reader afterwards. The methods cast their slots without checks, so
 * calling one on an instance built for another role throws ClassCastException.
 */
package app.callbacks

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Pair
import androidx.camera.core.impl.ForwardingBasePlayer
import androidx.work.impl.WorkDatabase_Impl
import mediautil.ByteParser as SampleReader
import mediautil.MediaUtil as SampleUtils
import mediautil.TimestampCorrector as TimeConverter
import callback.ResultHandler as ResultCallback
import com.chat.base.common.CommonModel
import com.chat.base.config.AppConfig
import com.chat.base.entity.UserInfoEntity
import com.chat.base.net.entity.CommonResponse
import com.chat.uikit.user.ScreenLockPwdActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItemWrapper
import com.google.android.exoplayer2.ExoPlayerWrapper
import com.google.android.exoplayer2.LoadEventTask
import com.google.android.exoplayer2.DrmKeysEventTask
import com.google.android.exoplayer2.MediaDataEventTask
import com.google.android.exoplayer2.LoadErrorTask
import com.google.android.exoplayer2.MediaSourceHolder
import com.google.android.exoplayer2.PlaylistSources
import com.google.android.exoplayer2.Player
import com.google.common.collect.ImmutableList
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnCallbackListener
import com.lorvevan.wukongim.entity.WKChannelState
import com.lorvevan.wukongim.entity.WKSyncChat
import com.lorvevan.wukongim.interfaces.ISyncConversationChatBack
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import counters.PlaybackCounters as DecoderStats
import app.tasks.DispatchTask
import drm.DrmEventListener
import app.chat.callback.DispatchTask as CallbackTask
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.jvm.internal.impl.types.TypeAttributeList
import listener.RequestListener
import listener.ResultListener
import app.chat.core.LoadEventInfo
import app.chat.core.MediaEventListener
import app.chat.core.MediaLoadData
import app.chat.core.MediaPeriodId
import ps.PackUtils
import ps.ScrReader
import swipe.ItemClickListener
import android.view.View as ItemViewHolder
import registry.ResourceEntry
import seeker.SeekResult as SearchResult
import seeker.SeekableInput as SeekInput
import seeker.TimestampSearcher
import mediasource.MediaTrackGroup as MediaGroup
import sync.ChatSyncManager
import utils.ListUtils
import com.google.android.exoplayer2.video.VideoSize as VideoDimensions

// One class implements several listener interfaces. Where a method serves more than one role,
// [type] selects which role a given instance plays.
class MultiDispatcher : MediaEventListener, DrmEventListener, TimestampSearcher, ResultListener, RequestListener, ItemClickListener, OnCallbackListener<Any?> {
    /**
     * Role selector, fixed at construction. onSuccess and dispatchResult branch on 5, and the
     * single-argument constructor branches on 7.
     */
    val type: Int
    @JvmField
    var secondary: Any? = null
    @JvmField
    var primary: Any? = null

    /**
     * General form that stores both slots as given. The other constructors fill them for specific
     * roles.
     */
    constructor(type: Int, primary: Any?, secondary: Any?) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * With type 7 it builds the key-to-id table and counter that getOrAssignId needs. Any other
     * type builds the topic list and topic map used by addToGroup and findSubscribers.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            7 -> {
                secondary = ConcurrentHashMap<String, Int>()
                primary = AtomicInteger(0)
            }
            else -> {
                secondary = ArrayList<String>()
                primary = HashMap<String, MutableList<ResourceEntry>>()
            }
        }
    }

    /**
     * Fixes type 15 and stores a copy of the indices, so later changes to the caller's list are
     * not seen here.
     */
    constructor(group: MediaGroup, trackIndices: ImmutableList<*>) : this(15, ImmutableList.copyOf(trackIndices), group)

    /**
     * Type 0, with the database in secondary and an adapter built from the same database in
     * primary.
     */
    constructor(database: WorkDatabase_Impl) {
        this.type = 0
        this.secondary = database
        this.primary = WorkDatabaseAdapter(database, 3)
    }

    /**
     * Type 3 seek role. It gets a fresh SampleReader as the peek buffer that searchTimestamp
     * resizes on each call.
     */
    constructor(converter: TimeConverter) : this(3, SampleReader(), converter)

    companion object {
        // Empty lists map to the shared constant instance.
        @JvmStatic
        fun wrapList(list: List<Any?>): TypeAttributeList = if (list.isEmpty()) TypeAttributeList.EMPTY else TypeAttributeList(list)
    }

    constructor(type: Int, unused: Boolean) {
        this.type = type
    }

    /**
     * The Boolean only tells this overload apart from the three-argument constructor, whose
     * parameter order differs.
     */
    constructor(secondary: Any?, type: Int, primary: Any?, unused: Boolean) {
        this.type = type
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Events whose period id cannot be resolved are dropped. Otherwise the task runs later on
     * eventHandler's thread, not on the caller's.
     */
    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo?,
        mediaLoadData: MediaLoadData?,
        error: IOException?,
        wasCanceled: Boolean
    ) {
        (resolveMediaPeriodId(windowIndex, mediaPeriodId))?.let { peerMediaPeriod ->
            (this.primary as PlaylistSources).eventHandler.post(LoadErrorTask(this, peerMediaPeriod, loadEventInfo, mediaLoadData, error, wasCanceled, 0))
        }
    }

    /**
     * Same resolve-then-post path, with the DRM task variant 8 carrying state.
     */
    override fun onRemovedFromList(windowIndex: Int, mediaPeriodId: MediaPeriodId?, state: Int) {
        (resolveMediaPeriodId(windowIndex, mediaPeriodId))?.let { peerMediaPeriod ->
            (this.primary as PlaylistSources).eventHandler.post(androidx.activity.DrmSessionAcquiredTask(this, peerMediaPeriod, state, 8))
        }
    }

    /**
     * MediaDataEventTask variant 0 here and variant 1 in onDownstreamFormatChanged tell the two
     * data events apart.
     */
    override fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: MediaPeriodId?, mediaLoadData: MediaLoadData?) {
        (resolveMediaPeriodId(windowIndex, mediaPeriodId))?.let { peerMediaPeriod ->
            (this.primary as PlaylistSources).eventHandler.post(MediaDataEventTask(this, peerMediaPeriod, mediaLoadData, 0))
        }
    }

    /**
     * Of the LoadEventTask variants, load started uses 2, canceled uses 1 and completed uses 0.
     */
    override fun onLoadStarted(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo?,
        mediaLoadData: MediaLoadData?
    ) {
        (resolveMediaPeriodId(windowIndex, mediaPeriodId))?.let { peerMediaPeriod ->
            (this.primary as PlaylistSources).eventHandler.post(LoadEventTask(this, peerMediaPeriod, loadEventInfo, mediaLoadData, 2))
        }
    }

    override fun onItemClick(viewHolder: ItemViewHolder?, adapterPosition: Int) {
        val swipeRecyclerView = this.secondary as SwipeRecyclerView
        // Adapter positions include header rows, so the header count is subtracted. For example,
        // with 2 headers, adapter position 5 becomes 3, and position 1 becomes -1 and is ignored.
        val position = adapterPosition - swipeRecyclerView.headerCount
        if (position < 0) {
            return
        }
        (this.primary as ItemClickListener).onItemClick(viewHolder, position)
    }

    /**
     * Peeks at most 20000 bytes from the current position without consuming input. It walks packs
     * looking for one whose adjusted timestamp falls within 100000 below targetPosition. Byte
     * positions it returns are absolute, meaning startPosition plus the offset into the buffer.
     */
    override fun searchTimestamp(input: SeekInput, targetPosition: Long): SearchResult {
        val startPosition = input.position
        // The window is shortened when fewer than 20000 bytes remain. For example, at position
        // 990000 of a 1000000-byte input it peeks 10000.
        val peekLength = Math.min(20000L, input.length - startPosition).toInt()
        val packBuffer = this.primary as SampleReader
        packBuffer.resize(peekLength)
        input.peekFully(packBuffer.data, 0, peekLength, false)
        // lastTrackedPacket is the buffer offset just past the last fully skipped pack.
        // candidateStartPos is the offset just after the timestamp of the last pack that was still
        // too early.
        var lastTrackedPacket = -1
        var lastScrPositionUs = C.TIME_UNSET
        var candidateStartPos = -1
        while (packBuffer.bytesLeft() >= 4) {
            // A four-byte word equal to 442 is treated as the start of a pack. Any other byte is
            // stepped over one at a time until such a word is found.
            if (PackUtils.peekInt(packBuffer.position, packBuffer.data) != 442) {
                packBuffer.skipBytes(1)
                continue
            }
            packBuffer.skipBytes(4)
            val scrValue = ScrReader.readScr(packBuffer)
            if (scrValue != C.TIME_UNSET) {
                val timeUs = (this.secondary as TimeConverter).adjust(scrValue)
                if (timeUs > targetPosition) {
                    // If the first timestamp found already passes the target, no earlier point
                    // exists in this window. The found time is returned with the window start.
                    if (lastScrPositionUs == C.TIME_UNSET) {
                        return SearchResult(-1, timeUs, startPosition)
                    }
                    // The target lies between the previous pack and this one, so the position
                    // after the previous pack's timestamp is returned.
                    return SearchResult(0, C.TIME_UNSET, startPosition + candidateStartPos)
                }
                // Close-enough case. With target 5000000, a timeUs of 4950000 returns here, while
                // 4800000 is recorded as a candidate and scanning continues.
                if (100000L + timeUs > targetPosition) {
                    val requestPosition = startPosition + packBuffer.position
                    return SearchResult(0, C.TIME_UNSET, requestPosition)
                }
                candidateStartPos = packBuffer.position
                lastScrPositionUs = timeUs
            }
            // Skips the rest of the current pack; truncated data moves to the end of the buffer.
            val packEnd = packBuffer.limit
            run skipPack@{
                if (packBuffer.bytesLeft() < 10) {
                    packBuffer.setPosition(packEnd)
                } else {
                    packBuffer.skipBytes(9)
                    val stuffingLength = packBuffer.readUnsignedByte() and 7
                    if (packBuffer.bytesLeft() < stuffingLength) {
                        packBuffer.setPosition(packEnd)
                    } else {
                        packBuffer.skipBytes(stuffingLength)
                        if (packBuffer.bytesLeft() >= 4) {
                            // A following 443 word carries its own two-byte length and is skipped
                            // whole.
                            if (PackUtils.peekInt(packBuffer.position, packBuffer.data) == 443) {
                                packBuffer.skipBytes(4)
                                val headerLength = packBuffer.readUnsignedShort()
                                if (packBuffer.bytesLeft() < headerLength) {
                                    packBuffer.setPosition(packEnd)
                                    return@skipPack
                                }
                                packBuffer.skipBytes(headerLength)
                            }
                            // Each inner block begins with a word whose top three bytes equal 1
                            // and has a two-byte length. The loop stops at 442 or 441, or at any
                            // word that lacks that prefix.
                            while (packBuffer.bytesLeft() >= 4) {
                                val startCode = PackUtils.peekInt(packBuffer.position, packBuffer.data)
                                if (startCode == 442 || startCode == 441 || (startCode ushr 8) != 1) {
                                    break
                                }
                                packBuffer.skipBytes(4)
                                if (packBuffer.bytesLeft() < 2) {
                                    packBuffer.setPosition(packEnd)
                                    break
                                }
                                val packetLength = packBuffer.readUnsignedShort()
                                // Clamped to the limit so a length running past the peeked window
                                // cannot move the position beyond the data.
                                packBuffer.setPosition(Math.min(packBuffer.limit, packBuffer.position + packetLength))
                            }
                        } else {
                            packBuffer.setPosition(packEnd)
                        }
                    }
                }
            }
            // Updated only after a whole pack, or the rest of the buffer, has been passed.
            lastTrackedPacket = packBuffer.position
        }
        // Every timestamp seen was below the target by more than the tolerance. The last one is
        // reported with the offset after its pack, so the caller can continue from there.
        if (lastScrPositionUs != C.TIME_UNSET) {
            return SearchResult(-2, lastScrPositionUs, startPosition + lastTrackedPacket)
        }
        return SearchResult.NO_TIMESTAMP
    }

    /**
     * Points the reader at the shared EMPTY_BYTES array, so it no longer references the peek
     * buffer from the last search.
     */
    override fun onSeekFinished() {
        val bytes: ByteArray = SampleUtils.EMPTY_BYTES
        val data = this.primary as SampleReader
        data.reset(bytes.size, bytes)
    }

    /**
     * Locked on this instance, together with findSubscribers. Topics keep insertion order without
     * duplicates, and each topic gets its own entry list.
     */
    @Synchronized
    fun addToGroup(topic: String): MutableList<ResourceEntry> {
        @Suppress("UNCHECKED_CAST")
        val topics = this.secondary as ArrayList<String>
        if (!topics.contains(topic)) {
            topics.add(topic)
        }
        @Suppress("UNCHECKED_CAST")
        val subscribers = this.primary as HashMap<String, MutableList<ResourceEntry>>
        var subscriber = subscribers[topic]
        if (subscriber == null) {
            subscriber = ArrayList<ResourceEntry>()
            subscribers[topic] = subscriber
        }
        // Returns the live list held in the map, so entries the caller adds later show up in
        // findSubscribers. Those additions happen outside this lock.
        return subscriber
    }

    /**
     * In role 5 the code and message are not passed on, and the sync consumer receives null. Every
     * other role forwards both to the ResultCallback in primary.
     */
    override fun dispatchResult(code: Int, message: String?) {
        when (this.type) {
            5 -> {
                (this.secondary as ISyncConversationChatBack).onBack(null)
            }
            else -> {
                (this.primary as ResultCallback).onResult(code, message)
            }
        }
    }

    /**
     * Walks the topics in the order they were first added and collects matching resource classes
     * rather than entries. A class reached through several topics appears once, at its first
     * match.
     */
    @Synchronized
    fun findSubscribers(dataType: Class<*>, resourceType: Class<*>): ArrayList<Any?> {
        val subscribers = ArrayList<Any?>()
        @Suppress("UNCHECKED_CAST")
        val topics = this.secondary as ArrayList<String>
        @Suppress("UNCHECKED_CAST")
        val map = this.primary as HashMap<String, MutableList<ResourceEntry>>
        for (topicName in topics) {
            // A topic in the list without a map entry is skipped.
            val subList = map[topicName] ?: continue
            for (subscriber in subList) {
                // An entry matches when its data class accepts the given type and its resource
                // class is a subtype of resourceType.
                if ((subscriber.dataClass.isAssignableFrom(dataType) && resourceType.isAssignableFrom(subscriber.resourceClass)) && !subscribers.contains(subscriber.resourceClass)) {
                    subscribers.add(subscriber.resourceClass)
                }
            }
        }
        return subscribers
    }

    override fun onDrmSessionManagerError(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        error: Exception?
    ) {
        // Same resolve-then-post path as the load events, using a CallbackTask tagged 7 that
        // carries the error.
        val resolved = this.resolveMediaPeriodId(windowIndex, mediaPeriodId)
        if (resolved != null) {
            val listenerNotificationRunnable = CallbackTask(this, 7, resolved, error)
            val playlistSources = (this.primary as PlaylistSources)
            playlistSources.eventHandler.post(listenerNotificationRunnable)
        }
    }

    override fun onDrmKeysLoaded(windowIndex: Int, mediaPeriodId: MediaPeriodId?) {
        val resolved = this.resolveMediaPeriodId(windowIndex, mediaPeriodId)
        if (resolved != null) {
            // DrmKeysEventTask variants are 1 for loaded, 0 for removed and 2 for restored.
            val listenerNotificationRunnable = DrmKeysEventTask(this, resolved, 1)
            val playlistSources = (this.primary as PlaylistSources)
            playlistSources.eventHandler.post(listenerNotificationRunnable)
        }
    }

    override fun onDrmKeysRemoved(windowIndex: Int, mediaPeriodId: MediaPeriodId?) {
        val resolved = this.resolveMediaPeriodId(windowIndex, mediaPeriodId)
        if (resolved != null) {
            val listenerNotificationRunnable = DrmKeysEventTask(this, resolved, 0)
            val playlistSources = (this.primary as PlaylistSources)
            playlistSources.eventHandler.post(listenerNotificationRunnable)
        }
    }

    override fun onDrmKeysRestored(windowIndex: Int, mediaPeriodId: MediaPeriodId?) {
        (resolveMediaPeriodId(windowIndex, mediaPeriodId))?.let { peerMediaPeriod ->
            (this.primary as PlaylistSources).eventHandler.post(DrmKeysEventTask(this, peerMediaPeriod, 2))
        }
    }

    override fun onLoadCompleted(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo?,
        mediaLoadData: MediaLoadData?
    ) {
        (resolveMediaPeriodId(windowIndex, mediaPeriodId))?.let { peerMediaPeriod ->
            (this.primary as PlaylistSources).eventHandler.post(LoadEventTask(this, peerMediaPeriod, loadEventInfo, mediaLoadData, 0))
        }
    }

    /**
     * Returns null, dropping the event, when a non-null period id matches no window sequence
     * number in holder.mediaPeriodIds. A null period id passes through with only the window index shifted.
     */
    fun resolveMediaPeriodId(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?
    ): Pair<Int, MediaPeriodId?>? {
        // The holder supplies the candidate period ids, its uid and its firstWindowIndex.
        val holder = this.secondary as MediaSourceHolder
        var copy: MediaPeriodId? = null
        if (mediaPeriodId != null) {
            // The scan takes the first id with an equal windowSequenceNumber, and only that number
            // is compared.
            for (index in 0 until holder.mediaPeriodIds.size) {
                if ((holder.mediaPeriodIds[index] as MediaPeriodId).windowSequenceNumber != mediaPeriodId.windowSequenceNumber) {
                    continue
                }
                // The period uid is wrapped together with holder.uid, so ids from different holders
                // stay distinct.
                val periodUid = Pair.create(holder.uid, mediaPeriodId.periodUid)
                copy = mediaPeriodId.copyWithPeriodUid(periodUid)
                break
            }
            // Reached only for a non-null input that matched nothing. A null input skips the scan
            // and is returned as null inside the pair.
            if (copy == null) {
                return null
            }
        }
        // Window indices are offset by holder.firstWindowIndex. For example, index 2 with firstWindowIndex = 5 becomes 7.
        return Pair.create(windowIndex + holder.firstWindowIndex, copy)
    }

    override fun onDownstreamFormatChanged(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        mediaLoadData: MediaLoadData?
    ) {
        val resolved = this.resolveMediaPeriodId(windowIndex, mediaPeriodId)
        if (resolved != null) {
            val listenerNotificationRunnable = MediaDataEventTask(this, resolved, mediaLoadData, 1)
            val playlistSources = (this.primary as PlaylistSources)
            playlistSources.eventHandler.post(listenerNotificationRunnable)
        }
    }

    /**
     * path must be a String, or the cast throws. The media is marked original and given that path,
     * then played from its availablePath.
     */
    override fun onCall(path: Any?) {
        path as String
        val media = this.secondary as LocalMedia
        media.isOriginal = true
        media.originalPath = path
        val availablePath = media.availablePath
        val mediaItem: MediaItemWrapper
        // A content URI is parsed directly, and an http address is passed as a string. Anything
        // else is taken as a file-system path and wrapped in a file URI.
        if (PictureMimeType.isContent(availablePath)) {
            mediaItem = MediaItemWrapper.fromUri(Uri.parse(availablePath))
        } else if (PictureMimeType.isHasHttp(availablePath)) {
            mediaItem = MediaItemWrapper.fromUriString(availablePath)
        } else {
            mediaItem = MediaItemWrapper.fromUri(Uri.fromFile(File(availablePath)))
        }
        val selectorConfig = SelectorProviders.getInstance().selectorConfig
        val isAutoPlay = selectorConfig.isLoopAutoPlay
        // Repeat mode is 2 when the selector config asks for looping autoplay, and 0 otherwise.
        val repeatModeToSet = if (isAutoPlay) 2 else 0
        val player = this.primary as Player
        val exoPlayer = player as ExoPlayerWrapper
        exoPlayer.applyRepeatMode(repeatModeToSet)
        (player as ForwardingBasePlayer).setItem(mediaItem)
        exoPlayer.prepareSource()
        exoPlayer.verifyApplicationThread()
        val focusResult = exoPlayer.focus.playCommand(exoPlayer.playbackState(), true)
        // The focus result is passed on both as is and mapped to 1 when it equals 1, or to 2
        // otherwise.
        exoPlayer.updatePlayWhenReady(focusResult, if (focusResult == 1) 1 else 2, true)
    }

    override fun onLoadCanceled(
        windowIndex: Int,
        mediaPeriodId: MediaPeriodId?,
        loadEventInfo: LoadEventInfo?,
        mediaLoadData: MediaLoadData?
    ) {
        (resolveMediaPeriodId(windowIndex, mediaPeriodId))?.let { peerMediaPeriod ->
            (this.primary as PlaylistSources).eventHandler.post(LoadEventTask(this, peerMediaPeriod, loadEventInfo, mediaLoadData, 1))
        }
    }

    override fun onSuccess(value: Any?) {
        when (this.type) {
            5 -> {
                // A null result, a blank uid or a uid other than the current user's makes the
                // consumer receive null and skips all sync work.
                value as WKSyncChat?
                val consumer = this.secondary as ISyncConversationChatBack
                if (value != null && !TextUtils.isEmpty(value.uid) && value.uid == AppConfig.getUid()) {
                    if (ListUtils.isNotEmpty(value.conversations)) {
                    }
                    val status: List<WKChannelState> = value.channel_status
                    val chatManager = this.primary as ChatSyncManager
                    // Channel states are stored before the consumer is called back. After that the
                    // counter is reset and a sync is scheduled with zero delay, followed by
                    // refresh and update.
                    chatManager.channelStates = status
                    consumer.onBack(value)
                    chatManager.counter = 0
                    ChatSyncManager.scheduleSync(chatManager, 0L)
                    chatManager.refresh()
                    chatManager.update()
                    // The posted step runs on the main looper 300 ms later, whatever thread
                    // onSuccess ran on.
                    Handler(Looper.getMainLooper()).postDelayed(androidx.camera.camera2.internal.ConversationRefreshStep(1), 300L)
                } else {
                    consumer.onBack(null)
                }
            }
            else -> {
                // The channel refresh named by the String in secondary is requested before the
                // response's status and message reach the ResultCallback.
                value as CommonResponse
                CommonModel.INSTANCE.refreshChannel(this.secondary as String, 1.toByte(), null)
                val code = value.status
                val msg = value.msg
                (this.primary as ResultCallback).onResult(code, msg)
            }
        }
    }

    fun postUpdate(update: DecoderStats) {
        // Taking the lock makes earlier writes to update visible before it is handed on.
        synchronized(update) {}
        // A null Handler drops the update silently. The DispatchTask tag 19 differs from
        // postEvent's 18.
        val handler = this.secondary as Handler?
        handler?.post(DispatchTask(19, this, update))
    }

    /**
     * Status 200 stores the String in secondary as the lock-screen password, saves the user info
     * and closes the activity. Any other code only shows the message.
     */
    override fun onResult(code: Int, message: String?) {
        val activity = this.primary as ScreenLockPwdActivity
        if (code == 200) {
            val userInfo: UserInfoEntity = AppConfig.getUserInfo()
            userInfo.lock_screen_pwd = this.secondary as String
            AppConfig.saveUserInfo(userInfo)
            activity.finish()
        } else {
            activity.showToast(message)
        }
    }

    fun postEvent(event: VideoDimensions) {
        // Same null-handler rule as postUpdate. The event is handed over as is, with tag 18.
        val handler = this.secondary as Handler?
        handler?.post(DispatchTask(18, this, event))
    }

    /**
     * Ids come from the counter in primary starting at 0, in first-request order. For example, "a"
     * gets 0 and "b" gets 1, and asking for "a" again returns 0.
     */
    fun getOrAssignId(key: String): Int {
        @Suppress("UNCHECKED_CAST")
        val keyToId = this.secondary as ConcurrentHashMap<String, Int>
        // Fast path without locking for keys that already have an id.
        val id = keyToId[key]
        if (id != null) {
            return id
        }
        synchronized(keyToId) {
            // Rechecked under the lock, so two threads asking for the same new key cannot be given
            // different ids. The lock only orders callers of this method.
            val id2 = keyToId[key]
            if (id2 != null) {
                return id2
            }
            val newId = (this.primary as AtomicInteger).getAndIncrement()
            keyToId.putIfAbsent(key, newId)
            return newId
        }
    }

}
