/*
 * Packs many small, unrelated jobs into one Runnable so that any of them can be posted to a
 * handler, an executor or the UI thread. The integer kind picks the job inside run, and target and
 * argument are cast to whatever types that job expects. A few jobs chain into others: kind 5 posts
 * kind 6 with the loaded boot config to the manager's handler, and kind 24 decodes a bitmap and
 * then runs kind 25 on the scan activity's UI thread. The three constructor values are the only
 * state an instance carries.
 */
package app.tasks

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioTrack
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray
import android.view.Surface
import android.view.View
import android.view.accessibility.AccessibilityEvent

import androidx.camera.core.SurfaceRequest
import androidx.camera.view.PreviewView
import androidx.fragment.app.strictmode.Violation
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.chat.base.base.WKBaseModel
import com.chat.base.config.AppConfig
import com.chat.base.racing.models.BootInfo
import com.chat.redenvelop.model.ClaimedResult
import com.chat.redenvelop.pop.RedEnvelopePop
import com.chat.scan.R
import com.chat.scan.WKScanActivity
import com.chat.uikit.chat.ChatActivity
import com.chat.uikit.group.DeleteGroupMemberActivity
import com.chat.uikit.group.TransferOwnerActivity
import com.chat.uikit.robot.entity.WKRobotEntity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.VideoSizeChangedEvent
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.PlayerSurfaceListener
import com.google.android.exoplayer2.FormatWrapper
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.common.util.concurrent.ListenableFuture
import com.tencent.qcloud.tuikit.tuicallkit.view.component.hint.CallTimerView
import com.lorvevan.wukongim.WKIM
import com.lorvevan.wukongim.entity.WKChannel
import com.lorvevan.wukongim.msgmodel.WKMessageContent

import androidx.core.view.AccessibilityDelegateCompat
import app.actions.CountersEventAction
import app.boot.BootInfoCallback
import app.callback3.AppCallbackHandler
import app.callback2.CallbackRouter
import app.constraints.StateListener
import app.dispatch.SimpleEventAction
import app.drm.PreacquiredSession
import app.events.AudioEventDispatcher
import app.events.VideoEventDispatcher
import androidx.core.content.res.ResourcesCompat.FontCallback
import app.helpers.AudioTrackReleaser
import app.scanhost.ScanHost
import app.dns.Util
import app.scanholder.ScanModelHolder
import logging.Logger
import app.media.StateObserver
import app.observers.ChangeListener
import androidx.work.ListenableWorker.Result.Retry
import app.pools.PoolRequest
import app.pools.PooledItem
import app.robotapi.RobotModel
import app.robotapi.RobotService
import app.scan2.DelegateHandler
import extractor.SeekMap
import app.seeking.UnseekableMap
import app.servers.ServerIDManager
import app.chat.core.MediaPeriodId
import app.source.ProgressivePeriod
import counters.PlaybackCounters
import app.ticks.TickTask
import app.trackers.StateTracker
import utils.ListUtils
import app.util.PoolEntry
import app.util.RefCountPool
import utils.ToastHelper
import com.google.android.exoplayer2.util.ConditionVariable
import com.google.android.exoplayer2.video.VideoSize
import androidx.work.impl.utils.futures.SettableFuture

import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runs one of several small tasks, selected by [kind], on [target] with [argument].
 */
class DispatchTask(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    /**
     * The generic casts below, such as ArrayList<String> or List<StateListener>, cannot check
     * element types at run time; a wrongly typed element fails only later, where it is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch casts target and argument to fixed types, so pairing a kind with the wrong
        // objects throws ClassCastException here. Any kind outside 0 to 28, including negative
        // values, falls into the final else branch.
        when (kind) {
            0 -> {
                val self = target as PreviewView
                // The request is passed straight to the view's own surface provider, so this must
                // run where that provider expects to be called.
                self.surfaceProvider.onSurfaceRequested(argument as SurfaceRequest)
            }
            1 -> {
                val self = target as PreviewSurfaceHolder
                val held = self.surfaceRequest
                // The held request and target are cleared only when the argument is the very same
                // instance (identity, not equality); a stale or null request leaves the current
                // state untouched.
                if (held != null && held === argument as SurfaceRequest?) {
                    self.surfaceRequest = null
                    self.surfaceTarget = null
                }
                // The release listener is notified whether or not the request matched, then nulled
                // so it fires at most once.
                self.releaseListener?.let {
                    it.onReleased()
                    self.releaseListener = null
                }
            }
            2 -> {
                val self = target as DeleteGroupMemberActivity
                val members = argument as ArrayList<String>
                DeleteGroupMemberActivity.onMembersLoaded(self, members)
            }
            3 -> {
                val self = target as TransferOwnerActivity
                val members = argument as ArrayList<String>
                TransferOwnerActivity.onMembersLoaded(self, members)
            }
            4 -> {
                val self = target as CallTimerView
                // The duration is nullable here, so showDuration must accept null.
                val duration = argument as Int?
                CallTimerView.showDuration(self, duration)
            }
            5 -> {
                val self = target as ServerIDManager
                val callback = argument as BootInfoCallback
                // isRacing stays true while the OSS settings from the boot info are applied, and
                // is reset in the finally block even if applyOssInfo throws.
                self.isRacing.set(true)
                val config: BootInfo? = AppConfig.getBootInfo()
                try {
                    if (config != null && config.getOssInfo() != null) {
                        ServerIDManager.applyOssInfo(config.getOssInfo(), self.context, config)
                    }
                } finally {
                    Logger.log("ServerIDManager", "竞速完成开始回调")
                    self.isRacing.set(false)
                    // Posting kind 6 from the finally block means the callback always gets called
                    // on the handler's thread, with a null config when no boot info was stored or
                    // when applying it failed.
                    self.handler.post(DispatchTask(6, callback, config))
                }
            }
            6 -> {
                val callback = target as BootInfoCallback
                // The config may be null; see kind 5.
                callback.onBootInfo(argument as BootInfo?)
            }
            7 -> {
                val self = target as List<StateListener>
                val tracker = argument as StateTracker
                for (value in self) {
                    // Every listener gets the tracker's current state stored before its callback
                    // is updated, so updateCallback sees the new value.
                    value.currentValue = tracker.currentState
                    value.updateCallback(value.callback, value.currentValue)
                }
            }
            8 -> {
                val list = ArrayList<WKRobotEntity>()
                val channel = argument as WKChannel
                var hasRobots = false
                // A channel flagged with robot 1 is itself a robot, so its own id goes in the
                // list, with the locally stored version or 0 if none is stored.
                if (channel.robot == 1) {
                    val entity = WKRobotEntity()
                    entity.robot_id = channel.channelID
                    val robot = WKIM.getInstance().robotManager.getWithRobotID(channel.channelID)
                    if (robot != null) {
                        entity.version = robot.version
                    } else {
                        entity.version = 0L
                    }
                    list.add(entity)
                    hasRobots = true
                }
                // channel type 2: group channel, whose robot members are synced too
                if (channel.channelType.toInt() == 2) {
                    val robotMembers = WKIM.getInstance().channelMembersManager
                        .getRobotMembers(channel.channelID, channel.channelType)
                    if (ListUtils.isNotEmpty(robotMembers)) {
                        val robotIds = ArrayList<String>()
                        // Only member UIDs are kept; versions are looked up in one batch call
                        // below.
                        for (member in robotMembers) {
                            robotIds.add(member.memberUID)
                        }
                        val robots = WKIM.getInstance().robotManager.getWithRobotIds(robotIds)
                        if (ListUtils.isNotEmpty(robots)) {
                            // Each member id takes the version of the matching stored robot, or 0
                            // when none matches. For example, ids [a, b] with stored robots
                            // holding only a at version 5 give (a, 5) and (b, 0).
                            for (robotId in robotIds) {
                                var version = 0L
                                for (robot in robots) {
                                    if (robotId == robot.robotID) {
                                        version = robot.version
                                        break
                                    }
                                }
                                list.add(WKRobotEntity(robotId, version))
                            }
                        } else {
                            // With no stored robots at all, every member robot is reported with
                            // version 0.
                            for (robotId in robotIds) {
                                list.add(WKRobotEntity(robotId, 0L))
                            }
                        }
                        hasRobots = true
                    }
                }
                // The sync request is sent only when at least one robot was collected; a plain
                // channel without robot members sends nothing.
                if (hasRobots && ListUtils.isNotEmpty(list)) {
                    val model: WKBaseModel = RobotModel.instance
                    val array = JSONArray()
                    for (entity in list) {
                        val json = JSONObject()
                        // Each entry is sent as an object with robot_id and version, in the same
                        // order as the list.
                        json.put("robot_id", entity.robot_id)
                        json.put("version", entity.version)
                        array.add(json)
                    }
                    model.request(WKBaseModel.createService(RobotService::class.java).syncRobots(array), AppCallbackHandler(17))
                }
            }
            9 -> {
                val e = argument as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (target as String?), e)
                // After logging with the tag and the fragment name from target, the violation is
                // rethrown, so the thread running this task fails with it.
                throw e
            }
            10 -> {
                val self = target as AccessibilityDelegateCompat
                // Announces the given view as selected through the delegate.
                self.sendAccessibilityEvent(argument as View, AccessibilityEvent.TYPE_VIEW_SELECTED)
            }
            11 -> {
                val self = target as FutureForwarder
                val future = argument as SettableFuture<Any?>
                // If the pending work was already cancelled, the result future is cancelled too
                // (allowing interruption) instead of starting the work.
                if (!self.pending.isCancelled) {
                    // setFuture makes the result future mirror whatever startWork returns,
                    // including its failure or cancellation.
                    future.setFuture(self.source.startWork())
                } else {
                    future.cancel(true)
                }
            }
            12 -> {
                val self = target as CallbackRouter
                // The router's own target must be the red-envelope pop that shows the claim
                // result.
                val pop = self.target as RedEnvelopePop
                RedEnvelopePop.showClaimedResult(pop, argument as ClaimedResult)
            }
            13 -> {
                val worker = target as ConstraintTrackingWorker
                val delegate = argument as ListenableFuture<Nothing>
                // Holding workerLock keeps the constraint check and the result assignment
                // together, so the constraints flag cannot change between them.
                synchronized(worker.workerLock) {
                    if (worker.constraintsUnmet) {
                        val future = worker.resultFuture
                        // Unmet constraints turn the result into a retry instead of the delegate's
                        // outcome.
                        future.set(Retry())
                    } else {
                        // Otherwise the worker's result follows the delegate future.
                        worker.resultFuture.setFuture(delegate)
                    }
                }
            }
            14 -> {
                val self = target as StateObserver
                // The state is read at run time, not when the task was created, so the listener
                // sees the latest value.
                val state = self.getState()
                (argument as ChangeListener).onChanged(state)
            }
            15 -> {
                val self = target as RefCountPool
                // The active count drops on every call, even when the entry has no reference
                // count.
                self.activeCount = self.activeCount - 1
                val counts = self.refCounts as HashMap<PoolEntry, Int>
                val entry = argument as PoolEntry
                val value = counts[entry]
                // Reference counting: a count of 2 becomes 1 and stays in use; a count of 1
                // becomes 0, and the entry is removed from the counts and moved from inUse to
                // available. An entry with no count is left alone.
                if (value != null) {
                    val newValue = value - 1
                    if (newValue == 0) {
                        counts.remove(entry)
                        self.inUse.remove(entry)
                        self.available.add(entry)
                    } else {
                        counts.put(entry, newValue)
                    }
                }
            }
            16 -> {
                val self = target as AudioEventDispatcher
                val counters = argument as PlaybackCounters
                // waits until pending counter updates are visible
                synchronized(counters) {}
                // The event time is built from the analytics collector's current media period.
                val collector = (self.listener as PlayerSurfaceListener).player.analytics
                // Reports audio as disabled, using an event action built with the code 25.
                collector.sendEvent(
                    collector.createEventTime(collector.periods.currentId as MediaPeriodId),
                    AnalyticsListener.EVENT_AUDIO_DISABLED,
                    SimpleEventAction(25)
                )
            }
            17 -> {
                val self = target as AudioTrack
                val released: ConditionVariable = argument as ConditionVariable
                try {
                    // The track is flushed before it is released.
                    self.flush()
                    self.release()
                } finally {
                    // Opening the condition variable in the finally block wakes any waiting thread
                    // even if flush or release throws.
                    released.open()
                    synchronized(AudioTrackReleaser.releaseLock) {
                        AudioTrackReleaser.pendingReleaseCount--
                        if (AudioTrackReleaser.pendingReleaseCount == 0) {
                            AudioTrackReleaser.releaseExecutor.shutdown()
                            AudioTrackReleaser.releaseExecutor = null
                        }
                    }
                }
            }
            18 -> {
                val self = target as VideoEventDispatcher
                val player = (self.listener as PlayerSurfaceListener).player
                val size = argument as VideoSize
                // The new size is stored on the player before listeners are told, so a listener
                // that reads the player's video size sees the new value.
                player.videoSize = size
                player.listeners.sendEvent(Player.EVENT_VIDEO_SIZE_CHANGED, VideoSizeChangedEvent(size))
            }
            19 -> {
                val self = target as VideoEventDispatcher
                val counters = argument as PlaybackCounters
                // waits until pending counter updates are visible
                synchronized(counters) {}
                val collector = (self.listener as PlayerSurfaceListener).player.analytics
                val eventTime = collector.createEventTime(collector.periods.currentId as MediaPeriodId)
                // Unlike kind 16, the video-disabled event action also carries the event time and
                // the counters.
                collector.sendEvent(eventTime, AnalyticsListener.EVENT_VIDEO_DISABLED, CountersEventAction(eventTime, counters, 16))
            }
            20 -> {
                val self = target as SphericalGLSurfaceView
                val oldTexture: SurfaceTexture? = self.heldSurfaceTexture
                val oldSurface: Surface? = self.heldSurface
                val surfaceTexture = argument as SurfaceTexture
                // A new Surface is made from the texture it was given, and both are kept on the
                // view.
                val surface = Surface(surfaceTexture)
                self.heldSurfaceTexture = surfaceTexture
                self.heldSurface = surface
                val listeners = self.surfaceListeners as CopyOnWriteArrayList<PlayerSurfaceListener>
                // Every registered player is switched to the new surface before the old texture
                // and surface are released below. The copy-on-write list lets listeners change
                // while this loop runs.
                for (listener in listeners) {
                    listener.player.setVideoSurface(surface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }
            21 -> {
                // Only hands the request to the pool's submit method.
                val self = target as RefCountPool
                self.submit(argument as PoolRequest)
            }
            22 -> {
                val self = target as RefCountPool
                // Same counting scheme as kind 15, but keyed by the item's integer id in a
                // SparseIntArray; reaching 0 moves the item from inUse to available.
                self.activeCount = self.activeCount - 1
                val counts = self.refCounts as SparseIntArray
                val item = argument as PooledItem
                val newValue = counts.get(item.id) - 1
                val id = item.id
                if (newValue == 0) {
                    counts.delete(id)
                    self.inUse.remove(item)
                    self.available.add(item)
                } else {
                    counts.put(id, newValue)
                }
            }
            23 -> {
                val timer = arrayOf(Timer())
                val count = intArrayOf(0)  // 数组，方便在闭包内修改
                // The first run starts at once (delay 0) and then repeats every 100 ms; the timer
                // is passed inside an array just like the counter.
                timer[0].schedule(TickTask(count, argument as ArrayList<String>, timer), 0L, 100L)
            }
            24 -> {
                val self = target as ScanHost
                val bitmap = argument as Bitmap
                // Decoding runs on the thread running this task; only the result is handed to the
                // UI thread through kind 25.
                val text = Util.decodeQrCode(bitmap)
                val runnable = DispatchTask(25, self, text)
                (self.activity as WKScanActivity).runOnUiThread(runnable)
            }
            25 -> {
                val self = target as ScanHost
                val result = argument as String?
                val activity = self.activity as WKScanActivity
                // A null or empty decode result shows a no-result toast; any other text goes to
                // the scan model holder with a delegate handler built with the code 1.
                if (TextUtils.isEmpty(result)) {
                    ToastHelper.INSTANCE.show(activity.getString(R.string.wk_scan_module_scan_no_result))
                } else {
                    ScanModelHolder.instance.handleScanResult(activity, result, DelegateHandler(activity, 1))
                }
            }
            26 -> {
                val self = target as ProgressivePeriod
                val seekMap = argument as SeekMap
                // With headers present, the map is replaced by an unseekable one that uses the
                // same sentinel, C.TIME_UNSET, that the live check tests for.
                self.seekMap = if (self.headers == null) seekMap else UnseekableMap(C.TIME_UNSET)
                // The duration always comes from the map that was passed in, even when an
                // unseekable map is stored instead.
                self.durationUs = seekMap.getDurationUs()
                val lengthKnown: Boolean = self.lengthKnown
                var isLive = false
                // The source counts as live only when its length is unknown and the duration is
                // the sentinel.
                if (!lengthKnown && seekMap.getDurationUs() == C.TIME_UNSET) {
                    isLive = true
                }
                self.isLive = isLive
                // A live source gets the progressive-live data type; every other source gets the
                // plain media type.
                self.dataType = if (isLive) C.DATA_TYPE_MEDIA_PROGRESSIVE_LIVE else C.DATA_TYPE_MEDIA
                // The listener gets the duration, the seekability of the map that was passed in,
                // and the live flag; prepare is then finished only if it has not already finished.
                self.listener.onSourceInfoRefreshed(self.durationUs, seekMap.isSeekable(), self.isLive)
                if (!self.prepared) {
                    self.maybeFinishPrepare()
                }
            }
            27 -> {
                val self = target as FontCallback
                val typeface = argument as Typeface
                // Forwards the loaded typeface to the callback.
                self.onFontRetrieved(typeface)
            }
            28 -> {
                val self = target as PreacquiredSession
                val manager = self.manager
                // A session is acquired only while the manager has a non-zero prepare count and
                // this preacquired session has not been released; otherwise the task does nothing.
                if (manager.prepareCount != 0) {
                    if (!self.released) {
                        // The playback looper must be set at this point; the !! throws if it is
                        // null.
                        val holder = manager.playbackLooper!!
                        val format = argument as FormatWrapper
                        self.session = manager.acquireSession(holder, self.eventDispatcher, format, false)
                        // After acquiring, the session is added to the manager's preacquired set.
                        manager.preacquiredSessions.add(self)
                    }
                }
            }
            else -> {
                val self = target as ChatActivity
                val content = argument as WKMessageContent
                // Sends the message content through the chat activity held as target.
                self.sendMessage(content)
            }
        }
    }
}
