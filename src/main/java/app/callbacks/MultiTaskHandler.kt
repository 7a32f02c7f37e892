/*
 * Gathers many unrelated callback roles into one class: Glide decode hooks, an OkHttp file
 * download, emoji span marking, caption timing lookups, a Room dependency query, login and
 * permission results, and emsg event encoding. Each instance stores two untyped slots, target and
 * delegate, and every callback casts them to the type it expects. Only the callback matching the
 * constructor that filled those slots can run without a ClassCastException. The kind field picks a
 * branch in onSuccess and toString, and handleEmoji creates target on first use for getResult to
 * return later.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.camera.core.ProcessingException
import androidx.camera.core.Logger
import androidx.camera.core.SurfaceOutput
import androidx.emoji2.text.EmojiFlags
import androidx.emoji2.text.EmojiMarkSpan
import androidx.emoji2.text.EmojiSpannable
import androidx.emoji2.text.EmojiProcessCallback
import androidx.room.RoomSQLiteQuery
import androidx.work.impl.WorkDatabase_Impl
import bounds.Bound
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.chat.base.act.WKWebViewActivity
import com.chat.base.config.AppConfig
import com.chat.base.entity.UserInfoEntity
import com.chat.base.glide.ChooseMimeType
import com.chat.login.entity.ThirdLoginResult
import com.chat.uikit.chat.ChatActivity
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import counters.PlaybackCounters
import dispatch.DispatchCallback
import download.DownloadProgressListener
import events.EmsgMessage
import futures.ResultCallback
import itemprovider.UrlItemProvider
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CancellationException
import listeners.ViewClickListener
import loginresult.LoginResultCallback
import app.media.bridge.MediaPicker
import mediautil.Checks
import mediautil.MediaUtil
import metadata.MetadataVersionInfo
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import okio.buffer
import okio.sink
import permissions.PermissionResultListener
import processing.OutputProcessor
import processing.OutputTarget
import results.ResultListener
import streams.CapturingInputStream
import strings.StringBuilderUtils
import swipe.ItemClickListener
import targets.TargetNames
import tasks.DispatchRunnable
import timeline.EventTimeline

class MultiTaskHandler : ResultCallback, EmojiProcessCallback, Downsampler.DecodeCallbacks, EventTimeline, ViewClickListener,
    kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataLookup, Callback, ResultListener,
    ItemClickListener, PermissionResultListener {

    /**
     * Its type depends on the constructor used. It may stay null until handleEmoji assigns a
     * spannable on the first emoji it marks.
     */
    @JvmField
    var target: Any? = null
    /**
     * Its type depends on the constructor used. Most callbacks cast it to a listener or a data
     * list, for example the sorted start times read by the timing methods.
     */
    @JvmField
    var delegate: Any? = null
    /**
     * Only onSuccess (1 versus anything else) and toString (10 versus anything else) branch on it.
     * The dedicated constructors set it from the private constants.
     */
    @JvmField
    val kind: Int


    /**
     * Leaves target and delegate null, which handleEmoji needs so it can create its own spannable.
     */
    constructor(kind : Int){
        this.kind = kind
    }
    constructor(kind : Int,delegate:Any?,target:Any?){
        this.kind = kind;
        this.delegate = delegate
        this.target = target
    }
    /**
     * Stores the same fields as the constructor above with the arguments in another order. The
     * Boolean is never read.
     */
    constructor( target:Any? ,kind:Int, delegate:Any?,unused:Boolean) {
        this.kind = kind
        this.target = target
        this.delegate = delegate
    }

    constructor(database:WorkDatabase_Impl){
        this.kind = KIND_DEPENDENCY_DAO
        this.target = database
        this.delegate = WorkDatabaseAdapter(database, 0)
    }

    /**
     * The DataOutputStream writes into the same 512-byte starting buffer, which grows as needed.
     * That is how serializeEvent can read the result back through target.
     */
    constructor() {
        val byteArrayOutputStream = ByteArrayOutputStream(512)
        this.kind = KIND_EVENT_ENCODER
        this.target = byteArrayOutputStream
        this.delegate = DataOutputStream(byteArrayOutputStream)
    }

    constructor(handler: Handler) {
        this.kind = KIND_HANDLER_MAP
        this.target = HashMap<Any, Any>()
        this.delegate = handler
    }

    /**
     * androidx Preconditions.checkArgument throws IllegalArgumentException when lower lies past
     * upper. Equal positions are allowed.
     */
    constructor(lower: Bound, upper: Bound) {
        this.kind = KIND_BOUNDS
        androidx.core.util.Preconditions.checkArgument(lower.position <= upper.position)
        this.target = lower
        this.delegate = upper
    }

    companion object {
        private const val KIND_DEPENDENCY_DAO = 0
        private const val KIND_EVENT_ENCODER = 8
        private const val KIND_HANDLER_MAP = 2

        private const val KIND_BOUNDS = 16
    }

    override fun onItemClick(view: View?, position: Int) {
        var position = position
        // Converts an adapter position into a data-item position. With 2 headers, a click at
        // position 3 becomes 1, and header clicks become negative and are dropped below.
        position -= (target as SwipeRecyclerView).headerCount
        if (position < 0) return
        (delegate as ItemClickListener).onItemClick(view, position)
    }
    override fun onClick(v: View) {
        val provider = target as UrlItemProvider
        val baseActivity = provider.c() as Activity
        var focusView = baseActivity.currentFocus
        if (focusView == null) {
            // An unattached placeholder view lets windowToken be read without a null check when
            // nothing has focus.
            focusView = View(baseActivity)
        }
        val imm =
            baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm != null) {
            imm.hideSoftInputFromWindow(focusView.windowToken, 0)
        }
        val intent = Intent(provider.c(), WKWebViewActivity::class.java)
        // The activity receives delegate as its "url" extra, so delegate must be a String here.
        intent.putExtra("url", delegate as String)
        provider.c().startActivity(intent)
    }

    override fun onResult(code: Int, message: String?) {
        (target as LoginResultCallback).onResult(code, message)
    }

    fun serializeEvent(eventMessage: EmsgMessage): ByteArray {
        val eventStream = (target as ByteArrayOutputStream)
        // The shared buffer is cleared so the returned array holds only this event.
        eventStream.reset()
        val dataOutputStream = (delegate as DataOutputStream)
        return try {
            // writeBytes keeps only the low byte of each char. A zero byte ends each of the two
            // strings, and a null value is written as an empty string.
            dataOutputStream.writeBytes(eventMessage.schemeIdUri)
            dataOutputStream.writeByte(0)
            val value: String? = eventMessage.value
            dataOutputStream.writeBytes(value ?: "")
            dataOutputStream.writeByte(0)
            // Both longs are written big-endian, 8 bytes each, before the raw message payload.
            dataOutputStream.writeLong(eventMessage.durationMs)
            dataOutputStream.writeLong(eventMessage.id)
            dataOutputStream.write(eventMessage.messageData)
            dataOutputStream.flush()
            eventStream.toByteArray()
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }



    override fun onFailure(call: Call, e: IOException) {
        (delegate as DownloadProgressListener).onProgress(-1, -1, true)
        e.printStackTrace()
    }

    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
            (delegate as DownloadProgressListener).onProgress(-1, -1, true)
            response.close()
            // The listener has already been told, and the response is closed before the throw.
            throw IOException("Failed to download file: $response")
        }

        val responseBody = response.body ?: run {
            (delegate as DownloadProgressListener).onProgress(-1, -1, true)
            throw IOException("Response body is null")
        }

        val inputStream = responseBody.source()
        // OkHttp reports -1 when the length is unknown. In that case every progress call,
        // including the final one, carries -1 as the total.
        val fileLength = responseBody.contentLength()

        val fileSink = target as File
        val sink: BufferedSink = fileSink.sink().buffer()

        try {
            val buffer: Buffer = sink.buffer
            var outputSize = 0L
            var bytesRead: Long

            // Each read moves up to 8192 bytes straight into the sink's buffer, and emit writes
            // them to the file. For example, a 20000-byte body might report 8192, 16384, then
            // 20000.
            while (inputStream.read(buffer, 8192).also { bytesRead = it } != -1L) {
                sink.emit()
                outputSize += bytesRead
                (delegate as DownloadProgressListener).onProgress(outputSize, fileLength, false)
            }
            sink.flush()

            (delegate as DownloadProgressListener).onProgress(fileLength, fileLength, true)
        } catch (e: IOException) {
            (delegate as DownloadProgressListener).onProgress(-1, -1, true)
            e.printStackTrace()
        } finally {
            // Both streams close on every path, including after a swallowed IOException.
            inputStream.close()
            sink.close()
        }
    }


    override fun onSuccess(result: Any?) {
        when (kind) {
            1 -> {
                result as SurfaceOutput;
                try {
                    ((delegate as com.google.common.reflect.ListPoolHolder).b as OutputProcessor)
                        .sendOutput(result)
                } catch (e: ProcessingException) {
                    Logger.e(
                        "SurfaceProcessorNode",
                        "Failed to send SurfaceOutput to SurfaceProcessor.", e
                    )
                }
                return

            }
            else -> {
                result as ThirdLoginResult;
                // Any other status, or a missing result, leaves stored state untouched and never
                // calls back.
                if (result.status == 1 && result.result != null) {
                    val userInfo: UserInfoEntity = result.result
                    userInfo.type = 3 //标记第三方登录
                    AppConfig.saveUserInfo(userInfo)
                    AppConfig.setToken(userInfo.token)
                    // TextUtils.isEmpty is true for null as well, so the plain token also stands
                    // in when im_token is missing.
                    if (!TextUtils.isEmpty(userInfo.im_token)) {
                        AppConfig.setIMToken(userInfo.im_token)
                    } else {
                        AppConfig.setIMToken(userInfo.token)
                    }
                    AppConfig.setUid(userInfo.uid)
                    AppConfig.setUserName(userInfo.name)
                    (target as LoginResultCallback).onResult(200,"");


                }
            }
        }

    }



    override fun onDownstreamFailure(t: Throwable) {
        val targetNode = (target as OutputTarget).targets
        // Only the pairing of target value 2 with a cancellation is treated as routine and logged
        // at debug level. Every other case is logged as a warning with the described target.
        if (targetNode == 2 && t is CancellationException) {
            Logger.d(
                "SurfaceProcessorNode",
                "Downstream VideoCapture failed to provide Surface."
            )
        } else {
            Logger.w(
                "SurfaceProcessorNode",
                "Downstream node failed to provide Surface. Target: " + TargetNames.describe(
                    targetNode
                ), t
            )
        }
    }

    override fun onReset() {
    }

    override fun onDecodeComplete(
        recycler: com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool,
        decoded: Bitmap?
    ){
        val exception = (delegate as CapturingInputStream).exception
        // When nothing was captured, the decode is allowed to finish unchanged.
        if (exception != null) {
            // Hand the bitmap back to the pool before reporting the stream failure.
            if (decoded != null) {
                // Returning the bitmap to the pool keeps it from being lost when the exception
                // aborts the decode.
                recycler.put(decoded)
            }
            throw exception
        }
    }

    override fun findClassData(
        classId: kotlin.reflect.jvm.internal.impl.name.BinaryClassId
    ): kotlin.reflect.jvm.internal.impl.serialization.deserialization.FoundClassData? {
        val finder = delegate as kotlin.reflect.jvm.internal.impl.load.kotlin.ClassDataReader
        // Evaluated only; the value is not used.
        finder.components().checksMetadataVersion
        val version = MetadataVersionInfo.CURRENT
        // Lookup uses the current metadata version. A class that cannot be found yields null
        // instead of class data.
        val request = androidx.camera.core.StaticHelpers.findClass(
            target as androidx.window.core.ClassFinder?, classId, version
        ) ?: return null
        // The comparison result is not used.
        kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ClassIds.classId(request.jClass)
            .equals(classId)
        return finder.readClassData(request)
    }

    override fun getResult(): Any? {
        // Stays null when handleEmoji never added a span.
        return target as EmojiSpannable?
    }

    /**
     * Returns the index of the first start time strictly after timeUs, or -1 when none exists,
     * which needs the list sorted ascending. For [0,100,100,200]: 50 gives 1, 100 gives 3, and 250
     * gives -1.
     */
    override fun indexOfTime(timeUs: Long): Int {
        // Read only; the value is not used.
        MediaUtil.sdkLevel
        val startTimes = delegate as ArrayList<Long>
        var insertionIndex = Collections.binarySearch(startTimes, timeUs)
        if (insertionIndex < 0) {
            // A miss yields -(insertion point)-1, and inv() recovers the insertion point. For 50
            // that is -2, which becomes 1.
            insertionIndex = insertionIndex.inv()
        } else {
            val size = startTimes.size
            // binarySearch may land on any equal entry, so this steps forward past every value
            // equal to timeUs.
            while (++insertionIndex < size && startTimes[insertionIndex].compareTo(
                    timeUs
                ) == 0
            ) {
            }
        }
        return if (insertionIndex >= startTimes.size) -1 else insertionIndex
    }

    override fun getTimeAt(index: Int): Long {
        // Checks rejects any index outside 0 until size before the list is read.
        Checks.checkArgument(index >= 0)
        val startTimes = delegate as ArrayList<Long>
        Checks.checkArgument(index < startTimes.size)
        return startTimes[index]
    }

    /**
     * When bit 4 of metadata.flags is set, no span is added, but true is still returned.
     */
    override fun handleEmoji(
        charSequence: CharSequence,
        start: Int,
        end: Int,
        metadata: EmojiFlags
    ): Boolean {
        if (metadata.flags and 4 > 0) {
            return true
        }
        // Later calls reuse this object, so one handler marks one text. A plain CharSequence is
        // first copied into a SpannableString.
        if (target == null) {
            target = EmojiSpannable(
                if (charSequence is Spannable) charSequence else SpannableString(charSequence)
            )
        }
        val span = EmojiMarkSpan(metadata)

        (target as EmojiSpannable).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return true
    }

    override fun getListForTime(currentPositionUs: Long): List<*> {
        val startTimes = delegate as ArrayList<Long>
        val captionIndex: Int = MediaUtil.floorSearch(startTimes, currentPositionUs,  false)
        // A -1 from floorSearch gives an empty list. Otherwise the same index selects from target,
        // so target and delegate must be parallel lists of equal length.
        return if (captionIndex == -1) {
            Collections.emptyList<Any>()
        } else (target as ArrayList<*>)[captionIndex] as List<*>
    }

    override fun getTimeCount(): Int {
        // Counts delegate, the list of start times that the timing methods share.
        return (delegate as ArrayList<*>).size
    }

    override fun onObtainBounds() {
        val imageDataFetcher = target as RecyclableBufferedInputStream
        // Acts only on the stream in target, and the bounds themselves are not inspected.
        imageDataFetcher.fixMarkLimit()
    }

    fun postTask(counters: PlaybackCounters) {
        // The empty block only waits for, and then releases, any lock another thread holds on
        // counters.
        synchronized(counters) {}
        val handler: Handler? = target as Handler?
        if (handler != null) {
            handler.post(DispatchRunnable(16, this, counters))
        }
    }

    fun getDependentWorkIds(id: String?): ArrayList<String?> {
        val sql = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1)
        // A null id binds SQL NULL. Because "= NULL" never matches under SQL rules, the list comes
        // back empty.
        if (id == null) {
            sql.bindNull(1)
        } else {
            sql.bindString(1, id)
        }
        val database: androidx.room.RoomDatabase = target as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        // Room requires this check before a blocking query runs outside a suspending transaction.
        val cursor: Cursor = database.query(sql, null)
        return try {
            val result = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                // Null column values are kept as null entries rather than being skipped.
                result.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            result
        } finally {
            cursor.close()
            // The cursor is closed and the query returned to Room's pool even when reading throws.
            sql.release()
        }
    }

    override fun onResult(result: Boolean) {
        val img = ChooseMimeType.img
        // A denied result does nothing. A granted one opens the picker from the ChatActivity in
        // target, with this handler wrapped as the callback.
        if (result) {
            MediaPicker.INSTANCE.choose(
                target as ChatActivity, 1,
                true,
                img ,
                false,
                0,
                DispatchCallback(this,11)
            )
        }
    }



    override fun toString(): String {
        return when (kind) {
            // Kind 10 expects target and delegate both to be Strings. It builds text from
            // "RomInfo{name=", target, and ", version=", then passes delegate and "}" to
            // appendAndBuild.
            10 -> StringBuilderUtils.appendAndBuild(
                StringBuilder("RomInfo{name=").append(target as String).append(", version="),
                delegate as String,
                "}"
            )
            else -> super.toString()
        }
    }




}
