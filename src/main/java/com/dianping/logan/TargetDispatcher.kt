/*
 * Routes many Android listener and callback interfaces through one dispatcher object, and also
 * holds DNS-cache helpers and QR-code detection helpers. Each instance stores an integer kind,
 * fixed at construction, and a target object. Each callback casts target to the type its branch
 * expects and forwards the call, so kind and target must match before any callback fires; a
 * mismatch fails with ClassCastException. The DNS methods build, read and count hits on HostRecord
 * entries in the shared DnsCache, keyed by network, host and type. The QR methods walk a BitGrid
 * target to measure module size and find an alignment pattern, or run an RsDecoder target over
 * codeword bytes.
 */
package com.dianping.logan

import android.animation.Animator
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Handler
import android.text.TextUtils
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.InsetsListener
import androidx.core.view.InsetsWrapper
import binding.DataSource2
import binding.MemberPickBinding
import com.google.zxing.common.BitMatrix as BitGrid
import callback.CallbackDispatcher
import app.chat.callback.CallbackDispatcher2
import chooser.ImageChooseListener
import com.alibaba.fastjson.JSON
import com.chat.base.config.AppConfig
import com.chat.base.glide.ChooseResult
import com.chat.base.net.entity.CommonResponse
import com.chat.login.entity.ThirdAuthCode
import com.chat.login.entity.VerfiCodeResult
import com.chat.login.ui.PerfectUserInfoActivity
import com.chat.login.ui.ThirdLoginActivity
import com.chat.uikit.TabActivity
import com.chat.uikit.group.ChooseVideoCallMembersActivity
import com.chat.uikit.group.DeleteGroupMemberActivity
import com.chat.uikit.group.GroupMemberEntity
import com.chat.uikit.group.TransferOwnerActivity
import com.chat.uikit.group.WKAllMembersActivity
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.google.android.material.internal.InsetsPaddingListener
import com.google.android.material.internal.InitialPadding
import com.google.android.material.navigation.NavigationBarView
import com.google.common.base.MappingFunction
import com.google.common.cache.LoadingReference
import com.google.zxing.ChecksumException
import com.google.zxing.NotFoundException
import com.google.zxing.common.reedsolomon.ReedSolomonException
import dns.DnsSdk as DnsSettings
import dnscache.CacheRecord
import dnscache.CacheRefresher
import dnscache.DnsCache
import dnskey.CacheKeys
import dnsmodel.HostRecord
import dnsmodel.IpRecord
import dnsmodel.DnsResult as ResolveResult
import galois.GaloisField
import graphics.InsetValues as EdgeInsets
import input.InputListener
import java.lang.reflect.Type
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import com.google.zxing.common.detector.MathUtils
import listeners.ActionCallback
import app.login.LoginModel
import loginmodel.ResultHandler
import media.MediaBridgeListener
import okhttp3.ResponseBody
import refresh.RefreshListener
import app.dns.DnsResolver
import callback.ResultCallback
import retrofit2.Converter
import rsdecoder.RsDecoder
import tab.FriendSyncCallback
import upload.UploadHelper
import utils.ListUtils

/**
 * One class implements every interface here, so a single instance answers all of them. Only the
 * methods whose branch matches kind and whose cast matches target are meaningful for a given
 * instance.
 */
class TargetDispatcher : InsetsListener, InsetsPaddingListener, com.google.android.material.button.ExtendedFabSize, ActionCallback, MenuBuilder.Callback, MappingFunction<Any?, Any?>,
    Converter<Any, Any>, ResultCallback, InputListener, RefreshListener, ImageChooseListener, MediaBridgeListener {

    /**
     * Leaves target null, so the public target field must be assigned before any method that casts
     * it runs.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    private fun log(value: String) {
    }

    /**
     * onImagesChosen builds one of these with kind 0 around a FriendVersionCallback. That kind
     * falls to the final else branch of onSuccess and onFail.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 15 is paired with a reflective Type target, which convert uses as the parse target for
     * JSON bodies.
     */
    constructor(type: Type) {
        this.kind = 15
        this.target = type
    }

    /**
     * The target is chosen from kind here. Kind 12 gets a CacheRefresher, and kind 13 gets the
     * RsDecoder that correctErrors needs. Every other kind gets an empty SparseArray, so those
     * instances need target reassigned before use.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> {
                target = CacheRefresher()
                CopyOnWriteArrayList<DnsResolver>().add(DnsResolver(17))
            }
            13 -> target = RsDecoder(GaloisField.DATA_FIELD, 4)
            else -> target = SparseArray<Any>()
        }
    }

    /**
     * For kind 22, flips the checked state of the first matching row, and for kind 23, clears it.
     * It then posts an ActionRunnable after 300 ms. Any other kind returns without touching
     * anything.
     */
    override fun onMemberSelectionChanged(uid: String?) {
        if (kind == 22) {
            val activity = target as ChooseVideoCallMembersActivity
            var i = 0
            val size = activity.adapter.data.size
            while (i < size) {
                // The kind 22 match ignores case and skips rows whose isCanCheck is not 1. The
                // kind 23 match below uses case-sensitive ==.
                if ((activity.adapter.data[i] as GroupMemberEntity).member.memberUID.equals(uid, ignoreCase = true) &&
                    (activity.adapter.data[i] as GroupMemberEntity).isCanCheck == 1) {
                    val entity = activity.adapter.data[i] as GroupMemberEntity
                    // Any value other than 1 becomes 1, and 1 becomes 0, so a row in an unexpected
                    // state ends up checked.
                    entity.checked = if (entity.checked != 1) 1 else 0
                    // Passes the row itself as the payload, so only that one position is rebound,
                    // and the loop then stops at the first match.
                    activity.adapter.notifyItemChanged(i, activity.adapter.data[i])
                    break
                }
                i++
            }
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, such as the main thread.
            Handler().postDelayed(com.lorvevan.wukongim.db.ActionRunnable(this, 9), 300L)
            return
        }
        if (this.kind != 23) return
        val activity = this.target as DeleteGroupMemberActivity
        // The uid is dropped from the selection set even when no visible row matches it.
        activity.selectedUids.remove(uid)
        var j = 0
        val size = activity.adapter.data.size
        while (j < size) {
            val entity = activity.adapter.data[j] as GroupMemberEntity
            if (entity.member.memberUID == uid) {
                val memberEntity = activity.adapter.data[j] as GroupMemberEntity
                memberEntity.checked = 0
                activity.adapter.notifyItemChanged(j, activity.adapter.data[j])
                break
            }
            j++
        }
        Handler().postDelayed(com.lorvevan.wukongim.db.ActionRunnable(this, 10), 300L)
    }

    override fun getPaddingStart(): Int {
        return (target as ExtendedFloatingActionButton).paddingStartValue
    }

    /**
     * Stores the input in the LoadingReference's value and hands it back unchanged, so the mapping
     * is an identity that also records the last value seen.
     */
    override fun transform(input: Any?): Any? {
        (target as LoadingReference).value.set(input)
        return input
    }

    /**
     * Advances page before loading, so loadMembers fetches the following page. resetAndLoad is the
     * counterpart that returns to page 1.
     */
    override fun onLoadMore() {
        val activity = target as WKAllMembersActivity
        activity.page++
        activity.loadMembers()
    }

    /**
     * Uses only the first chosen image, and a null or empty list does nothing. The path is saved
     * on the activity before the upload starts. The upload's result reaches a kind-0
     * TargetDispatcher, whose onSuccess or onFail forwards status and message to the
     * ResultDispatcher built with 28.
     */
    override fun onImagesChosen(list: ArrayList<*>?) {
        val images = list
        if (ListUtils.isNotEmpty(images)) {
            val path = (images!![0] as ChooseResult).path
            val activity = target as PerfectUserInfoActivity
            activity.avatarPath = path
            val instance = AppConfig.getUserInfo()
            val model = LoginModel.instance
            val avatarPath = activity.avatarPath
            val uid = instance.uid
            val listener = com.google.android.material.internal.ResultDispatcher(this, 28)
            val baseUrl = AppConfig.apiBaseUrl
            val currentUid = AppConfig.getUid()
            // With base B and uid 7, this gives B + "users/7/avatar?uuid=" + the current
            // millisecond time. The query value differs between uploads made in different
            // milliseconds.
            val url = baseUrl + "users/" + currentUid + "/avatar?uuid=" + System.currentTimeMillis()
            UploadHelper.instance.uploadFile(url, avatarPath, "avatar", -1, avatarPath,
                TargetDispatcher(top.zibin.luban.io.FriendVersionCallback(model, 15, uid, listener), 0))
        }
    }

    /**
     * Reads the whole body as one string and parses it with fastjson into the Type held in target.
     * use closes the body even when parsing throws.
     */
    override fun convert(value: Any): Any? {
        return (value as ResponseBody).use { responseBody ->
            JSON.parseObject<Any?>(responseBody.string(), target as Type)
        }
    }

    /**
     * recalculate(false) runs only when setCollapsedTypeface returns true, so an unchanged
     * typeface costs nothing.
     */
    override fun f(typeface: Typeface?) {
        val helper = target as com.google.android.material.internal.CollapsingTextTypefaces
        if (helper.setCollapsedTypeface(typeface)) {
            helper.recalculate(false)
        }
    }

    /**
     * Replaces the collapsed padding on both sides with the actual start and end padding. For
     * example, measured width 200, collapsed padding 16, start 20 and end 24 gives 200 - 32 + 44 =
     * 212.
     */
    override fun getWidth(): Int {
        val fab = target as ExtendedFloatingActionButton
        return fab.measuredWidth - fab.collapsedPaddingValue * 2 + fab.paddingStartValue + fab.paddingEndValue
    }

    override fun getHeight(): Int {
        return (target as ExtendedFloatingActionButton).measuredHeight
    }

    /**
     * A fresh wrap_content params object is returned on each call, with no sizing taken from the
     * target.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getPaddingEnd(): Int {
        return (target as ExtendedFloatingActionButton).paddingEndValue
    }

    /**
     * Mirrors onSuccess kind by kind, passing the raw code and error instead of a parsed response.
     * Kind 17 reports an empty auth code, kind 19 reports 0 for the existence flag, and kinds
     * outside 16 to 20 (including 0) go to the FriendVersionCallback's listener.
     */
    override fun onFail(code: Int, error: String?) {
        when (kind) {
            16 -> (target as CallbackDispatcher2).onResult(code, error)
            17 -> {
                val dispatcher = target as CallbackDispatcher
                val loginType = dispatcher.loginType as String
                ThirdLoginActivity.onAuthResult(dispatcher.activity as ThirdLoginActivity, loginType, code, error, "")
            }
            18 -> (target as CallbackDispatcher2).onResult(code, error)
            19 -> (target as ResultHandler).onCheckResult(code, 0, error)
            20 -> (target as ResultHandler).onResult(code, error)
            else -> ((target as top.zibin.luban.io.FriendVersionCallback).listener as com.google.android.material.internal.ResultDispatcher).onResult(code, error)
        }
    }

    /**
     * Returns null when the result has no addresses. Otherwise it builds a HostRecord, stores it
     * in DnsCache when the source rules allow, and returns it either way. An empty source produces
     * an entry that is returned but never cached.
     */
    fun buildCacheEntry(data: ResolveResult): HostRecord? {
        val items = data.addresses
        var cached: CacheRecord? = null
        if (items != null && items.size != 0) {
            val type = data.type
            val host = data.host
            val network = data.network
            val entry = HostRecord()
            entry.ttl = 0
            entry.createdAt = 0L
            var ips = ""
            entry.ipsText = ""
            entry.ips = null
            entry.type = type
            entry.network = network
            entry.host = host
            entry.elapsed = data.costMs
            entry.source = data.source
            entry.stats = data.stats
            // createdAt uses the monotonic nanosecond clock, and lookupCache later subtracts it
            // from nanoTime to get the age in whole seconds.
            entry.createdAt = System.nanoTime()
            entry.ips = CopyOnWriteArrayList()
            // The entry's ttl is the largest address ttl, but never below 60. For example, ttls of
            // 30 and 120 give 120, while ttls of 30 and 45 give 60.
            var maxTtl = 60
            for (item in data.addresses) {
                if (item != null) {
                    // Null items are skipped, but an item with an empty ip still raises the ttl
                    // even though it adds no IpRecord.
                    maxTtl = Math.max(maxTtl, item.ttl)
                    if (!TextUtils.isEmpty(item.ip)) {
                        val ip = IpRecord()
                        ip.rtt = 0.0f
                        ip.ip = item.ip
                        ip.ttl = item.ttl
                        ip.port = 80
                        ips = ips + ip.ip + ";"
                        // Every IpRecord ends up with port 80 and rtt 9999, whatever the address.
                        ip.rtt = 9999f
                        entry.ips.add(ip)
                    }
                }
            }
            entry.ttl = maxTtl
            // Drops the trailing separator, so addresses a and b give "a;b". With no usable
            // address, ipsText stays empty.
            if (ips.length > 1) {
                entry.ipsText = ips.substring(0, ips.length - 1)
            }
            // The same key builder is used by lookupCache, so entries written here are found there
            // under the same network, host and type.
            val key = CacheKeys.build(network, entry.host, data.type)
            val source = entry.source
            // A result from any source other than localDns always overwrites the cache.
            if (!TextUtils.isEmpty(source) && !TextUtils.equals(source, "localDns")) {
                DnsCache.put(key, entry)
            } else if (!TextUtils.isEmpty(source) && TextUtils.equals(source, "localDns")) {
                // A local DNS answer only replaces a cached record that also came from local DNS.
                if (key != null) {
                    val map = DnsCache.map
                    val existing: CacheRecord? = if (map != null && map.size > 0) {
                        map.get(key) as CacheRecord?
                    } else {
                        null
                    }
                    if (existing != null) {
                        cached = existing
                    }
                }
                // No existing record, or an existing one from localDns, lets this one be written.
                // A cached record from another source is kept.
                if (cached != null) {
                    val cachedSource = cached.record.source
                    if (!TextUtils.isEmpty(cachedSource) && TextUtils.equals(cachedSource, "localDns")) {
                        DnsCache.put(key, entry)
                    }
                } else {
                    DnsCache.put(key, entry)
                }
            }
            return entry
        }
        return null
    }

    // An expired record is still returned, with a refresh requested, within 30 seconds of its expiry;
    // a record close to expiry is refreshed ahead of time.
    fun lookupCache(network: String?, host: String?, type: String?): HostRecord? {
        // Returns null when the SDK is disabled, on a miss, once a record is 30 or more seconds
        // past its ttl, or if anything throws. With ttl 60, an age of 70 returns the record and
        // requests a refresh, while an age of 95 returns null.
        var result: HostRecord? = null
        try {
            if (!DnsSettings.enabled) {
                DnsSettings.getInstance().onDisabled()
                return null
            }
            val key = CacheKeys.build(network, host, type)
            System.nanoTime()
            var record: CacheRecord? = null
            if (key != null) {
                val map = DnsCache.map
                if (map != null && map.size > 0) {
                    record = map.get(key) as CacheRecord?
                }
            }
            val entry: HostRecord? = record?.record
            System.nanoTime()
            if (entry != null && entry.ips != null) {
                // A hit is counted only when the record has an ips list, and it is counted before
                // the expiry checks, so stale records still count.
                DnsCache.onHit(key)
            }
            if (entry != null) {
                // The age is truncated to whole seconds, so an age equal to ttl is not yet
                // expired.
                if (((System.nanoTime() - entry.createdAt) / 1E09).toInt() > entry.ttl) {
                    if (((System.nanoTime() - entry.createdAt) / 1E09).toInt() - entry.ttl < 30) {
                        DnsSettings.getInstance()
                        DnsSettings.refresh(2, host, type)
                        return entry
                    }
                    // A record at least 30 seconds past its ttl is treated as a miss, and
                    // null is returned.
                    return result
                }
                val age = ((System.nanoTime() - entry.createdAt) / 1E09).toInt()
                val ttl = entry.ttl
                // The refresh margin is 10% of ttl, with a minimum of 1 second. For ttl 60 the
                // margin is 6, so an age of 55 (5 seconds left) triggers both refreshers and still
                // returns the record.
                if (ttl - age < Math.max((ttl * 0.1f).toInt(), 1)) {
                    CacheRefresher.refresh(entry)
                    DnsSettings.getInstance()
                    DnsSettings.refresh(2, host, type)
                    return entry
                }
            }
            // result is only set after all checks, so an exception or Error caught below leaves it
            // null.
            result = entry
        } catch (error: Exception) {
        } catch (error: Error) {
        }
        return result
    }

    /**
     * Adds one to the hit count and keeps the largest elapsed time seen. A null entry or null
     * stats does nothing, and any throwable is swallowed.
     */
    fun recordHit(entry: HostRecord?) {
        if (entry == null) {
            return
        }
        try {
            val stats = entry.stats
            if (stats != null) {
                stats.hitCount.incrementAndGet()
                stats.maxElapsed = Math.max(entry.elapsed, stats.maxElapsed)
            }
        } catch (error: Exception) {
        } catch (error: Error) {
        }
    }

    // Walks from (fromX, fromY) towards (toX, toY) and measures a black-white-black run.
    fun blackWhiteRunLength(fromX: Int, fromY: Int, toX: Int, toY: Int): Float {
        // A steep line has its axes swapped, so the loop always steps one pixel along the longer
        // axis. realX and realY swap them back when reading the grid.
        val steep = Math.abs(toY - fromY) > Math.abs(toX - fromX)
        val startX: Int
        val endX: Int
        val startY: Int
        val endY: Int
        if (steep) {
            startX = fromY
            endX = toY
            startY = fromX
            endY = toX
        } else {
            startX = fromX
            endX = toX
            startY = fromY
            endY = toY
        }
        val dx = Math.abs(endX - startX)
        val dy = Math.abs(endY - startY)
        // This is a Bresenham-style error term. Each step adds dy, and once the term turns
        // positive the minor axis moves one pixel and dx is subtracted.
        var error = -dx / 2
        val xStep = if (startX < endX) 1 else -1
        val yStep = if (startY < endY) 1 else -1
        // One step past endX, so the end pixel itself is sampled.
        val loopLimit = endX + xStep
        var value = startY
        var state = 0
        var x = startX
        while (x != loopLimit) {
            val realX = if (steep) value else x
            val realY = if (steep) x else value
            // State 0 waits for a white pixel, state 1 for a black one, and state 2 for white
            // again. The third transition ends the run, and the distance back to the start is
            // returned.
            val isBlackAtCount = if (state == 1) true else false
            if (isBlackAtCount == (target as BitGrid).get(realX, realY)) {
                if (state == 2) {
                    return MathUtils.distance(x, value, startX, startY)
                }
                ++state
            }
            error += dy
            if (error > 0) {
                // Stops when the minor axis has already reached endY and would otherwise step past
                // it.
                if (value == endY) {
                    break
                }
                value += yStep
                error -= dx
            }
            x += xStep
        }
        // Reaching the end while still in the second black run measures to the end point. Any
        // earlier state returns NaN, which callers test with isNaN.
        if (state == 2) {
            return MathUtils.distance(loopLimit, endY, startX, startY)
        }
        return Float.NaN
    }

    /**
     * Gathers the block's bytes as unsigned codewords. parity 0 takes all of them, parity 1 takes
     * even indices and parity 2 takes odd ones, which halves both the array and the
     * error-correction count. For example, dataCount 4, ecCount 4 and parity 1 take indices 0, 2,
     * 4 and 6 into four codewords, and decode with 2.
     */
    fun correctErrors(bytes: ByteArray, offset: Int, dataCount: Int, ecCount: Int, parity: Int): Int {
        val total = dataCount + ecCount
        val divisor = if (parity == 0) 1 else 2
        val codewords = IntArray(total / divisor)
        var baseIndex = 0
        while (baseIndex < total) {
            if (parity == 0 || baseIndex % 2 == parity - 1) {
                codewords[baseIndex / divisor] = bytes[baseIndex + offset].toInt() and 0xFF
            }
            ++baseIndex
        }
        val result: Int = try {
            (target as RsDecoder).decode(ecCount / divisor, codewords)
        } catch (ignored: ReedSolomonException) {
            // A decoder failure is rethrown as the caller-facing ChecksumException.
            throw ChecksumException.getChecksumInstance()
        }
        baseIndex = 0
        // Only data positions are written back. Corrected error-correction codewords are left out
        // of bytes.
        while (baseIndex < dataCount) {
            if (parity == 0 || baseIndex % 2 == parity - 1) {
                bytes[baseIndex + offset] = codewords[baseIndex / divisor].toByte()
            }
            ++baseIndex
        }
        return result
    }

    /**
     * Measures the run in both directions between the two points, and divides by 7 for one
     * direction or 14 for the sum of both. For example, 70 and 84 give 154 / 14 = 11, while 70 and
     * NaN give 10. If both are NaN, the result is NaN.
     */
    fun estimateModuleSize(
        pattern: com.google.zxing.ResultPoint,
        other: com.google.zxing.ResultPoint
    ): Float {
        val endX = pattern.x.toInt()
        val endY = pattern.y.toInt()
        val startX = other.x.toInt()
        val startY = other.y.toInt()
        val value = calculateModuleSizeOneWay(endX, endY, startX, startY)
        val result = calculateModuleSizeOneWay(other.x.toInt(), startY, pattern.x.toInt(), endY)
        return if (value.isNaN()) {
            result / 7.0f
        } else {
            if (result.isNaN()) {
                value / 7.0f
            } else {
                (value + result) / 14.0f
            }
        }
    }

    fun calculateModuleSizeOneWay(fromX: Int, fromY: Int, toX: Int, toY: Int): Float {
        val baseValue = blackWhiteRunLength(fromX, fromY, toX, toY)
        // Mirrors the target point through the start point. For example, from 50 toward 80 gives
        // an opposite x of 20.
        var otherX = fromX - (toX - fromX)
        val bits = target as BitGrid
        var otherY = 0
        val scaleX: Float
        if (otherX < 0) {
            // When the mirror falls off the left edge, the walk is shortened proportionally. From
            // 10 toward 40, the mirror is -20, so scaleX = 10 / 30 and otherX is clamped to 0.
            scaleX = fromX.toFloat() / (fromX - otherX)
            otherX = 0
        } else {
            val maxWidth = bits.width
            if (otherX >= maxWidth) {
                scaleX = (maxWidth - 1 - fromX).toFloat() / (otherX - fromX)
                otherX = maxWidth - 1
            } else {
                scaleX = 1.0f
            }
        }
        val fromYFloat = fromY.toFloat()
        // The y offset is scaled by the same factor as x, so the shortened opposite walk keeps the
        // original direction.
        val projectedY = (fromYFloat - (toY - fromY) * scaleX).toInt()
        val scaleY: Float
        if (projectedY < 0) {
            scaleY = fromYFloat / (fromY - projectedY)
        } else {
            val maxHeight = bits.height
            if (projectedY >= maxHeight) {
                scaleY = (maxHeight - 1 - fromY).toFloat() / (projectedY - fromY)
                otherY = maxHeight - 1
            } else {
                otherY = projectedY
                scaleY = 1.0f
            }
        }
        // The opposite end's x is scaled again by scaleY, so a clip on either axis keeps it inside
        // the image. Both walks start at (fromX, fromY), their lengths are summed and 1.0 is
        // subtracted. A NaN from either walk makes the result NaN.
        return blackWhiteRunLength(fromX, fromY, ((otherX - fromX) * scaleY + fromX).toInt(), otherY) + baseValue - 1.0f
    }

    // Searches rows alternately below and above the expected center for an alignment pattern.
    fun findAlignment(moduleSize: Float, allowance: Float, centerX: Int, centerY: Int): com.google.zxing.qrcode.detector.AlignmentPattern {
        // The search box is the center plus or minus allowance times moduleSize, clipped to the
        // image. For example, moduleSize 4 and allowance 5 give an offset of 20, so a center x of
        // 100 yields left 80 and width 40. A box narrower or shorter than 3 modules throws
        // NotFoundException.
        val offset = (allowance * moduleSize).toInt()
        val left = Math.max(0, centerX - offset)
        val bits = target as BitGrid
        val width = Math.min(bits.width - 1, centerX + offset) - left
        val minSize = 3.0f * moduleSize
        if (width < minSize) {
            throw NotFoundException.getNotFoundInstance()
        }
        val top = Math.max(0, centerY - offset)
        val height = Math.min(bits.height - 1, centerY + offset) - top
        if (height < minSize) {
            throw NotFoundException.getNotFoundInstance()
        }
        val finderPattern = com.google.zxing.qrcode.detector.AlignmentFinder(
            target as BitGrid,
            left,
            top,
            width,
            height,
            moduleSize
        )
        val startX = finderPattern.startX
        val maxX = finderPattern.width + startX
        val maxY = finderPattern.height
        val middleStart = maxY / 2 + finderPattern.startY
        val searchState = IntArray(3)
        var stateA = 0
        while (stateA < maxY) {
            // Rows are visited in the order middle, middle-1, middle+1, middle-2, middle+2, and so
            // on, so rows nearest the expected center are tried first.
            val rowY = (if ((stateA and 1) == 0) {
                (stateA + 1) / 2
            } else {
                -((stateA + 1) / 2)
            }) + middleStart
            searchState[0] = 0
            searchState[1] = 0
            searchState[2] = 0
            var scanX = startX
            val yBits = finderPattern.image
            // Leading white pixels are skipped, so each row's counting starts on a black pixel.
            while (scanX < maxX && !yBits.get(scanX, rowY)) {
                scanX += 1
            }
            var lastRun = 0
            // searchState[1] counts a black run and searchState[2] the white run after it. After a
            // shift, searchState[0] holds the white run before that black run.
            while (scanX < maxX) {
                if (yBits.get(scanX, rowY)) {
                    if (lastRun == 1) {
                        searchState[1]++
                    } else if (lastRun == 2) {
                        // A black pixel after the trailing white run closes a white-black-white
                        // triple, which is offered to foundPatternCross and handlePossibleCenter.
                        if (finderPattern.foundPatternCross(searchState)) {
                            val pattern = finderPattern.handlePossibleCenter(rowY, scanX, searchState)
                            if (pattern != null) {
                                return pattern
                            }
                        }
                        // Shifts the counts so the trailing white becomes the leading white and
                        // the new black pixel starts a fresh run, letting adjacent triples
                        // overlap.
                        searchState[0] = searchState[2]
                        searchState[1] = 1
                        searchState[2] = 0
                        lastRun = 1
                    } else {
                        lastRun++
                        searchState[lastRun]++
                    }
                } else {
                    if (lastRun == 1) {
                        ++lastRun
                    }
                    searchState[lastRun]++
                }
                ++scanX
            }
            // A triple that reaches the right edge of the box is checked once more, with maxX as
            // its end column.
            if (finderPattern.foundPatternCross(searchState)) {
                val fallback = finderPattern.handlePossibleCenter(rowY, maxX, searchState)
                if (fallback != null) {
                    return fallback
                }
            }
            stateA += 1
        }
        // When no row returns a pattern directly, the first entry of possibleCenters is used. If
        // that list is empty, the search fails with NotFoundException.
        val candidates = finderPattern.possibleCenters
        if (candidates.isEmpty()) {
            throw NotFoundException.getNotFoundInstance()
        }
        return candidates[0] as com.google.zxing.qrcode.detector.AlignmentPattern
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        // Returns false when e is null. Otherwise it returns the negation of
        // TabActivity.handleNavItem for the FriendSyncCallback's activity.
        val delegate = (target as NavigationBarView).e
        return delegate != null && !TabActivity.handleNavItem((delegate as FriendSyncCallback).activity, item)
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
    }

    /**
     * Mirrors onFail kind by kind. Kinds 16, 18, 20 and any unlisted kind read status and msg from
     * a CommonResponse. Kind 17 forwards the auth code with code 200, and kind 19 forwards the
     * exist flag with code 200.
     */
    override fun onSuccess(session: Any?) {
        if (kind == 16) {
            val result = session as CommonResponse
            (target as CallbackDispatcher2).onResult(result.status, result.msg)
        } else if (kind == 17) {
            val authcode = (session as ThirdAuthCode).authcode
            val dispatcher = target as CallbackDispatcher
            val loginType = dispatcher.loginType as String
            ThirdLoginActivity.onAuthResult(dispatcher.activity as ThirdLoginActivity, loginType, 200, "", authcode)
        } else if (kind == 18) {
            val result = session as CommonResponse
            (target as CallbackDispatcher2).onResult(result.status, result.msg)
        } else if (kind == 19) {
            val exist = (session as VerfiCodeResult).exist
            (target as ResultHandler).onCheckResult(200, exist, "")
        } else if (kind == 20) {
            val result = session as CommonResponse
            (target as ResultHandler).onResult(result.status, result.msg)
        } else {
            val result = session as CommonResponse
            ((target as top.zibin.luban.io.FriendVersionCallback).listener as com.google.android.material.internal.ResultDispatcher)
                .onResult(result.status, result.msg)
        }
    }

    /**
     * Restarts the member list at page 1 with the new search key, re-enables load more, and
     * reloads. Kind 22 does not pass the key to its adapter. Kind 23 and every other kind set the
     * adapter key and rebind all visible rows first, and any kind other than 22 and 23 is treated
     * as TransferOwnerActivity.
     */
    override fun onTextChosen(name: String?) {
        val value = name
        if (kind == 22) {
            val activity = target as ChooseVideoCallMembersActivity
            activity.page = 1
            activity.searchKey = value
            val source = ChooseVideoCallMembersActivity.bindingOf(activity) as DataSource2
            source.refreshLayout.setEnableLoadMore(true)
            activity.loadMembers()
        } else if (kind == 23) {
            val activity = target as DeleteGroupMemberActivity
            activity.page = 1
            activity.searchKey = value
            val adapter = activity.adapter
            adapter.searchKey = value
            adapter.notifyItemRangeChanged(0, adapter.data.size)
            val source = DeleteGroupMemberActivity.bindingOf(activity) as MemberPickBinding
            source.refreshLayout.setEnableLoadMore(true)
            activity.loadMembers()
        } else {
            val activity = target as TransferOwnerActivity
            activity.page = 1
            activity.searchKey = value
            val adapter = activity.adapter
            adapter.searchKey = value
            adapter.notifyItemRangeChanged(0, adapter.data.size)
            val source = TransferOwnerActivity.bindingOf(activity) as MemberPickBinding
            source.refreshLayout.setEnableLoadMore(true)
            activity.loadMembers()
        }
    }

    /**
     * Fixed at construction and read by the callbacks to pick a branch. Values used here include
     * 3, 12, 13, 15, 16 to 20, 22 and 23.
     */
    @JvmField
    val kind: Int

    /**
     * Public and mutable. Every interface method casts it to its own expected type, so it must be
     * set to the right object before that method is called.
     */
    @JvmField
    var target: Any? = null

    /** The target, as callers read it. */
    val b: Any? get() = target

    /**
     * Kind 3 handles a CollapsingToolbarLayout. It stores the insets in A only when the layout
     * fits system windows, or null otherwise, and requests layout only when that value changes.
     * Every other kind treats target as a ScrimInsetsFrameLayout. Both paths return the insets
     * with the system window part consumed.
     */
    override fun onApplyInsets(view: View?, insets: InsetsWrapper): InsetsWrapper {
        if (kind == 3) {
            val layout = target as CollapsingToolbarLayout
            val result: InsetsWrapper? = if (layout.fitsSystemWindows) insets else null
            if (!Objects.equals(layout.A, result)) {
                layout.A = result
                layout.requestLayout()
            }
            return insets.impl.consumeSystemWindowInsets()
        }
        val scrim = target as ScrimInsetsFrameLayout
        // The Rect in b is created on first use and then reused for later inset passes.
        if (scrim.b == null) {
            scrim.b = Rect()
        }
        scrim.b.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom())
        scrim.e(insets)
        val impl = insets.impl
        // Drawing is skipped when the system window insets are empty or a is null.
        scrim.setWillNotDraw(impl.getSystemWindowInsets().equals(EdgeInsets.EMPTY) || scrim.a == null)
        scrim.postInvalidateOnAnimation()
        return impl.consumeSystemWindowInsets()
    }

    /**
     * Each side is recorded only when its flag on the bar is set. A change in the left or right
     * inset cancels both animators before m() and l() run, while a bottom-only change does not.
     * The insets are returned unconsumed, unlike onApplyInsets.
     */
    override fun applyInsets(view: View?, insets: InsetsWrapper, padding: InitialPadding?): InsetsWrapper {
        val bar = target as BottomAppBar
        if (bar.m) {
            bar.s = insets.getSystemWindowInsetBottom()
        }
        var leftChanged = false
        var rightChanged = false
        if (bar.n) {
            leftChanged = bar.u != insets.getSystemWindowInsetLeft()
            bar.u = insets.getSystemWindowInsetLeft()
        }
        if (bar.o) {
            rightChanged = bar.t != insets.getSystemWindowInsetRight()
            bar.t = insets.getSystemWindowInsetRight()
        }
        if (leftChanged || rightChanged) {
            val modeAnimator: Animator? = bar.d
            if (modeAnimator != null) {
                modeAnimator.cancel()
            }
            val fabAnimator: Animator? = bar.c
            if (fabAnimator != null) {
                fabAnimator.cancel()
            }
            bar.m()
            bar.l()
        }
        return insets
    }

    /**
     * Resets to page 1 before loading. onLoadMore instead advances from the current page.
     */
    override fun resetAndLoad() {
        val members = target
        val crawler = members as WKAllMembersActivity
        crawler.page = 1
        crawler.loadMembers()
    }

}
