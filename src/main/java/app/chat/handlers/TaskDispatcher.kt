/*
 * One class takes on many unrelated roles, chosen by the kind passed at construction, and keeps
 * all of its state in two untyped slots, primary and secondary. Each method casts these slots to
 * the types its role expects. The secondary constructors fix kind and fill the slots: 0 is a
 * database helper and its writable database, 1 a camera session and handler, 4 a row span with
 * codeword slots, 5 caption formats with output slots, 7 a field with trimmed coefficients, 8 a
 * state map with a memoized lookup, and 10 or 13 a lock map or a circular list with a key map. A
 * method called on an instance of another kind fails its casts. The static instance and cacheKey
 * share one database-role object, which is rebuilt when a different name is requested.
 */
package app.chat.handlers

import android.app.Activity as BaseActivity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.camera2.internal.compat.CaptureSessionHandler
import androidx.camera.camera2.internal.CaptureCallbackExecutorWrapper
import androidx.camera.core.impl.utils.executor.OrderedExecutor
import androidx.camera.core.FocusMeteringResult
import androidx.recyclerview.widget.Codeword
import annotations.StateLookup
import callbacks.ResponseCallback
import captions.CaptionReader
import checks.Require
import com.bumptech.glide.load.resource.bitmap.AnimatedImageDrawableResource
import com.chad.library.adapter.base.DataListAdapter
import com.chat.base.act.WKWebViewActivity
import com.chat.base.config.AppConfig
import com.chat.base.net.ud.DownloadStatus
import com.chat.scan.R
import com.chat.scan.entity.ScanResult
import com.chat.uikit.chat.ChatActivity
import com.chat.uikit.view.voice.LineWaveVoiceView
import com.google.android.exoplayer2.FormatFields
import com.google.android.exoplayer2.FormatWrapper
import com.lorvevan.wukongim.WKIM
import com.lorvevan.wukongim.entity.WKChannelMember
import com.lorvevan.wukongim.entity.WKMsg
import com.lorvevan.wukongim.interfaces.IUploadAttacResultListener
import com.lorvevan.wukongim.msgmodel.WKMediaMessageContent
import com.lorvevan.wukongim.msgmodel.WKVoiceContent
import conversation.ConversationContext
import decode.HeaderDecodedListener
import download.DownloadTask
import download.Downloader
import download.ProgressNotifier
import download.TaskCallback
import ecc.ModularField
import endpoint.ChatViewMenu
import endpoint.ScanMenu
import extractor.OutputFactory
import extractor.SampleOutput
import futures.ResultCallback
import global.ContextStore
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Formatter
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationStateLookup
import listeners.ItemLongClickListener
import locks.WriteLock
import locks.WriteLockPool
import media.MixedMediaProvider
import mediautil.ByteReader
import mediautil.Checks
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import options.DecodeOptions
import org.json.JSONObject
import provider.BaseMsgProvider
import provider.MsgItem
import reaction.ReactionQuery
import common.shared.SharedConstants
import app.scan.ScanModel
import app.scan2.DelegateHandler
import text.StringUtils as StringHelper
import timer.TickRunnable
import ts.TrackIdSource
import upload.UploadCallback
import utils.ListUtils as CollectionUtils
import utils.ToastHelper as ToastUtils
import voice.RecordListener
import voice.WaveRecorder

open class TaskDispatcher(@JvmField val kind: Int, @JvmField var primary: Any?, @JvmField var secondary: Any?) :
    ResultCallback, Callback, AnnotationStateLookup, ItemLongClickListener, UploadCallback, RecordListener, TaskCallback,
    ResponseCallback {

    companion object {
        /**
         * Shared database-role instance. It is volatile so a thread reading it outside the lock in
         * getInstance sees the latest assignment.
         */
        @JvmField
        @Volatile
        var instance: TaskDispatcher? = null

        /**
         * File name of the current database: the requested name plus ".db", set by the database
         * constructor.
         */
        @JvmField
        var dbName: String? = null

        /**
         * Name the shared instance was opened with. close() sets it to empty, which forces the
         * next getInstance call to reopen.
         */
        @JvmField
        var cacheKey: String? = null

        /**
         * Decodes through ImageDecoder, with a header listener given width, height and the
         * options. The result is wrapped only when it is an AnimatedImageDrawable. Any other
         * drawable type, such as a still image, ends in IOException carrying the drawable's
         * description.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedImage(source: ImageDecoder.Source, width: Int, height: Int, requestedEffect: DecodeOptions): AnimatedImageDrawableResource {
            val drawable = ImageDecoder.decodeDrawable(source, HeaderDecodedListener(width, height, requestedEffect))
            return if (drawable is AnimatedImageDrawable) {
                AnimatedImageDrawableResource(drawable, 2)
            } else {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
        }

        /**
         * Rebuilds when the key is empty, names another database, or no instance exists. The old
         * instance is closed first so its helper and database are released. For example, asking
         * for "a" and then "b" closes a.db and opens b.db. The constructor swallows open errors,
         * so the returned instance can hold null slots.
         */
        @JvmStatic
        fun getInstance(context: Context, db: String): TaskDispatcher? {
            if (TextUtils.isEmpty(cacheKey) || cacheKey != db || instance == null) {
                synchronized(TaskDispatcher::class.java) {
                    instance?.close()
                    instance = null
                    instance = TaskDispatcher(context, db)
                }
            }
            return instance
        }
    }

    /**
     * Same as the primary constructor with the arguments reordered; the Boolean is not used.
     */
    constructor(secondary: Any?, kind: Int, primary: Any?, unused: Boolean) : this(kind, primary, secondary)

    /**
     * Builds the container roles. Kind 10 gets an empty lock map and a lock pool; kind 13 and
     * every other kind get an empty list head and an empty key map, which take, takeFromKey and
     * put then link entries into.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            10 -> {
                primary = HashMap<String, Any?>()
                secondary = WriteLockPool(0)
            }
            13 -> {
                primary = com.bumptech.glide.load.engine.bitmap_recycle.LinkedEntry(null)
                secondary = HashMap<Any?, Any?>()
            }
            else -> {
                primary = com.bumptech.glide.load.engine.bitmap_recycle.LinkedEntry(null)
                secondary = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Caption role (kind 5). There is one output slot per format, filled later by
     * createCaptionTracks in the same order as the list.
     */
    constructor(formats: List<*>) : this(5, null, null) {
        this.primary = formats
        secondary = arrayOfNulls<SampleOutput>(formats.size)
    }

    /**
     * Kind 8 keeps the state map in primary and, in secondary, a nullable memoized lookup built
     * from StateLookup(this, 5).
     */
    constructor(states: Map<*, *>) : this(8, null, null) {
        this.primary = states
        this.secondary = kotlin.reflect.jvm.internal.impl.storage.MemoizingStorageManager("Java nullability annotation states").memoizeNullable(
            StateLookup(this, 5))
    }

    /**
     * Polynomial role (kind 7). The field goes in primary and the coefficients, highest degree
     * first, in secondary. Leading zeros are trimmed so the first entry is nonzero unless the
     * polynomial is zero itself. For example, [0, 0, 3, 1] becomes [3, 1] and [0, 0] becomes [0].
     * An empty array throws IllegalArgumentException.
     */
    constructor(field: ModularField, coefficients: IntArray) : this(7, null, null) {
        if (coefficients.isEmpty()) {
            throw IllegalArgumentException()
        }
        primary = field
        val coefficientsLength = coefficients.size
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            // Leading term must be non-zero for anything except the constant polynomial "0"
            var firstNonZero = 1
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == coefficientsLength) {
                secondary = intArrayOf(0)
            } else {
                // Copies from the first nonzero entry to the end into a new array of exactly that
                // length.
                val trimmed = IntArray(coefficientsLength - firstNonZero)
                System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.size)
                secondary = trimmed
            }
        } else {
            // Untrimmed input is stored by reference, so later writes to the caller's array change
            // this polynomial.
            secondary = coefficients
        }
    }

    /**
     * The box is copied, and there is one slot per row from minY to maxY inclusive. For example, minY = 10
     * and maxY = 14 gives 5 slots.
     */
    constructor(boundingBox: com.google.zxing.pdf417.decoder.RowSpan) : this(4, null, null) {
        this.primary = com.google.zxing.pdf417.decoder.RowSpan(boundingBox)
        this.secondary = arrayOfNulls<Codeword>(boundingBox.maxY - boundingBox.minY + 1)
    }

    /**
     * Camera role (kind 1). The session receives requests, and the handler's Handler carries their
     * callbacks.
     */
    constructor(session: CameraCaptureSession, compat: CaptureSessionHandler) : this(1, session, compat)

    /**
     * Database role (kind 0). Records the name as the cache key, opens version 1 of name.db, and
     * keeps the helper and its writable database. It then runs DbSchema.migrate under this
     * object's lock. Any failure is swallowed and leaves one or both slots null. Because cacheKey
     * is set before opening, a failed open still matches the next getInstance call for the same
     * name.
     */
    constructor(context: Context, db: String) : this(0, null, null) {
        cacheKey = db
        dbName = StringHelper.concat(db, ".db")
        try {
            val helper: SQLiteOpenHelper = DbOpenHelper(context, dbName, null, 1, 0)
            this.primary = helper
            this.secondary = helper.writableDatabase
            synchronized(this) {
                val database = secondary as SQLiteDatabase?
                if (database != null) {
                    DbSchema.migrate(database)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Returns true only when at least one row changed. A null database, a SQL error or zero
     * matching rows all give false, because every exception is swallowed.
     */
    fun updateRows(table: String?, values: ContentValues?, whereClause: String?, whereArgs: Array<String>?): Boolean {
        var updated = false
        try {
            if ((secondary as SQLiteDatabase).update(table, values, whereClause, whereArgs) > 0) {
                updated = true
            }
        } catch (ignored: Exception) {
        }
        return updated
    }

    /**
     * Clears the cache key first so getInstance reopens later, then closes the database before its
     * helper and nulls each slot. Errors are swallowed, so an exception while closing the database
     * skips the helper close.
     */
    fun close() {
        try {
            cacheKey = ""
            val database = secondary as SQLiteDatabase?
            if (database != null) {
                database.close()
                secondary = null
            }
            val helper = primary as DbOpenHelper?
            if (helper != null) {
                helper.close()
                primary = null
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Upload role: primary is the media content and secondary the result listener. A failure
     * reports false with the content unchanged.
     */
    override fun onError(errorMsg: String) {
        val content = primary as WKMediaMessageContent
        (secondary as IUploadAttacResultListener).onUploadResult(false, content)
    }

    /**
     * Stores the returned URL on the content before reporting success, so the listener sees the
     * uploaded address.
     */
    override fun onUploaded(url: String) {
        val content = primary as WKMediaMessageContent
        content.url = url
        (secondary as IUploadAttacResultListener).onUploadResult(true, content)
    }

    /**
     * Future role: the throwable completes the completer in primary exceptionally.
     */
    override fun onFailure(t: Throwable) {
        (primary as androidx.concurrent.futures.FutureCompleter).setException(t)
    }

    /**
     * Needs at least 9 bytes, two ints and one byte, to read the header; shorter data is ignored.
     * Only when all three header values match is the rest handed to CaptionReader with the tracks
     * from createCaptionTracks, so that method must run first. The header bytes are consumed even
     * when they do not match.
     */
    fun handleCaptionData(data: ByteReader, size: Long) {
        if (data.bytesLeft() < 9) {
            return
        }
        val startCode: Int = data.readInt()
        val identifier: Int = data.readInt()
        val typeCode: Int = data.readUnsignedByte()
        if (startCode == 434 && identifier == 1195456820 && typeCode == 3) {
            CaptionReader.consume(size, data, secondary as Array<SampleOutput>)
        }
    }

    /**
     * For each format in list order, takes the next track id, asks the extractor output for a
     * track, and gives it a format copied from the source: id, MIME type, selection flags,
     * language, accessibility channel and initialization data. Only CEA-608 or CEA-708 MIME types
     * pass the check. A failing check stops the loop with later slots still empty.
     */
    fun createCaptionTracks(extractorOutput: OutputFactory, idGenerator: TrackIdSource) {
        val outputs = secondary as Array<SampleOutput?>
        for (index in outputs.indices) {
            idGenerator.next()
            idGenerator.checkInitialized()
            val track: SampleOutput = extractorOutput.track(idGenerator.trackId, 3)
            val captionFormat: FormatWrapper = (primary as List<*>)[index] as FormatWrapper
            val sampleMimeType: String? = captionFormat.sampleMimeType
            val isCea: Boolean = "application/cea-608" == sampleMimeType || "application/cea-708" == sampleMimeType
            Checks.check("Invalid closed caption MIME type provided: $sampleMimeType", isCea)
            val format: FormatFields = FormatFields()
            idGenerator.checkInitialized()
            format.id = idGenerator.formatId
            format.sampleMimeType = sampleMimeType
            format.selectionFlags = captionFormat.selectionFlags
            format.language = captionFormat.language
            format.accessibilityChannel = captionFormat.accessibilityChannel
            format.initializationData = captionFormat.initializationData
            io.reactivex.rxjava3.internal.jdk8.MiscUtils.setFormat(format, track)
            outputs[index] = track
        }
    }

    /**
     * Shows the wave view and the tip text, sets the tip to the second entry of the tips array,
     * and hides the cancel layout.
     */
    fun showRecording() {
        val recorder = secondary as androidx.camera.camera2.internal.VoiceRecorder
        (recorder.waveView as LineWaveVoiceView).setVisibility(View.VISIBLE)
        (recorder.tipView as TextView).setVisibility(View.VISIBLE)
        (recorder.tipView as TextView).setText((recorder.tips as Array<String>)[1])
        (recorder.cancelLayout as LinearLayout).setVisibility(View.INVISIBLE)
    }

    /**
     * Measures the time since the recording started, stops the tick callbacks and the wave
     * animation, and sends only recordings of at least 1000 ms. Returns true when a message was
     * sent. A shorter recording is stopped, its file is deleted, and the method returns false.
     */
    fun sendVoiceRecording(): Boolean {
        val currentTime = System.currentTimeMillis()
        val recorder = secondary as androidx.camera.camera2.internal.VoiceRecorder
        val duration = currentTime - recorder.startTimeMs
        Log.e("录制的总时长：", "" + duration)
        (recorder.tickHandler as Handler).removeCallbacks(recorder.ticker as TickRunnable)
        (recorder.waveView as LineWaveVoiceView).stopRecord()
        if (duration >= 1000) {
            // Whole seconds, truncated, so 2500 ms is sent as 2.
            val seconds = (duration / 1000).toInt()
            val content = WKVoiceContent(recorder.filePath as String?, if (seconds <= 0) 1 else seconds)
            val waves = WaveRecorder.getInstance().amplitudes
            val pcm = ByteArray(waves.size)
            // Each amplitude is narrowed to a byte, keeping only its low 8 bits. A byte that comes
            // out as zero is replaced with 2, so the waveform holds no zero bytes. For example,
            // 256 narrows to 0 and is sent as 2, while 300 becomes 44.
            for (index in 0 until waves.size) {
                val byteValue = waves[index].toByte()
                pcm[index] = if (byteValue.toInt() != 0) byteValue else 2.toByte()
            }
            // NO_WRAP keeps the Base64 text on a single line without line breaks.
            content.waveform = Base64.encodeToString(pcm, Base64.NO_WRAP)
            (primary as ConversationContext).let {
                (it as ChatActivity).sendMessage(content)
            }
            androidx.camera.camera2.internal.VoiceRecorder.stop(recorder)
            return true
        }
        // Too short to send: the recorder is stopped and the file dropped, so no partial recording
        // stays on disk.
        androidx.camera.camera2.internal.VoiceRecorder.stop(recorder)
        if ((recorder.filePath as String?) != null) {
            val file = File(recorder.filePath as String)
            if (file.exists()) {
                file.delete()
            }
        }
        return false
    }

    /**
     * Cancels without sending: stops the ticking and the recorder, then deletes the recording file
     * if one exists.
     */
    fun discardRecording() {
        val recorder = secondary as androidx.camera.camera2.internal.VoiceRecorder
        (recorder.tickHandler as Handler).removeCallbacks(recorder.ticker as TickRunnable)
        androidx.camera.camera2.internal.VoiceRecorder.stop(recorder)
        if ((recorder.filePath as String?) != null) {
            val file = File(recorder.filePath as String)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * Logs the code and message, and shows the message as a toast.
     */
    override fun onFail(code: Int, msg: String) {
        Log.d("ScanUtils", "onFail: 请求失败：$msg  code:$code")
        ToastUtils.INSTANCE.show(msg)
    }

    /**
     * Kind 2 completes the future in primary with the metering result already held in secondary;
     * data must be null or Void. Every other kind treats data as a scan result and routes it by
     * forward and type.
     */
    override fun onSuccess(data: Any?) {
        when (kind) {
            2 -> {
                data as Void?
                val futures = primary as androidx.concurrent.futures.FutureCompleter
                val value = secondary as FocusMeteringResult
                futures.set(value)
                return
            }
            else -> {
                val result: ScanResult = data as ScanResult
                Log.d("ScanUtils", "onSuccess: 成功：$result")
                val helper = secondary as ScanModel
                // An "h5" forward opens the web activity with the url from data. A url that does
                // not start with "http" gets the web base prefix, so "/a" becomes the base
                // followed by "/a". The context comes from the stored reference, and the scan then
                // finishes.
                if (result.forward.equals("h5")) {
                    val holder = ContextStore.current
                    val intent = Intent(holder.ref.get() as Context, WKWebViewActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val url: String = result.data["url"].toString()
                    intent.putExtra(
                        "url",
                        if (!url.startsWith("http")) StringHelper.build(StringBuilder(), AppConfig.webBaseUrl, url) else url
                    )
                    (holder.ref.get() as Context).startActivity(intent)
                    (helper.worker as DelegateHandler).finishScan()
                } else {
                    val type: String = result.type
                    val jsonObject = JSONObject(result.data)
                    val isGroup = type.equals("group")
                    val manager = SharedConstants.INSTANCE
                    // A group code needs group_no. The current user's membership in that group is
                    // looked up, and the group chat opens and the scan finishes only when
                    // isDeleted is 0. A removed member gets a toast. A missing member or a missing
                    // group_no does nothing.
                    if (isGroup) {
                        if (jsonObject.has("group_no")) {
                            val groupNo: String = jsonObject.optString("group_no")
                            val member: WKChannelMember? = WKIM.getInstance().channelMembersManager
                                .getMember(groupNo, 2.toByte(), AppConfig.getUid())
                            if (member != null) {
                                // For the group path primary holds the activity, used to open the
                                // chat view and to read the removal text.
                                val activity = primary as BaseActivity
                                if (member.isDeleted == 0) {
                                    manager.invoke(ChatViewMenu(activity, groupNo, 2.toByte(), 0L, true), "chat_show_chat_view")
                                    (helper.worker as DelegateHandler).finishScan()
                                } else {
                                    ToastUtils.INSTANCE.show(activity.getString(R.string.scan_remove_group))
                                }
                            }
                        }
                    } else {
                        // Other types go to every registered scan handler in order, with the type
                        // and the parsed data. The first handler that returns true finishes the
                        // scan and ends the search. If no handler accepts, the scan stays open.
                        val hashMap = HashMap<String, Any?>()
                        hashMap["type"] = type
                        hashMap["data"] = jsonObject
                        val list = manager.getList<Any>(hashMap, "wk_scan")
                        if (CollectionUtils.isNotEmpty(list)) {
                            val size = list.size
                            for (i in 0 until size) {
                                if ((list[i] as ScanMenu).handler.handle(hashMap)) {
                                    (helper.worker as DelegateHandler).finishScan()
                                    return
                                }
                            }
                            return
                        }
                    }
                }
                return
            }
        }
    }

    /**
     * Anchors the menu at the view's on-screen center; a view at (100, 200) sized 50 by 40 gives
     * (125, 220). Asks the shared registry whether reactions apply to this message, treating a
     * null or non-Boolean answer as false. It then stops any reaction animation and has the
     * provider show the message's menus at that point.
     */
    override fun onItemLongClick(baseQuickAdapter: DataListAdapter<*, *>, view: View, position: Int) {
        val provider = secondary as MixedMediaProvider
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        val triggerPoint = floatArrayOf(
            location[0] + (view.width / 2f),
            location[1] + (view.height / 2f)
        )

        Log.d("MixedMedia", "performOuterLongClick: 长按事件被响应了。Location: [${triggerPoint[0]}, ${triggerPoint[1]}]")

        val item = primary as MsgItem
        val optionRegistry = BaseMsgProvider.getMsgConfig(item.msg.type)
        val manager = SharedConstants.INSTANCE
        val isShow = manager.invoke(ReactionQuery(item.msg, optionRegistry), "is_show_reaction") as? Boolean ?: false
        manager.invoke(null, "stop_reaction_animation")

        val currentClickMsg: WKMsg = item.msg
        provider.showMenu(currentClickMsg, view, triggerPoint, isShow, provider.getMenus(currentClickMsg))
    }

    /**
     * Forwards the burst to the session in primary, wrapping the listener so callbacks run on the
     * given executor and using the handler from secondary. Returns the session's sequence id.
     * CameraAccessException passes through to the caller.
     */
    @Throws(CameraAccessException::class)
    fun captureBurstRequests(captureConfigs: ArrayList<CaptureRequest>, executor: OrderedExecutor, listener: CameraCaptureSession.CaptureCallback): Int {
        return (primary as CameraCaptureSession).captureBurst(captureConfigs, CaptureCallbackExecutorWrapper(executor, listener), (secondary as CaptureSessionHandler).handler)
    }

    /**
     * Uses the same wrapping as captureBurstRequests for a repeating request, which replaces any
     * earlier repeating request on the session.
     */
    @Throws(CameraAccessException::class)
    fun setRepeatingRequest(request: CaptureRequest, executor: OrderedExecutor, listener: CameraCaptureSession.CaptureCallback): Int {
        return (primary as CameraCaptureSession).setRepeatingRequest(request, CaptureCallbackExecutorWrapper(executor, listener), (secondary as CaptureSessionHandler).handler)
    }

    /**
     * Download role: a network failure marks the task in primary as failed with the exception
     * message.
     */
    override fun onFailure(call: Call, e: IOException) {
        (secondary as Downloader).fail(primary as DownloadTask, e.message)
    }

    /**
     * Only a successful 200 response is streamed; any other status closes the response and fails
     * the task. A null body returns without failing the task or closing the response.
     */
    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful || response.code != 200) {
            Log.e("Downloader", response.message)
            response.close()
            (secondary as Downloader).fail(primary as DownloadTask, response.message)
            return
        }

        val body = response.body
        val task = primary as DownloadTask
        if (body == null) {
            return
        }

        // contentLength is -1 when the server sends no length, and the task keeps that value.
        task.totalBytes = body.contentLength()
        task.inputStream = body.byteStream()

        // An existing output stream is reused, so a resumed task keeps appending. Otherwise a new
        // stream truncates the file.
        if (task.outputStream == null) {
            task.outputStream = FileOutputStream(task.file)
        }

        val buffer = ByteArray(4096)
        val downloader = secondary as Downloader
        // Listeners are looked up once by task key before the loop. They may be null and are
        // passed to ProgressNotifier as they are.
        val taskListeners = (downloader.listeners.value as ConcurrentHashMap<Any?, Any?>)[task.key] as Triple<*, *, *>?

        try {
            while (true) {
                // Status is checked before every read. PAUSED returns without closing the streams
                // or the response. RESUME skips the bytes already downloaded on the new stream,
                // then switches to DOWNLOADING, so the skip happens once.
                when (task.status) {
                    DownloadStatus.PAUSED -> return
                    DownloadStatus.RESUME -> {
                        task.inputStream!!.skip(task.downloadedBytes)
                        task.status = DownloadStatus.DOWNLOADING
                    }
                    else -> { /* Ignored */ }
                }

                // Reads up to 4096 bytes at a time, and -1 marks the end. Each chunk is written
                // and counted, and a progress update is posted to the main looper, so listeners
                // run on the UI thread.
                val bytesRead = task.inputStream!!.read(buffer)
                if (bytesRead == -1) break

                task.outputStream!!.write(buffer, 0, bytesRead)
                task.downloadedBytes += bytesRead

                Handler(Looper.getMainLooper()).post(ProgressNotifier(taskListeners, task, 1))
            }
            // On completion the output and the response are closed, the final update is posted,
            // and the task leaves the downloader's task map.
            task.outputStream!!.close()
            response.close()

            Handler(Looper.getMainLooper()).post(ProgressNotifier(taskListeners, task, 0))
            (downloader.tasks.value as ConcurrentHashMap<Any?, Any?>).remove(task.key)

        } catch (e: Exception) {
            // Any read or write error closes the input stream and fails the task with the error
            // message. The output stream and the response stay as they are.
            e.localizedMessage?.let { Log.e("Downloader", it) }
            task.inputStream!!.close()
            downloader.fail(task, e.localizedMessage)
        }
    }

    /**
     * This uses Horner's rule, highest coefficient first. The cases x == 0 (constant term) and x
     * == 1 (sum of all coefficients) skip the multiplications. For example, [3, 5] at x = 2 gives
     * 3*2 + 5 = 11 when no field reduction applies.
     */
    fun evaluate(x: Int): Int {
        if (x == 0) {
            return getCoefficient(0)
        }

        val field = primary as ModularField
        val coeffs = secondary as IntArray

        if (x == 1) {
            // Sum through field addition: [3, 5] at x = 1 gives 3 + 5 = 8 before any reduction.
            return coeffs.fold(0) { acc, c -> field.add(acc, c) }
        }

        var result = coeffs[0]
        for (index in 1 until coeffs.size) {
            val multiplied = field.multiply(x, result)
            result = field.add(multiplied, coeffs[index])
        }
        return result
    }

    /**
     * Both operands must share an equal field. If either operand is zero, the other one is
     * returned as the same object. The shorter array is aligned to the low-degree end: [1, 2, 3]
     * plus [4, 5] gives [1, 2+4, 3+5], each sum through the field. The trimming constructor then
     * drops cancelled leading terms.
     */
    fun add(other: TaskDispatcher): TaskDispatcher {
        val field1 = primary as ModularField
        val field2 = other.primary as ModularField

        if (field1 != field2) {
            throw IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
        }

        if (this.isZero()) return other
        if (other.isZero()) return this

        var smallerCoefficients = other.secondary as IntArray
        var largerCoefficients = secondary as IntArray

        // With equal lengths the arrays also swap; lengthDiff is then 0 and every index is summed
        // either way.
        if (largerCoefficients.size <= smallerCoefficients.size) {
            val temp = smallerCoefficients
            smallerCoefficients = largerCoefficients
            largerCoefficients = temp
        }

        val sum = IntArray(largerCoefficients.size)
        val lengthDiff = largerCoefficients.size - smallerCoefficients.size
        System.arraycopy(largerCoefficients, 0, sum, 0, lengthDiff)

        for (i in lengthDiff until largerCoefficients.size) {
            sum[i] = field1.add(smallerCoefficients[i - lengthDiff], largerCoefficients[i])
        }

        return TaskDispatcher(field1, sum)
    }

    /**
     * Coefficients are stored highest degree first, so degree 0 is the last element. For [3, 5],
     * degree 0 gives 5 and degree 1 gives 3. A degree above getDegree() gives a negative index and
     * throws.
     */
    fun getCoefficient(degree: Int): Int {
        val coeffs = secondary as IntArray
        return coeffs[coeffs.size - 1 - degree]
    }

    fun getDegree(): Int {
        return (secondary as IntArray).size - 1
    }

    /**
     * Relies on the constructor's trimming, after which only the zero polynomial starts with 0.
     */
    fun isZero(): Boolean {
        return (secondary as IntArray)[0] == 0
    }

    /**
     * Schoolbook product: coefficient i of this times coefficient j of other adds into slot i + j,
     * so lengths m and n give m + n - 1 slots. For example, [1, 2] times [1, 3] gives [1, 3+2, 6]
     * = [1, 5, 6] before reduction. A zero operand returns the field's zero polynomial.
     */
    fun multiply(other: TaskDispatcher): TaskDispatcher {
        val field1 = primary as ModularField
        val field2 = other.primary as ModularField

        if (field1 != field2) {
            throw IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
        }

        if (this.isZero() || other.isZero()) {
            return field1.zero
        }

        val aCoefficients = secondary as IntArray
        val aLength = aCoefficients.size
        val bCoefficients = other.secondary as IntArray
        val bLength = bCoefficients.size

        val product = IntArray(aLength + bLength - 1)

        for (i in 0 until aLength) {
            val aCoeff = aCoefficients[i]
            for (j in 0 until bLength) {
                val contribution = field1.multiply(aCoeff, bCoefficients[j])
                product[i + j] = field1.add(product[i + j], contribution)
            }
        }

        return TaskDispatcher(field1, product)
    }

    /**
     * Kinds 3 and 13 list each key with its value count, from head.next around to head, as
     * "GroupedLinkedMap( {k1:2}, {k2:0} )". Kind 4 prints one line per row slot, kind 7 prints the
     * polynomial, and other kinds use the default form.
     */
    override fun toString(): String {
        when (kind) {
            3 -> {
                val sb = StringBuilder()
                sb.append("GroupedLinkedMap( ")
                var hasAtLeastOneResult = false

                val head = this.primary as com.bumptech.glide.load.engine.bitmap_recycle.LinkedEntry
                var entry = head.next
                while (entry != head) {
                    hasAtLeastOneResult = true
                    sb.append('{').also { sb.append(entry.key) }.append(':').also {
                        sb.append(entry.values?.size ?: 0)
                    }.append("}, ")
                    entry = entry.next
                }
                // Drops the final ", " left after the last entry; an empty list prints
                // "GroupedLinkedMap(  )".
                if (hasAtLeastOneResult) sb.delete(sb.length - 2, sb.length)
                sb.append(" )")
                return sb.toString()
            }
            4 -> {
                // Row labels count slots from 0, not absolute rows. An empty slot prints only its
                // label and the separator.
                Formatter().use { formatter ->
                    var row = 0
                    (secondary as Array<Codeword?>).forEach { codeword ->
                        if (codeword == null) {
                            formatter.format("%3d:    |   %n", row)
                            row++
                        } else {
                            formatter.format("%3d: %3d|%3d%n", row, codeword.rowNumber, codeword.value)
                            row++
                        }
                    }
                    return formatter.toString()
                }
            }
            // Prints from the highest degree down and skips zero terms. A coefficient of 1 is
            // hidden except on the constant term, and a negative one prints " - " and its
            // magnitude. For example, [3, 0, 1] gives "3x^2 + 1".
            7 -> {
                val result = StringBuilder(8 * this.getDegree())
                var degree = this.getDegree()
                while (degree >= 0) {
                    var coefficient = this.getCoefficient(degree)
                    if (coefficient != 0) {
                        if (coefficient < 0) result.append(" - ").also { coefficient = -coefficient }
                        else if (result.isNotEmpty()) result.append(" + ")
                        if (degree == 0 || coefficient != 1) result.append(coefficient)
                        if (degree != 0) {
                            if (degree == 1) result.append('x')
                            else result.append("x^").append(degree)
                        }
                    }
                    degree--
                }
                return result.toString()
            }
            13 -> {
                val sb = StringBuilder()
                sb.append("GroupedLinkedMap( ")
                var hasAtLeastOneResult = false
                val head = this.primary as com.bumptech.glide.load.engine.bitmap_recycle.LinkedEntry
                var entry = head.next
                while (entry != head) {
                    hasAtLeastOneResult = true
                    sb.append('{').also { sb.append(entry.key) }.append(':').also {
                        sb.append(entry.values?.size ?: 0)
                    }.append("}, ")
                    entry = entry.next
                }
                if (hasAtLeastOneResult) sb.delete(sb.length - 2, sb.length)
                sb.append(" )")
                return sb.toString()
            }
            else -> {
                return super.toString()
            }
        }
    }

    /**
     * Multiplies each coefficient by the scalar in the field. A scalar of 0 returns the field's
     * zero, and 1 returns this object itself. Other results pass through the trimming constructor.
     */
    fun scale(scalar: Int): TaskDispatcher {
        val field = primary as ModularField

        if (scalar == 0) return field.zero
        if (scalar == 1) return this

        val coeffs = secondary as IntArray
        val size = coeffs.size
        val product = IntArray(size)

        for (i in 0 until size) {
            product[i] = field.multiply(coeffs[i], scalar)
        }

        return TaskDispatcher(field, product)
    }

    /**
     * Adds the negation of other; subtracting zero returns this object itself. A coefficient of 5
     * becomes 924, and 0 stays 0 because of the final %. add then combines each pair through the
     * field and trims any leading zeros.
     */
    fun subtract(other: TaskDispatcher): TaskDispatcher {
        val field1 = primary as ModularField
        val field2 = other.primary as ModularField

        if (field1 != field2) {
            throw IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
        }

        if (other.isZero()) return this

        val otherCoeffs = other.secondary as IntArray
        val negOtherCoeffs = IntArray(otherCoeffs.size)

        // additive inverse modulo 929
        for (i in otherCoeffs.indices) {
            negOtherCoeffs[i] = (929 - otherCoeffs[i]) % 929
        }

        return this.add(TaskDispatcher(field2, negOtherCoeffs))
    }

    /**
     * Walks backwards from head.prev, the tail of the circular list. An entry whose list is empty is
     * unlinked, removed from the map and has key.offer() called, and then the walk moves on. Returns
     * null only once the walk gets back to head.
     */
    fun take(): Any? {
        val head = primary as com.bumptech.glide.load.engine.bitmap_recycle.LinkedEntry
        var last = head.prev
        while (true) {
            if (last == head) {
                return null
            }
            val size = last.values?.size ?: 0
            var removed: Any? = null
            if (size > 0) {
                // Takes from the end of the entry's list, so the last value put for a key is the
                // first taken.
                removed = last.values.removeAt(size - 1)
            }
            if (removed != null) {
                return removed
            }
            // Empty entry: unlink it, drop its map entry and offer its key. last.prev still points
            // at the earlier neighbour, so the walk carries on from there.
            val previous = last.prev
            previous.next = last.next
            last.next.prev = previous
            val key = last.key
            (secondary as HashMap<Any?, Any?>).remove(key)
            key.offer()
            last = last.prev
        }
    }

    /**
     * Gets or creates the entry for key and moves it to just after head. Recently requested keys
     * therefore sit at the front, and take, which walks from the tail, empties the least recently
     * requested ones first. The passed key is offered only when an entry already exists. Returns
     * the last value in the entry's list, or null if it has none.
     */
    fun takeFromKey(key: com.bumptech.glide.load.engine.bitmap_recycle.PooledKey): Any? {
        val mapEntries = secondary as HashMap<Any?, Any?>
        var entry = mapEntries[key] as com.bumptech.glide.load.engine.bitmap_recycle.LinkedEntry?

        if (entry == null) {
            entry = com.bumptech.glide.load.engine.bitmap_recycle.LinkedEntry(key)
            mapEntries[key] = entry
        } else {
            key.offer()
        }

        // remove
        entry.let {
            it.prev.next = it.next
            it.next.prev = it.prev
        }

        // put
        entry.let {
            val head = primary as com.bumptech.glide.load.engine.bitmap_recycle.LinkedEntry
            it.prev = head
            it.next = head.next
            it.next.prev = it
            it.prev.next = it
        }

        val list: MutableList<Any?>? = entry.values
        if (list != null) {
            val size = list.size
            return if (size > 0) entry.values?.removeAt(size - 1) else null
        }
        return null
    }

    /**
     * A new key's entry is linked just before head, at the tail, so take reaches it first. An
     * existing entry keeps its place, and the passed key is offered. Values accumulate in a
     * per-key list created on first use.
     */
    fun put(key: com.bumptech.glide.load.engine.bitmap_recycle.PooledKey, value: Any?) {
        val mapEntries = secondary as HashMap<Any?, Any?>
        var entry = mapEntries[key] as com.bumptech.glide.load.engine.bitmap_recycle.LinkedEntry?
        if (entry == null) {
            entry = com.bumptech.glide.load.engine.bitmap_recycle.LinkedEntry(key)
            entry.prev = entry
            val head = primary as com.bumptech.glide.load.engine.bitmap_recycle.LinkedEntry
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            mapEntries[key] = entry
        } else {
            key.offer()
        }
        if (entry.values == null) {
            entry.values = ArrayList()
        }
        entry.values.add(value)
    }

    /**
     * Same linking and value handling as put, for a second pool that shares this list and map.
     */
    fun putArrayEntry(key: com.bumptech.glide.load.engine.bitmap_recycle.PooledKey, value: Any?) {
        val mapEntries = secondary as HashMap<Any?, Any?>
        var entry = mapEntries[key] as com.bumptech.glide.load.engine.bitmap_recycle.LinkedEntry?
        if (entry == null) {
            entry = com.bumptech.glide.load.engine.bitmap_recycle.LinkedEntry(key)
            entry.prev = entry
            val head = primary as com.bumptech.glide.load.engine.bitmap_recycle.LinkedEntry
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            mapEntries[key] = entry
        } else {
            key.offer()
        }
        if (entry.values == null) {
            entry.values = ArrayList()
        }
        entry.values.add(value)
    }

    /**
     * Under this object's lock, lowers the interest count of the key's lock. At zero the lock
     * leaves the map and goes back to the pool in secondary. The unlock runs after the
     * synchronized block, so the monitor is not held meanwhile. An unknown key fails the null
     * check, and a count below 1 throws. For example, two holders count 2, then 1, then 0, and the
     * lock is pooled.
     */
    fun release(key: String) {
        val lock: WriteLock = synchronized(this) {
            val locks = primary as HashMap<String, Any?>
            val found = locks[key]
            Require.notNull(found, "Argument must not be null")
            val writeLock = found as WriteLock

            val heldCount = writeLock.interestedThreads
            if (heldCount < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held"
                            + ", safeKey: " + key
                            + ", interestedThreads: " + writeLock.interestedThreads
                )
            }

            val newCount = heldCount - 1
            writeLock.interestedThreads = newCount

            if (newCount == 0) {
                val removed = locks.remove(key) as WriteLock
                // Makes sure the map entry removed under this key is the same lock whose count
                // just reached zero.
                if (removed != writeLock) {
                    throw IllegalStateException(
                        "Removed the wrong lock" +
                                ", expected to remove: " + writeLock +
                                ", but actually removed: " + removed +
                                ", safeKey: " + key
                    )
                }

                (secondary as WriteLockPool).offer(removed)
            }
            writeLock
        }
        lock.lock.unlock()
    }

    /**
     * Tries the row's own slot, then alternates one slot before and one after, up to 4 away, and
     * returns the first non-null codeword. With minY 10 and index 12 it checks slots 2, 1, 3, 0,
     * 4, 5, 6 and skips indices out of range. The row's own slot must be in range, or the first
     * lookup throws.
     */
    fun findNearestEntry(index: Int): Codeword? {
        val codewords = secondary as Array<Codeword?>

        // Check same index first
        var entry = codewords[toOffsetIndex(index)]
        if (entry != null) return entry

        // Search outward
        for (i in 1 until 5) {
            val checkIndex = toOffsetIndex(index) - i
            if (checkIndex >= 0) {
                entry = codewords[checkIndex]
                if (entry != null) return entry
            }

            val checkMore = toOffsetIndex(index) + i
            if (checkMore < codewords.size) {
                entry = codewords[checkMore]
                if (entry != null) return entry
            }
        }

        return null
    }

    /**
     * Rows are stored relative to minY. For example, with minY = 10, index 12 maps to slot 2.
     */
    fun toOffsetIndex(index: Int): Int {
        return index - (primary as com.google.zxing.pdf417.decoder.RowSpan).minY
    }
}
