/*
 * Resolves DNS over HTTP against cached server lists, and in the same class stores sticker rows in
 * SQLite and implements several listener, codec and converter interfaces, many with empty bodies
 * or fixed return values. requestWithRetry drives a lookup: doHttpRequest opens a GET connection
 * through openGetConnection, attaches pending counters from DnsCache as request headers, reads the
 * body with readResponse and fills the shared DnsResult in place. The status code then either ends
 * the loop or picks the next URL through resolveHost or retryOnError, and a request that throws
 * calls updateHostScore to rescore the cached server lists. Counters live in DnsCache.countMap
 * under keys built from serverHost, queryType, host and a tag, so every writer and reader must
 * pass them in the same order. The sticker methods read and write sticker_tab on DatabaseManager's
 * secondary database, and saveStickers wraps the writes in one transaction.
 */
package app.dns

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.text.TextUtils
import android.util.Log
import androidx.camera.camera2.internal.ZslAddOn
import androidx.camera.core.impl.SessionConfig
import callback.ResultCallback
import chat.ChatListener
import codec.CodecListSource
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.util.ValueConverter
import com.alibaba.fastjson.util.TypeUtils
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.chat.base.entity.StickerEntity
import com.google.android.material.R
import com.google.common.base.MappingFunction
import database.DatabaseManager
import dnslog.Logger
import dnsmodel.DnsResult
import dnsmodel.DnsServer
import dnsmodel.DnsStats
import dnsutil.UrlBuilder
import events.EventListener
import extractor.EmptyTrackOutput
import extractor.SeekMap
import extractor.Session
import extractor.TrackOutput
import httpdns.DnsCache
import httpdns.DnsConfig
import httpdns.ResponseHandler
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL
import java.sql.Date
import java.sql.Time
import java.sql.Timestamp
import java.util.Arrays
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.HttpsURLConnection
import utils.ListUtils
import com.alibaba.fastjson.parser.JSONScanner as DateScanner
import provider.ProviderItem
import provider.ProviderListener
import com.google.android.material.shape.ShapeAppearanceModel
import strings.StringUtils
import theme.ColorAttrs
import logging.UploadCallback
import validation.RotationUtils

/**
 * kind picks the branch of transform. 6 converts a value to java.sql.Date, and 12 tests a
 * Constructor for a String parameter. Any other value, including 0 from getInstance and 11 from
 * createCalendarItemStyle, tests whether a Class is one of the java.sql date types.
 */
open class DnsResolver(@JvmField val kind: Int) :
    ZslAddOn, ValueConverter, Lifecycle, MappingFunction<Any?, Any?>, EventListener, CodecListSource, ResultCallback,
    UploadCallback, ChatListener, Session, ProviderListener {

    companion object {
        /**
         * Volatile so that double-checked locking in getInstance publishes a fully built object.
         * verifier is written before INSTANCE, so a thread that reads a non-null INSTANCE also
         * sees the verifier.
         */
        @Volatile
        @JvmField
        var INSTANCE: DnsResolver? = null

        /**
         * Written only by getInstance and read by both open*Connection methods for HTTPS
         * connections. It stays null until getInstance has run once.
         */
        @Volatile
        @JvmField
        var verifier: DnsHostnameVerifier? = null

        /**
         * The first check skips the lock once the instance exists. The second check, inside the
         * lock, stops two threads that both saw null from each building a resolver.
         */
        @JvmStatic
        fun getInstance(): DnsResolver {
            if (INSTANCE == null) {
                synchronized(DnsResolver::class.java) {
                    if (INSTANCE == null) {
                        val resolver = DnsResolver(0)
                        val hostnameVerifier = DnsHostnameVerifier()
                        // The same name that openGetConnection and openPostConnection put in the
                        // Host header, so the verifier and the request name one host.
                        hostnameVerifier.host = "dns.alidns.com"
                        verifier = hostnameVerifier
                        INSTANCE = resolver
                    }
                }
            }
            return INSTANCE!!
        }

        @JvmStatic
        fun resolveHost(serverIndex: Int, url: String?): String? {
            // serverIndex is an index into the cached server list. A missing server or an invalid address
            // gives null.
            val server = DnsCache.serverAt(serverIndex)
            // A URL is built only when the server exists and its host passes
            // RotationUtils.isValid. requestWithRetry passes its attempt number here, so the first
            // retry uses server 0 and the second uses server 1.
            if (server != null) {
                val ip = server.host
                if (RotationUtils.isValid(ip)) return UrlBuilder.buildUrl(ip, url)
            }
            return null
        }

        /**
         * Reports through result instead of a return value. On success it sets costMs, statusCode,
         * date and body. On any exception those fields keep whatever they held before,
         * DnsCache.failed becomes true and the server is penalised through updateHostScore.
         */
        @JvmStatic
        fun doHttpRequest(
            reqUrl: String?,
            serverHost: String,
            queryType: String?,
            host: String?,
            server: DnsServer,
            result: DnsResult,
            stats: DnsStats?,
        ) {
            // Serialises calls that pass the same String object as serverHost. Calls for different
            // objects run in parallel.
            synchronized(serverHost) {
                try {
                    val connection = openGetConnection(reqUrl)
                    Logger.debug("HttpRequestURL:$reqUrl")

                    // takeIf drops a score of zero or below, so no c header is sent for it. A
                    // score above 5000 is capped, so 7312.5 is sent as "5000.0" and 12.0 is sent
                    // as "12.0". clearCount is then called on the same key.
                    DnsCache.scoreOf(serverHost, queryType, host).takeIf { it > 0f }?.also { score ->
                        connection!!.setRequestProperty("c", (if (score > 5000f) 5000f else score).toString())
                        DnsCache.clearCount(serverHost, queryType, host, "c")
                    }

                    // The se and ne headers are attached only when stats is given. After a header
                    // is sent, the cached entry is cleared and the matching stats counter is set
                    // back to 0, so the next request counts from zero.
                    if (stats != null) {
                        // Gives 0 when the map is empty, when the key is absent, or when the value
                        // is not an Int, because the failed cast is caught. requestWithRetry
                        // stores se as an Int, so a stored count survives the cast.
                        val seCount = try {
                            val counts = DnsCache.countMap
                            if (counts != null && counts.size > 0) {
                                val value = counts[UrlBuilder.buildKey(serverHost, queryType, host, "se")]
                                if (value != null) value as Int else 0
                            } else {
                                0
                            }
                        } catch (e: Exception) {
                            0
                        } catch (e: Error) {
                            0
                        }
                        if (seCount > 0) {
                            connection!!.setRequestProperty("se", seCount.toString())
                            DnsCache.clearCount(serverHost, queryType, host, "se")
                            stats.seCount.set(0)
                        }
                        // The ne entry is written by updateHostScore after a request throws, so a
                        // count from a failed request rides on the next request's header.
                        val neCount = try {
                            val counts = DnsCache.countMap
                            if (counts != null && counts.size > 0) {
                                val value = counts[UrlBuilder.buildKey(serverHost, queryType, host, "ne")]
                                if (value != null) value as Int else 0
                            } else {
                                0
                            }
                        } catch (e: Exception) {
                            0
                        } catch (e: Error) {
                            0
                        }
                        if (neCount > 0) {
                            connection!!.setRequestProperty("ne", neCount.toString())
                            DnsCache.clearCount(serverHost, queryType, host, "ne")
                            stats.neCount.set(0)
                        }
                    }

                    // The timing covers connect plus reading the status line, not the body.
                    // Integer division truncates, so 48_900_000 ns becomes 48 ms.
                    val t0 = System.nanoTime()
                    connection!!.connect()
                    val code = connection.responseCode
                    val t1 = System.nanoTime()
                    // Cleared once any status code comes back, including non-200 codes, so the
                    // flag tracks transport failure, not HTTP errors.
                    DnsCache.failed.set(false)

                    val body = readResponse(connection, code, stats)
                    val elapsed = (t1 - t0) / 1_000_000L
                    val serverTime = connection.date

                    // A non-empty S header replaces DnsCache.tag. An absent header leaves the old
                    // tag in place.
                    connection.getHeaderField("S").takeIf { !TextUtils.isEmpty(it) && !TextUtils.equals("", it) }
                        ?.let { DnsCache.tag = it }
                    // A Cv value that is not a number makes toLong throw, and the request then
                    // takes the failure path below. If baseVersion is 0 or the new value is at
                    // most baseVersion, only lastUpdate is stamped. With baseVersion 3, "3" stamps
                    // lastUpdate and "4" calls DnsCache.reset().
                    connection.getHeaderField("Cv").takeIf { !TextUtils.isEmpty(it) && !TextUtils.equals("", it) }
                        ?.let {
                            val newVer = it.toLong()
                            DnsCache.version = newVer
                            if (DnsCache.baseVersion == 0L || newVer <= DnsCache.baseVersion) {
                                DnsCache.lastUpdate = System.nanoTime()
                            } else {
                                DnsCache.reset()
                            }
                        }

                    Logger.debug("HttpRequestData:$body")

                    // These fields are written last, so requestWithRetry never sees a new status
                    // code paired with a stale body.
                    result.costMs = elapsed
                    result.statusCode = code
                    result.date = serverTime
                    result.body = body
                } catch (e: Exception) {
                    DnsCache.failed.set(true)
                    updateHostScore(serverHost, queryType, host, server, stats)
                    Logger.debug("setEnableIPv6:false")
                    Logger.error("HttpRequestDataError:$e")
                }
            }
        }

        /**
         * Records a failed request. The ne and request counters rise, and the ne count is stored
         * in countMap, where the next doHttpRequest for the same key sends it as a header. The
         * scores in the cached list that matches server.type are then adjusted.
         */
        @JvmStatic
        fun updateHostScore(
            serverHost: String?,
            queryType: String?,
            host: String?,
            server: DnsServer,
            stats: DnsStats?,
        ) {
            if (stats != null) {
                stats.neCount.incrementAndGet()
                stats.requestCount.incrementAndGet()
                val neCount = stats.neCount.toInt()
                // Stored as an Int so that the Int cast in doHttpRequest accepts it.
                DnsCache.countMap[UrlBuilder.buildKey(serverHost, queryType, host, "ne")] = neCount
            }

            // Only temp_ipv4, temp_ipv6 and temp_host select a list. Any other type, or one that
            // fails RotationUtils.isValid, leaves every score unchanged.
            val cacheType = server.type
            val cache: CopyOnWriteArrayList<DnsServer>? = try {
                if (RotationUtils.isValid(cacheType)) {
                    when (cacheType) {
                        "temp_ipv4" -> DnsCache.ipv4List
                        "temp_ipv6" -> DnsCache.ipv6List
                        "temp_host" -> DnsCache.hostList
                        else -> null
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            } catch (e: Error) {
                null
            }

            // The failed server is penalised, the others slowly recover.
            if (RotationUtils.isNotEmpty(cache) && cache != null) {
                for (item in cache) {
                    if (item != null) {
                        val oldScore = item.score
                        // Entries are matched by host string, so every entry that shares the
                        // failed host gets the penalty, for example 150.0 becomes 350.0.
                        if (TextUtils.equals(item.host, server.host)) {
                            item.score = oldScore + 200.0f
                            continue
                        }
                        // A higher score counts against a server, so the decay lets the others
                        // drift back: 100.0 becomes 98.0 per failure seen.
                        item.score = (oldScore * 0.98).toFloat()
                    }
                }
            }
        }

        /**
         * Returns null if URL parsing or openConnection throws before the assignment.
         * doHttpRequest's !! then throws into its own catch, and httpGet returns null.
         */
        @JvmStatic
        fun openGetConnection(urlStr: String?): HttpURLConnection? {
            var connection: HttpURLConnection? = null
            try {
                // openConnection does not connect, so every property below is set before any
                // network traffic.
                connection = URL(urlStr).openConnection() as HttpURLConnection?
                if (connection != null) {
                    connection.requestMethod = "GET"
                    connection.instanceFollowRedirects = false
                    // Connect timeout comes from DnsConfig in seconds, so 3 gives 3000 ms. The
                    // read timeout is fixed at 5000 ms.
                    connection.connectTimeout = DnsConfig.timeoutSeconds * 1000
                    connection.readTimeout = 5000
                    connection.setRequestProperty("Connection", "Keep-Alive")
                    connection.setRequestProperty("Charset", "UTF-8")
                    // The Host header is fixed whatever address the URL holds, so a URL built from
                    // a server IP still names that host.
                    connection.setRequestProperty("Host", "dns.alidns.com")
                    if (connection is HttpsURLConnection) {
                        connection.hostnameVerifier = verifier
                    }
                }
            } catch (e: Exception) {
                // the connection is returned as far as it was set up
            } catch (e: Error) {
                // the connection is returned as far as it was set up
            }
            return connection
        }

        /**
         * Same setup as openGetConnection, but for a JSON POST with output enabled, caching off
         * and both timeouts fixed at 5000 ms.
         */
        @JvmStatic
        fun openPostConnection(urlStr: String?): HttpURLConnection? {
            var connection: HttpURLConnection? = null
            try {
                connection = URL(urlStr).openConnection() as HttpURLConnection?
                if (connection != null) {
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.doInput = true
                    connection.useCaches = false
                    connection.instanceFollowRedirects = false
                    connection.connectTimeout = 5000
                    connection.readTimeout = 5000
                    connection.setRequestProperty("Accept", "*/*")
                    connection.setRequestProperty("Connection", "keep-alive")
                    connection.setRequestProperty("Charset", "UTF-8")
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                    connection.setRequestProperty("Host", "dns.alidns.com")
                    if (connection is HttpsURLConnection) {
                        connection.hostnameVerifier = verifier
                    }
                }
            } catch (e: Exception) {
                // the connection is returned as far as it was set up
            } catch (e: Error) {
                // the connection is returned as far as it was set up
            }
            return connection
        }

        /**
         * A non-200 code reads the error stream and increments errorCount. Every line gets "\n"
         * appended, so "a\r\nb" comes back as "a\nb\n". A read error stops reading and returns the
         * partial text, and a null stream gives "". The finally block closes the reader and
         * disconnects the connection.
         */
        @JvmStatic
        fun readResponse(connection: HttpURLConnection, code: Int, stats: DnsStats?): String {
            val body = StringBuffer()
            var reader: BufferedReader? = null
            try {
                // The status code alone picks the stream, so a 204 or a 301 is also read from the
                // error stream.
                val inputStream: InputStream? = if (code != 200) {
                    val errorStream = connection.errorStream
                    if (stats != null) {
                        stats.errorCount.incrementAndGet()
                    }
                    errorStream
                } else {
                    connection.inputStream
                }
                reader = BufferedReader(InputStreamReader(inputStream))
                while (true) {
                    val line = reader.readLine() ?: break
                    body.append(line)
                    body.append("\n")
                }
            } catch (e: Exception) {
                // whatever was read so far is returned
            } catch (e: Error) {
                // whatever was read so far is returned
            } finally {
                // Close errors are swallowed so that the partial body is still returned.
                try {
                    reader?.close()
                    connection.disconnect()
                } catch (e: IOException) {
                }
            }
            return body.toString()
        }

        /**
         * Returns the body only for 200, "" for any other code and null when anything throws,
         * including a null connection. Callers can therefore tell a bad status from a transport
         * failure.
         */
        @JvmStatic
        fun httpGet(url: String?): String? {
            return try {
                val connection = openGetConnection(url)!!
                Logger.debug("getHttpResponse:$url")
                connection.connect()
                val code = connection.responseCode
                val body = readResponse(connection, code, null)
                DnsCache.failed.set(false)
                Logger.debug("getHttpResponse:$body")
                // The failed flag was already cleared above, even for a non-200 code.
                if (code == 200) body else ""
            } catch (e: Exception) {
                DnsCache.failed.set(true)
                Logger.error("getHttpResponseError:$e")
                null
            }
        }

        /**
         * serverIndex is the attempt number from requestWithRetry, so the fallback server follows
         * the retry count.
         */
        @JvmStatic
        fun retryOnError(
            url: String?,
            queryType: String?,
            host: String?,
            result: DnsResult,
            serverIndex: Int,
        ): String? {
            try {
                val body = result.body
                // An expired timestamp is retried on the same server host with a refreshed URL. An
                // unauthorised body gives null, meaning no retry. Any other body falls back to the
                // server at index serverIndex.
                if (body.contains("Ts is expired")) {
                    val server = DnsCache.serverAt(serverIndex)
                    if (server != null) {
                        val serverHost = server.host
                        if (RotationUtils.isValid(serverHost)) {
                            // result.date is the server's Date header from the last doHttpRequest,
                            // which gives refreshUrl the server's clock for the new timestamp.
                            val updatedUrl = DnsCache.refreshUrl(queryType, serverHost, host, result.date)
                            if (!RotationUtils.isValid(updatedUrl)) return null
                            return updatedUrl
                        }
                    }
                } else if (!body.contains("User is unauthorized")) {
                    // An unauthorised body skips this branch and falls through to null, which
                    // makes requestWithRetry stop.
                    return resolveHost(serverIndex, url)
                }
                return null
            } catch (e: Exception) {
                return null
            } catch (e: Error) {
                return null
            }
        }

        /**
         * Columns are looked up by name. The platform column is not read, so the entity does not
         * record which platform row it came from.
         */
        @JvmStatic
        fun readSticker(cursor: Cursor): StickerEntity {
            val entity = StickerEntity()
            entity.emojiId = cursor.getInt(cursor.getColumnIndex("emoji_id"))
            entity.emojiUrl = cursor.getString(cursor.getColumnIndex("emoji_url"))
            entity.sort = cursor.getInt(cursor.getColumnIndex("sort"))
            entity.version = cursor.getString(cursor.getColumnIndex("version"))
            return entity
        }

        /**
         * Throws IllegalArgumentException for a styleResId of 0 and for any negative inset. The
         * insets are read in Rect order: left, top, right, bottom.
         */
        @JvmStatic
        fun createCalendarItemStyle(context: Context, styleResId: Int): DnsResolver {
            androidx.core.util.Preconditions.checkArgument(styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0")
            val attributes = context.obtainStyledAttributes(styleResId, R.styleable.MaterialCalendarItem)
            val insetLeft = attributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetLeft, 0)
            val insetTop = attributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetTop, 0)
            val insetRight = attributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetRight, 0)
            val insetBottom = attributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetBottom, 0)
            val rect = Rect(insetLeft, insetTop, insetRight, insetBottom)
            ColorAttrs.resolveColor(context, attributes, R.styleable.MaterialCalendarItem_itemFillColor)
            ColorAttrs.resolveColor(context, attributes, R.styleable.MaterialCalendarItem_itemTextColor)
            ColorAttrs.resolveColor(context, attributes, R.styleable.MaterialCalendarItem_itemStrokeColor)
            attributes.getDimensionPixelSize(R.styleable.MaterialCalendarItem_itemStrokeWidth, 0)
            ShapeAppearanceModel.builder(
                context,
                attributes.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearance, 0),
                attributes.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearanceOverlay, 0),
            ).build()
            // Recycled before the inset checks, so the TypedArray is released even when a check
            // throws.
            attributes.recycle()
            // kind 11 falls into transform's else branch, so this instance tests a Class against
            // the java.sql date types.
            val dnsResolver = DnsResolver(11)
            androidx.core.util.Preconditions.checkArgumentNonnegative(rect.left)
            androidx.core.util.Preconditions.checkArgumentNonnegative(rect.top)
            androidx.core.util.Preconditions.checkArgumentNonnegative(rect.right)
            androidx.core.util.Preconditions.checkArgumentNonnegative(rect.bottom)
            return dnsResolver
        }

        /**
         * A null entity gives an empty ContentValues. platform is stored as 1 or 0, matching the
         * platform = 0/1 filters in the queries.
         */
        @JvmStatic
        fun toContentValues(entity: StickerEntity?, platform: Boolean): ContentValues {
            val contentValues = ContentValues()
            if (entity == null) return contentValues
            contentValues.put("emoji_id", entity.emojiId)
            contentValues.put("emoji_url", entity.emojiUrl)
            contentValues.put("sort", entity.sort)
            contentValues.put("version", entity.version)
            contentValues.put("platform", if (platform) 1 else 0)
            return contentValues
        }

        /**
         * Reads the metadata row (emoji_id -1, platform 0) that saveStickers writes. It returns ""
         * when there is no dispatcher or no such row, and only the first matching row is used.
         */
        @JvmStatic
        fun getDefaultVersion(): String? {
            if (DatabaseManager.helper.dispatcher() == null) return ""
            val db = DatabaseManager.helper.dispatcher().secondary as SQLiteDatabase
            var sticker: StickerEntity? = null
            val cursor = db.rawQuery("select * from sticker_tab where emoji_id = -1 and platform = 0", null)
            if (cursor != null) {
                if (cursor.moveToFirst()) sticker = readSticker(cursor)
                cursor.close()
            }
            return if (sticker != null) sticker.version else ""
        }

        /**
         * Same as getDefaultVersion, but for the platform = 1 metadata row.
         */
        @JvmStatic
        fun getPlatformVersion(): String? {
            if (DatabaseManager.helper.dispatcher() == null) return ""
            val db = DatabaseManager.helper.dispatcher().secondary as SQLiteDatabase
            var sticker: StickerEntity? = null
            val cursor = db.rawQuery("select * from sticker_tab where emoji_id = -1 and platform = 1", null)
            if (cursor != null) {
                if (cursor.moveToFirst()) sticker = readSticker(cursor)
                cursor.close()
            }
            return if (sticker != null) sticker.version else ""
        }

        /**
         * Rows are matched on emoji_id and platform together, so the same emojiId can hold
         * separate rows for each platform. If toContentValues throws, the empty ContentValues is
         * passed on.
         */
        @JvmStatic
        fun updateSticker(entity: StickerEntity, platform: Boolean) {
            val whereArgs = arrayOf(entity.emojiId.toString(), if (platform) "1" else "0")
            var values = ContentValues()
            try {
                values = toContentValues(entity, platform)
            } catch (e: Exception) {
            }
            DatabaseManager.helper.dispatcher().updateRows("sticker_tab", values, "emoji_id=? AND platform=?", whereArgs)
        }
    }

    /**
     * Makes at most two passes over the server host. A 200 or any other positive code besides 500
     * and 401 returns result. 500 and 0 move on to the server at the attempt index, and 401 goes
     * through retryOnError. For example, 500 then 200 returns the 200 result, and 500 twice
     * returns result holding 500. It returns null for an invalid baseUrl or queryType, or when no
     * next URL is found.
     */
    fun requestWithRetry(
        baseUrl: String?,
        server: DnsServer,
        queryType: String?,
        host: String?,
        result: DnsResult,
    ): DnsResult? {
        if (!RotationUtils.isValid(baseUrl)) return null
        if (!RotationUtils.isValid(queryType)) return null
        var currentUrl: String? = baseUrl
        var finalResult: DnsResult? = null

        // A negative status code matches neither branch below, so the second pass repeats the same
        // URL.
        for (attempt in 0..1) {
            // currentUrl becomes null when resolveHost or retryOnError finds nothing, and the next
            // pass then returns null at once.
            val url = currentUrl ?: return null

            var stats: DnsStats? = null
            var serverHost: String? = null
            try {
                stats = result.stats
                serverHost = server.host
                // Called for its side effect: it sets verifier before openGetConnection reads it.
                getInstance()
                // The argument order is (serverHost, queryType, host). doHttpRequest builds its
                // counter keys in that order, and the keys written below use the same order, so
                // both sides address the same counters.
                doHttpRequest(url, serverHost!!, queryType, host, server, result, stats)
            } catch (e: Exception) {
                break
            } catch (e: Error) {
                break
            }

            // Without stats, no response handling runs. The second pass repeats the same URL, and
            // result comes back after both passes.
            if (stats != null) {
                try {
                    val code = result.statusCode
                    ResponseHandler.handle(result, code)

                    when {
                        code > 0 -> {
                            when (code) {
                                // The cost stored under the c key is later read through
                                // DnsCache.scoreOf, and doHttpRequest sends it as the c header.
                                200 -> {
                                    val cost = result.costMs.toFloat()
                                    DnsCache.countMap[UrlBuilder.buildKey(serverHost, queryType, host, "c")] = cost
                                    // Smoothed response time of the server.
                                    try {
                                        // Weighted 30% new, 70% old. A 40 ms response on a score
                                        // of 100.0 gives 82.0.
                                        server.score = (cost * 0.3 + server.score * 0.7).toFloat()
                                    } catch (e: Exception) {
                                    } catch (e: Error) {
                                    }
                                    // A success clears the pending failure count, so no stale ne
                                    // header is sent on the next request.
                                    DnsCache.clearCount(serverHost, queryType, host, "ne")
                                    return result
                                }
                                // The server error count is stored under the se key, which
                                // doHttpRequest later sends as a header and resets.
                                500 -> {
                                    stats.seCount.incrementAndGet()
                                    DnsCache.countMap[UrlBuilder.buildKey(serverHost, queryType, host, "se")] = stats.seCount.toInt()
                                    currentUrl = resolveHost(attempt, url)
                                }
                                // A 401 body separates an expired timestamp, which gets a
                                // refreshed URL, from an unauthorised request, which gets null and
                                // ends the loop.
                                401 -> {
                                    stats.seCount.incrementAndGet()
                                    DnsCache.countMap[UrlBuilder.buildKey(serverHost, queryType, host, "se")] = stats.seCount.toInt()
                                    currentUrl = retryOnError(url, queryType, host, result, attempt)
                                }
                                else -> {
                                    // Any other positive code is counted as a server error but is
                                    // not retried.
                                    stats.seCount.incrementAndGet()
                                    DnsCache.countMap[UrlBuilder.buildKey(serverHost, queryType, host, "se")] = stats.seCount.toInt()
                                    return result
                                }
                            }
                        }
                        // A status code of 0 is treated like a 500 for choosing the next URL, but
                        // no se count is added.
                        code == 0 -> {
                            currentUrl = resolveHost(attempt, url)
                        }
                    }
                } catch (e: Exception) {
                    // An exception from the response handler or from the scoring ends the loop
                    // with the result as it stands.
                    return result
                } catch (e: Error) {
                    return result
                }
            }
            // Reached after a pass that did not return, so two non-returning passes hand back the
            // last result and not null.
            finalResult = result
        }
        return finalResult
    }

    /**
     * Every sticker is written inside one transaction, then the metadata row with emoji_id -1
     * records the list's version. An exception skips setTransactionSuccessful, so endTransaction
     * in finally rolls everything back.
     */
    @Synchronized
    fun saveStickers(stickers: List<StickerEntity>, platform: Boolean) {
        if (ListUtils.isEmpty(stickers)) return
        val db = DatabaseManager.helper
        try {
            (db.dispatcher().secondary as SQLiteDatabase).beginTransaction()
            for (i in stickers.indices) {
                insertOrUpdateSticker(stickers[i], platform)
            }
            val metadata = StickerEntity()
            metadata.emojiId = -1
            metadata.emojiUrl = ""
            // The version is taken from the last element, so callers must order the list with the
            // wanted version last.
            metadata.version = stickers[stickers.size - 1].version
            val currentVersion = if (platform) getPlatformVersion() else getDefaultVersion()
            // An empty version means no metadata row exists yet for this platform. The query runs
            // on the same connection, so it also sees rows written earlier in this transaction.
            if (TextUtils.isEmpty(currentVersion)) {
                insertOrUpdateSticker(metadata, platform)
            } else {
                updateSticker(metadata, platform)
            }
            (db.dispatcher().secondary as SQLiteDatabase).setTransactionSuccessful()
        } catch (e: Exception) {
            // the unfinished transaction is rolled back below
        } finally {
            // Checked because beginTransaction itself may have thrown, in which case there is no
            // transaction to end.
            val database = db.dispatcher().secondary as SQLiteDatabase
            if (database.inTransaction()) {
                database.endTransaction()
            }
        }
    }

    /**
     * Checks for an existing row with this emoji_id and platform, then updates it or inserts a new
     * one. Errors are logged and swallowed, so one bad row in saveStickers does not abort the
     * transaction. The method is synchronized on the instance, so a call from saveStickers
     * re-enters the lock it already holds.
     */
    @Synchronized
    fun insertOrUpdateSticker(entity: StickerEntity, platform: Boolean) {
        var values = ContentValues()
        try {
            values = toContentValues(entity, platform)
        } catch (e: Exception) {
        }
        var cursor: Cursor? = null
        try {
            val whereArgs = arrayOf(entity.emojiId.toString(), if (platform) "1" else "0")
            val db = DatabaseManager.helper
            cursor = (db.dispatcher().secondary as SQLiteDatabase).rawQuery("select * from sticker_tab where emoji_id = ? and platform = ?", whereArgs)
            // Logs that the row already exists before updating it.
            if (cursor != null && cursor.count > 0) {
                Log.d("Sticker", "当前sticker已存在，执行更新操作 ${entity.emojiId}")
                updateSticker(entity, platform)
            } else if ((db.dispatcher().secondary as SQLiteDatabase).insert("sticker_tab", null, values) <= 0L) {
                Log.e("Sticker", "Failed to insert sticker with emojiId ${entity.emojiId}")
            }
        } catch (e: Exception) {
            val message = e.message
            Log.e("Sticker", "数据库操作异常：$message")
        } finally {
            cursor?.close()
        }
    }

    /**
     * Returns false for every input, including null and "".
     */
    fun isSequenceEmpty(sequence: CharSequence?): Boolean = false

    override fun track(id: Int, type: Int): TrackOutput = EmptyTrackOutput()

    override fun get(index: Int): ProviderItem? = null

    override fun a() {}

    /**
     * kind 6: null, "", "null" and "NULL" give null. A numeric string or a Number is taken as
     * epoch milliseconds, so "1000" gives Date(1000). Any other string must parse as ISO 8601, and
     * a result of 0 ms or less throws JSONException. Types that are not handled, such as Boolean,
     * reach millis 0 and throw.
     */
    override fun transform(value: Any?): Any? {
        when (kind) {
            6 -> {
                var date: Date? = null
                if (value != null) {
                    // java.sql.Date is tested before java.util.Date because it is a subclass, so
                    // an existing java.sql.Date is returned as the same object.
                    if (value is Date) {
                        date = value
                    } else if (value is java.util.Date) {
                        date = Date(value.time)
                    } else if (value is Calendar) {
                        date = Date(value.timeInMillis)
                    } else {
                        var millis: Long = if (value is BigDecimal) {
                            TypeUtils.longExtractValue(value)
                        } else if (value is Number) {
                            value.toLong()
                        } else {
                            0L
                        }
                        // millis was already set to 0 for a String, so this block must overwrite
                        // it, otherwise every string would be rejected below.
                        if (value is String) {
                            if (value.length == 0 || "null" == value || "NULL" == value) {
                                return date
                            }
                            if (TypeUtils.isNumber(value)) {
                                millis = value.toLong()
                            } else {
                                val scanner = DateScanner(value)
                                if (!scanner.scanISO8601DateIfMatch(false)) {
                                    throw JSONException("can not cast to Timestamp, value : $value")
                                }
                                millis = scanner.calendar.time.time
                            }
                        }
                        // Rejects epoch 0 itself, so "0" throws even though it is a valid number.
                        if (millis <= 0L) {
                            throw JSONException(StringUtils.concat("can not cast to Date, value : ", value))
                        }
                        date = Date(millis)
                    }
                }
                return date
            }
            // value must be a Constructor, otherwise the cast throws ClassCastException. The
            // result is true when any parameter type is String.
            12 -> return Arrays.asList(*(value as Constructor<*>).parameterTypes).contains(String::class.java)
            else -> {
                // Uses exact class equality, so java.util.Date and subclasses of the three
                // java.sql types give false.
                val type = value as Class<*>
                return type == Date::class.java || type == Time::class.java || type == Timestamp::class.java
            }
        }
    }

    /**
     * Returns a new empty list on each call.
     */
    override fun b(): Any? = ArrayList<Any?>()

    /**
     * The failure log includes the date argument, while the success log below leaves it out.
     */
    override fun onUploadFailure(date: String) {
        Log.d("Logan", "onSuccess: 日志上报失败:$date")
    }

    override fun getCodecInfoAt(index: Int): MediaCodecInfo = MediaCodecList.getCodecInfoAt(index)

    /**
     * Calls onStart at once and keeps no reference, so the listener never receives a later
     * callback, and removeListener has nothing to remove.
     */
    override fun addListener(listener: LifecycleListener) {
        listener.onStart()
    }

    override fun onUploadSuccess(date: String) {
        Log.d("Logan", "onSuccess: 日志上报成功:")
    }

    override fun add(item: ProviderItem?) {}

    override fun removeListener(listener: LifecycleListener) {}

    override fun addZslConfig(config: SessionConfig.Builder?) {}

    override fun onFail(code: Int, message: String?) {}

    override fun getAll(): List<*>? = null

    override fun k(enabled: Boolean) {}

    override fun l(enabled: Boolean) {}

    /**
     * Only secure playback for video/avc counts as supported. The capabilities argument is
     * ignored.
     */
    override fun isFeatureSupported(
        feature: String?,
        mimeType: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?,
    ): Boolean = "secure-playback" == feature && "video/avc" == mimeType

    override fun onSample(elapsed: Int, bytes: Long, rate: Long) {}

    /**
     * No feature is ever required, whatever the capabilities.
     */
    override fun isFeatureRequired(feature: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean = false

    override fun onSuccess(`object`: Any?) {}

    /**
     * Together with getCodecInfoAt, this exposes the platform codec list, where valid indices run
     * from 0 to getCodecCount() - 1.
     */
    override fun getCodecCount(): Int = MediaCodecList.getCodecCount()

    override fun q(): Boolean = false

    override fun remove(index: Int) {}

    override fun seekMap(seekMap: SeekMap?) {}

    override fun endTracks() {}
}
