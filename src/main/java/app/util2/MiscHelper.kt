/*
 * Gathers many unrelated callback, factory and listener interfaces into one class whose
 * constructor `type` selects behaviour in transform, i0 and onSuccess. The main working paths
 * convert assorted values to java.sql.Timestamp when type is 6, point a MediaExtractor or
 * MediaMetadataRetriever at an AssetFileDescriptor's byte range, add system-window insets to a
 * view's padding, create SHA-256 digest holders for a pool, and record the app start time once
 * under the Assertions locks. Most camera-control and extractor overrides return fixed results:
 * futures completed at once, an empty Rect, an unseekable SeekMap, or -1 from read. The only
 * per-instance state is `type`, while onAppStart writes shared statics on Assertions.
 */
package app.util2

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Rect
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.util.Log
import android.view.GestureDetector
import android.view.View
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.FocusResult
import androidx.camera.core.ImageCapture.ScreenFlash
import androidx.camera.core.impl.InteropConfig
import androidx.camera.core.impl.SessionConfig
import androidx.core.view.InsetsWrapper
import androidx.fragment.app.PlainFragment
import app.memory.DigestHolder
import attach.AttachCallback
import chunk.ChunkIterator
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.util.NumberHelper
import com.alibaba.fastjson.util.TypeUtils
import com.bumptech.glide.util.pool.FactoryPools
import com.chat.base.net.entity.CommonResponse
import com.chat.base.views.ViewCallback
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.KindDispatcher
import com.google.android.material.internal.InsetsPaddingListener
import com.google.android.material.internal.InitialPadding
import com.google.common.util.concurrent.ListenableFuture
import edge.EdgeHandler
import function.ValueFunction
import futures.FutureUtils
import gesture.GestureListener
import io.reactivex.rxjava3.internal.jdk8.MiscUtils
import java.math.BigDecimal
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.sql.Timestamp
import java.util.Calendar
import java.util.Date
import java.util.NoSuchElementException
import java.util.concurrent.CopyOnWriteArrayList
import com.alibaba.fastjson.parser.JSONScanner
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import listing.ListItem
import logging.UploadCallback
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.extractor.SeekMap
import com.google.android.exoplayer2.extractor.SeekMap.Unseekable
import com.google.android.material.shape.ShapePath
import request.ResultListener
import seek.SeekHandler
import startup.Initializer
import timing.Assertions

/**
 * `type` is fixed at construction and is the only instance field, and transform, i0 and onSuccess
 * branch on it.
 */
open class MiscHelper(val type: Int) : androidx.camera.core.impl.InternalCameraControl, AttachCallback,
    kotlin.reflect.jvm.internal.impl.protobuf.Internal.EnumLiteMap<kotlin.reflect.jvm.internal.impl.protobuf.Internal.EnumLite>, com.alibaba.fastjson.util.ValueConverter,
    com.bumptech.glide.load.resource.bitmap.MediaInitializer<Any?>, FactoryPools.Factory<Any>, ViewCallback,
    ResultListener, SeekHandler, Initializer, ChunkIterator, EdgeHandler, ValueFunction, UploadCallback, InsetsPaddingListener {
    /**
     * Always reports that no further chunk exists, and the chunk start and end getters below throw
     * NoSuchElementException, so an iterator built on this never yields a chunk.
     */
    override fun next(): Boolean {
        return false
    }

    override fun onUploadSuccess(text: String?) {
        Log.d("Logan", "onSuccess: 日志上报成功:");
    }

    override fun onUploadFailure(text: String?) {
        Log.d("Logan", "onSuccess: 日志上报失败:" + text);
    }

    /**
     * Each call builds a new DigestHolder around a new SHA-256 MessageDigest, and a missing
     * algorithm is rethrown unchecked so the pool factory signature needs no throws clause.
     */
    override fun create(): Any {
        return try {
            DigestHolder(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    companion object {
        @JvmStatic
        fun toStringArray(channels: CopyOnWriteArrayList<*>?): Array<String?>? {
            if (channels == null || channels.size == 0) {
                return null
            }
            val list: CopyOnWriteArrayList<String?> = CopyOnWriteArrayList<String?>()
            var i = 0
            while (i < channels.size) {
                if (channels[i] != null) {
                    val entry = channels[i] as ListItem
                    if (!TextUtils.isEmpty(entry.text)) {
                        list.add(entry.text)
                    }
                }
                i++
            }
            // The array is sized to the collected count, so toArray fills it in place instead of
            // allocating a new one.
            val strings = arrayOfNulls<String>(list.size)
            list.toArray(strings)
            return strings
        }
    }

    /**
     * Answers every number with ProtoBuf.MemberKind.valueOf, whatever `type` is.
     */
    override fun findValueByNumber(number: Int): kotlin.reflect.jvm.internal.impl.protobuf.Internal.EnumLite? {
        return ProtoBuf.MemberKind.valueOf(number)
    }

    /**
     * The torch request completes immediately with a null result.
     */
    override fun enableTorch(torch: Boolean): ListenableFuture<Void> {
        return FutureUtils.immediateFuture(null)
    }

    // Type 6 converts the value to a Timestamp; other types return it unchanged.
    override fun transform(value: Any?): Any? {
        when (type) {
            6 -> {
                // Stays null when value is null, so a null input returns null.
                var timestamp: Timestamp? = null
                if (value != null) {
                    if (value is Calendar) {
                        timestamp = Timestamp(value.timeInMillis)
                    } else if (value is Timestamp) {
                        timestamp = value
                    } else if (value is Date) {
                        timestamp = Timestamp(value.time)
                    } else {
                        // A BigDecimal goes through TypeUtils.longExtractValue and any other Number through toLong().
                        // Any other non-String type keeps 0 and ends as Timestamp(0).
                        var millis: Long = if (value is BigDecimal) TypeUtils.longExtractValue(value)
                        else if (value is Number) value.toLong() else 0L
                        if (value is String) {
                            var s: String = value
                            // An empty string, "null" or "NULL" returns the still-null timestamp
                            // instead of throwing.
                            if (s.length == 0 || "null" == s || "NULL" == s) {
                                return timestamp
                            }
                            // A 9- or 6-digit all-zero fraction is cut together with its dot, so
                            // "2020-01-02 03:04:05.000000000" becomes the 19-character "2020-01-02
                            // 03:04:05", which skips the fixed-width branch and goes to the number
                            // or ISO check.
                            if (s.endsWith(".000000000")) {
                                s = s.substring(0, s.length - 10)
                            } else if (s.endsWith(".000000")) {
                                s = s.substring(0, s.length - 7)
                            }
                            // Only the exact 29-character form yyyy-MM-dd HH:mm:ss.nnnnnnnnn is
                            // parsed by hand, with separators at indexes 4, 7, 10, 13, 16 and 19
                            // and nine fraction digits at 20 to 28.
                            if (s.length == 29 && s[4] == '-' && s[7] == '-' && s[10] == ' '
                                && s[13] == ':' && s[16] == ':' && s[19] == '.') {
                                val y0 = s[0]
                                val y1 = s[1]
                                val y2 = s[2]
                                val y3 = s[3]
                                // The four year digits are folded by nested MiscUtils.digitStep
                                // calls seeded with the first digit times 1000 and passing weights
                                // 100 and 10, then the last digit is added; if any character is
                                // not a digit the year becomes -1.
                                val year = if (y0 >= '0' && y0 <= '9' && y1 >= '0' && y1 <= '9'
                                    && y2 >= '0' && y2 <= '9' && y3 >= '0' && y3 <= '9')
                                    y3.code - 48 + MiscUtils.digitStep(y2.code, 48, 10,
                                        MiscUtils.digitStep(y1.code, 48, 100, (y0.code - 48) * 1000)) else -1
                                val month = NumberHelper.twoDigits(s[5], s[6])
                                val day = NumberHelper.twoDigits(s[8], s[9])
                                val hour = NumberHelper.twoDigits(s[11], s[12])
                                val minute = NumberHelper.twoDigits(s[14], s[15])
                                val second = NumberHelper.twoDigits(s[17], s[18])
                                val n0 = s[20]
                                val n1 = s[21]
                                val n2 = s[22]
                                val n3 = s[23]
                                val n4 = s[24]
                                val n5 = s[25]
                                val n6 = s[26]
                                val n7 = s[27]
                                val n8 = s[28]
                                // The nine fraction digits are folded the same way with weights
                                // from 10^8 down to 1, giving nanoseconds, or -1 if any is not a
                                // digit.
                                val nanos = if (n0 >= '0' && n0 <= '9' && n1 >= '0' && n1 <= '9'
                                    && n2 >= '0' && n2 <= '9' && n3 >= '0' && n3 <= '9'
                                    && n4 >= '0' && n4 <= '9' && n5 >= '0' && n5 <= '9'
                                    && n6 >= '0' && n6 <= '9' && n7 >= '0' && n7 <= '9'
                                    && n8 >= '0' && n8 <= '9')
                                    n8.code - 48 + MiscUtils.digitStep(n7.code, 48, 10,
                                        MiscUtils.digitStep(n6.code, 48, 100,
                                            MiscUtils.digitStep(n5.code, 48, 1000,
                                                MiscUtils.digitStep(n4.code, 48, 10000,
                                                    MiscUtils.digitStep(n3.code, 48, 100000,
                                                        MiscUtils.digitStep(n2.code, 48, 1000000,
                                                            MiscUtils.digitStep(n1.code, 48, 10000000,
                                                                (n0.code - 48) * 100000000))))))) else -1
                                // java.sql.Timestamp counts the year from 1900 and the month from
                                // 0, so "2024-03-05 …" passes year 124 and month 2.
                                return Timestamp(year - 1900, month - 1, day, hour, minute, second, nanos)
                            }
                            // When TypeUtils.isNumber accepts the string, it is read as epoch milliseconds.
                            // Anything else must parse as an ISO date, or a JSONException is
                            // thrown.
                            if (TypeUtils.isNumber(s)) {
                                millis = java.lang.Long.parseLong(s)
                            } else {
                                val parser = JSONScanner(s)
                                if (!parser.scanISO8601DateIfMatch(false)) {
                                    throw JSONException("can not cast to Timestamp, value : " + s)
                                }
                                // After a match the scanner's calendar holds the parsed date, and
                                // its epoch milliseconds become the timestamp.
                                millis = parser.calendar.time.time
                            }
                        }
                        // Reached for numbers, numeric or ISO strings and other objects; for
                        // example an Integer 1000 gives a Timestamp one second after the epoch.
                        timestamp = Timestamp(millis)
                    }
                }
                return timestamp
            }
            else -> return value
        }
    }

    override fun addInteropConfig(config: InteropConfig) {

    }

    /**
     * Returns 1 whatever the inputs are.
     */
    fun getScale(f: Float, f2: Float): Float {
        return 1f
    }

    /**
     * True only for LegacyCompatHelper instances, including its subclasses.
     */
    fun isLegacyCompat(): Boolean {
        return this is LegacyCompatHelper
    }

    /**
     * data must be an AssetFileDescriptor, and a null extractor or descriptor throws. Offset and
     * length limit reading to that asset's range within the file.
     */
    override fun initializeExtractor(mediaExtractor: MediaExtractor?, data: Any?) {
        val assetFileDescriptor = data as AssetFileDescriptor?
        mediaExtractor!!.setDataSource(assetFileDescriptor!!.fileDescriptor, assetFileDescriptor.startOffset, assetFileDescriptor.length)
    }

    override fun initializeRetriever(mediaMetadataRetriever: MediaMetadataRetriever?, data: Any?) {
        // Like initializeExtractor, this reads only the asset's offset and length within the file,
        // and a null retriever or descriptor throws.
        val assetFileDescriptor = data as AssetFileDescriptor?
        mediaMetadataRetriever!!.setDataSource(assetFileDescriptor!!.fileDescriptor, assetFileDescriptor.startOffset, assetFileDescriptor.length)
    }

    /**
     * Draws a straight edge to (length, 0); center and interpolation do not change the path.
     */
    fun applyOffset(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
        shapePath.lineTo(length, 0f)
    }

    override fun addZslConfig(config: SessionConfig.Builder) {

    }

    /**
     * Zoom requests complete immediately with a null result.
     */
    override fun setZoomRatio(ratio: Float): ListenableFuture<Void> {
        return FutureUtils.immediateFuture(null)
    }

    /**
     * Reports an unknown duration (C.TIME_UNSET) and offers no seek points, so playback from this
     * extractor cannot seek.
     */
    override fun createSeekMap(): SeekMap {
        return Unseekable(C.TIME_UNSET)
    }

    override fun setScreenFlash(callback: ScreenFlash) {

    }

    override fun clearInteropConfig() {

    }

    private fun onLogStart(cardinalityType: Int, msg: String?) {

    }

    override fun i0(code: Int, msg: String?) {
        when (type) {

        }
    }

    private fun onLogEnd(cardinalityType: Int, msg: String?) {

    }

    override fun onAttachFragment(fragment: PlainFragment) {

    }

    override fun decrementVideoUsage() {

    }

    override fun applyInsets(view: View?, insets: InsetsWrapper, padding: InitialPadding): InsetsWrapper {
        // The passed InitialPadding is changed in place, so calling this again with the same
        // object adds the insets again.
        val bottom = padding.bottom
        padding.bottom = bottom + insets.getSystemWindowInsetBottom()
        // view must be non-null, and its layout direction decides which side inset goes to start
        // and which to end.
        val isLayoutRtl =
            view!!.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val insetLeft = insets.getSystemWindowInsetLeft()
        val insetRight = insets.getSystemWindowInsetRight()
        // In LTR the left inset is added to start and the right to end, and in RTL they swap; for
        // example start 16 with a left inset of 10 in LTR becomes 26, while top padding is never
        // changed.
        padding.start += if (isLayoutRtl) insetRight else insetLeft
        padding.end += if (isLayoutRtl) insetLeft else insetRight
        view.setPaddingRelative(
            padding.start,
            padding.top,
            padding.end,
            padding.bottom
        )
        // The insets come back unchanged, so views further down also receive them.
        return insets
    }

    /**
     * Fixes type at 13 and builds a GestureDetector with a GestureListener bound to this instance.
     */
    constructor(context: Context, dispatcher: KindDispatcher) : this(13) {
        GestureDetector(
            context,
            GestureListener(
                this,
                0
            )
        )
    }

    override fun startSeek(targetGranule: Long) {

    }

    override fun startFocusAndMetering(action: FocusMeteringAction): ListenableFuture<FocusResult> {
        // Focus requests resolve immediately with a newly built FocusResult.
        return FutureUtils.immediateFuture(FocusResult())
    }

    override fun getSensorRect(): Rect {
        // Returns an empty Rect with all edges at zero.
        return Rect()
    }

    override fun read(input: ExtractorInput): Long {
        // Always returns -1 from read.
        return -1L
    }

    override fun getChunkStartTimeUs(): Long {
        throw NoSuchElementException()
    }

    override fun getInteropConfig(): InteropConfig? {
        return null
    }

    override fun getChunkEndTimeUs(): Long {
        throw NoSuchElementException()
    }

    override fun onAppStart() {
        // The outer Assertions.lock is held for the whole method, so two callers cannot both pass
        // the started check; only the first call stores startTime, and later calls return early.
        synchronized(Assertions.lock) {
            val lock = Assertions.stateLock
            synchronized(lock) {
                if (Assertions.started) {
                    return
                }
            }
            // The clock is read outside stateLock but still inside the outer lock, so other
            // readers of stateLock are not blocked while the time is taken.
            val clock = Assertions.now()
            // startTime is written before started becomes true under the same lock, so a reader
            // that sees started also sees the recorded time.
            synchronized(lock) {
                Assertions.startTime = clock
                Assertions.started = true
            }
        }
    }

    override fun onSuccess(result: Any?) {
        // Every branch casts result to CommonResponse, so a non-null result of another type throws
        // ClassCastException.
        when (type) {
            15 -> {
                val response = result as CommonResponse?
            }
            else -> {
                val response = result as CommonResponse?
            }
        }
    }

    override fun setFlashMode(flashMode: Int) {

    }

}
