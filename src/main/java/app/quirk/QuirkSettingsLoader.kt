/*
 * Defines a module base class with empty hooks, together with static helpers used by camera,
 * image, download and database code. The quirk path reads manifest metadata in
 * `loadQuirkSettings`, turns resource IDs into class-name arrays with `getQuirkNames`, and loads
 * classes implementing `Quirk` with `loadQuirkClasses` before building a `QuirkSettings`. The
 * image helpers run a list of header parsers over one stream or buffer, rewinding before each
 * parser and returning the first definite answer. The other helpers do rounding long division,
 * look up a download's status, cache a `FrameworkDatabase` wrapper in a holder, and run checks on
 * Kotlin descriptors.
 */
package app.quirk

import android.content.Context
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import androidx.camera.core.Logger
import androidx.camera.core.impl.Quirk
import androidx.camera.core.impl.QuirkSettings
import androidx.sqlite.db.framework.FrameworkDatabase
import builtins.BuiltInFqNames
import builtins.BuiltInsChecker
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.chat.base.glide.decrypt.AppGlideModule
import com.downloader.Status
import dbref.RefHolder
import downloads.RequestQueue
import imageheader.HeaderParser
import inlineclass.InlineClassChecks
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import module.ComponentModule
import requests.DownloadTask
import shared.TypeAliasHelper
import java.io.IOException
import java.io.InputStream
import java.math.RoundingMode
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * The hooks it overrides do nothing; subclasses override them to register components.
 */
abstract class QuirkSettingsLoader : ComponentModule {

    override fun applyOptions() {}

    /**
     * Returns false only for instances of `AppGlideModule`; every other subclass gets true unless
     * it overrides this.
     */
    open fun isManifestParsingEnabled(): Boolean {
        return this !is AppGlideModule
    }

    override fun registerComponents(
        context: Context?,
        glide: com.bumptech.glide.GlideWrapper?,
        registry: com.bumptech.glide.Registry?,
    ) {
    }

    companion object {
        @JvmField
        var appContext: Context? = null

        @JvmStatic
        fun loadQuirkSettings(context: Context?, bundle: Bundle): QuirkSettings {
            val defaultEnabled = bundle.getBoolean("androidx.camera.core.quirks.DEFAULT_QUIRK_ENABLED", true)
            val forceEnabled = getQuirkNames(context, "androidx.camera.core.quirks.FORCE_ENABLED", bundle)
            val forceDisabled = getQuirkNames(context, "androidx.camera.core.quirks.FORCE_DISABLED", bundle)
            Logger.d("QuirkSettingsLoader", "Loaded quirk settings from metadata:")
            Logger.d("QuirkSettingsLoader", "  KEY_DEFAULT_QUIRK_ENABLED = " + defaultEnabled)
            Logger.d("QuirkSettingsLoader", "  KEY_QUIRK_FORCE_ENABLED = " + Arrays.toString(forceEnabled))
            Logger.d("QuirkSettingsLoader", "  KEY_QUIRK_FORCE_DISABLED = " + Arrays.toString(forceDisabled))
            val enabledClasses = loadQuirkClasses(forceEnabled)
            val enabledSet = HashSet(enabledClasses)
            val disabledClasses = loadQuirkClasses(forceDisabled)
            val disabledSet = HashSet(disabledClasses)
            return QuirkSettings.Builder().setEnabledWhenDeviceHasQuirk(defaultEnabled)
                .forceEnableQuirks(enabledSet).forceDisableQuirks(disabledSet).build()
        }

        @JvmStatic
        fun divide(numerator: Long, denominator: Long, mode: RoundingMode): Long {
            val quotient = numerator / denominator
            val remainder = numerator - denominator * quotient
            if (remainder == 0L) {
                return quotient
            }
            // 1 or -1: the sign of the exact quotient
            val signum = ((numerator xor denominator) shr 63).toInt() or 1
            val increment = when (mode) {
                // Any remainder reaching this point is nonzero, because zero returned earlier, so
                // this branch always throws.
                RoundingMode.UNNECESSARY -> {
                    if (remainder != 0L) {
                        throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                    }
                    false
                }
                RoundingMode.DOWN -> false
                // For example, `divide(-7, 2, FLOOR)`: signum is -1, so the increment applies and
                // the result is -3 + -1 = -4. With `CEILING` it stays -3.
                RoundingMode.FLOOR -> signum < 0
                RoundingMode.UP -> true
                RoundingMode.CEILING -> signum > 0
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val absRemainder = Math.abs(remainder)
                    // This equals 2|r| - |d| without doubling |r|; it is zero at an exact half,
                    // positive above half and negative below.
                    val cmpRemToHalfDivisor = absRemainder - (Math.abs(denominator) - absRemainder)
                    if (cmpRemToHalfDivisor == 0L) {
                        // At an exact half, `HALF_UP` rounds away from zero and `HALF_EVEN` does
                        // so only for an odd quotient. For example, `divide(7, 2, …)` has quotient
                        // 3, so both give 4, while `HALF_DOWN` gives 3.
                        mode == RoundingMode.HALF_UP || mode == RoundingMode.HALF_EVEN && (1L and quotient) != 0L
                    } else {
                        cmpRemToHalfDivisor > 0L
                    }
                }
                else -> throw AssertionError()
            }
            return if (increment) quotient + signum.toLong() else quotient
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getOrientation(parsers: ArrayList<*>, stream: InputStream?, arrayPool: ArrayPool?): Int {
            var result = -1
            if (stream == null) {
                return -1
            }
            var input: InputStream = stream
            if (!input.markSupported()) {
                input = RecyclableBufferedInputStream(input, arrayPool!!)
            }
            // Parsers must read no more than this mark limit, or the `reset` between parsers can
            // fail with `IOException`.
            input.mark(5242880)
            val size = parsers.size
            for (i in 0 until size) {
                val parser = parsers[i] as HeaderParser
                val orientation = try {
                    // The `finally` rewinds to the mark even when a parser throws, so the next
                    // parser starts from the same byte. The exception still propagates to the
                    // caller.
                    parser.parseOrientation(input, arrayPool)
                } finally {
                    input.reset()
                }
                if (orientation != -1) {
                    result = orientation
                    break
                }
            }
            return result
        }

        @JvmStatic
        fun getStatus(downloadId: Int): Status {
            val task = (RequestQueue.getInstance().activeRequests as ConcurrentHashMap<Any, Any>)[downloadId] as DownloadTask?
            return if (task != null) task.status else Status.UNKNOWN
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getTypeFromStream(parsers: ArrayList<*>, stream: InputStream?, arrayPool: ArrayPool?): ImageType {
            if (stream == null) {
                return ImageType.UNKNOWN
            }
            var input: InputStream = stream
            if (!input.markSupported()) {
                input = RecyclableBufferedInputStream(input, arrayPool!!)
            }
            input.mark(5242880)
            val size = parsers.size
            for (i in 0 until size) {
                val parser = parsers[i] as HeaderParser
                val type = try {
                    parser.parseStreamType(input)
                } finally {
                    input.reset()
                }
                if (type != ImageType.UNKNOWN) {
                    return type
                }
            }
            return ImageType.UNKNOWN
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getTypeFromBuffer(parsers: ArrayList<*>, buffer: ByteBuffer?): ImageType {
            if (buffer == null) {
                return ImageType.UNKNOWN
            }
            val size = parsers.size
            for (i in 0 until size) {
                val parser = parsers[i] as HeaderParser
                // Calling `position` through `Buffer` binds to `Buffer.position(int)`, which every
                // runtime has, rather than the covariant `ByteBuffer` override added in Java 9.
                val type = try {
                    parser.parseBufferType(buffer)
                } finally {
                    // rewind for the next parser
                    (buffer as Buffer).position(0)
                }
                if (type != ImageType.UNKNOWN) {
                    return type
                }
            }
            return ImageType.UNKNOWN
        }

        @JvmStatic
        fun getDatabase(refHolder: RefHolder, sqLiteDatabase: SQLiteDatabase): FrameworkDatabase {
            var db = refHolder.ref as FrameworkDatabase?
            if (db == null || db.database != sqLiteDatabase) {
                db = FrameworkDatabase(sqLiteDatabase)
                refHolder.ref = db
            }
            return db
        }

        @JvmStatic
        fun hasSpecialBuiltinName(callableMemberDescriptor: CallableMemberDescriptor): Boolean {
            val contains = kotlin.reflect.jvm.internal.impl.load.java.SpecialPropertyNames.SHORT_NAMES.contains(callableMemberDescriptor.name)
            if (!contains) {
                return false
            }
            if (kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorNames.fqNameOrNull(callableMemberDescriptor) !in
                kotlin.reflect.jvm.internal.impl.load.java.SpecialPropertyNames.FQ_NAMES
                || !callableMemberDescriptor.valueParameters.isEmpty()
            ) {
                if (!BuiltInsChecker.isBuiltIn(callableMemberDescriptor)) {
                    return false
                }
                val overridden = callableMemberDescriptor.overriddenDescriptors
                if (overridden.isEmpty()) {
                    return false
                }
                val iterator = overridden.iterator()
                var descriptor: CallableMemberDescriptor
                // Walks the overridden descriptors until one passes; it returns false as soon as
                // they run out.
                do {
                    if (!iterator.hasNext()) {
                        return false
                    }
                    descriptor = iterator.next()
                } while (!hasSpecialBuiltinName(descriptor))
            }
            return true
        }

        @JvmStatic
        fun getQuirkNames(context: Context?, key: String, bundle: Bundle): Array<String> {
            if (!bundle.containsKey(key)) {
                return arrayOf()
            }
            val resourceId = bundle.getInt(key, -1)
            if (resourceId == -1) {
                Logger.w("QuirkSettingsLoader", "Resource ID not found for key: " + key)
                return arrayOf()
            }
            try {
                return context!!.resources.getStringArray(resourceId)
            } catch (e: Resources.NotFoundException) {
                Logger.w("QuirkSettingsLoader", "Quirk class names resource not found: " + resourceId, e)
                return arrayOf()
            }
        }

        @JvmStatic
        fun toLowerCaseOrEmpty(value: String?): String {
            return value?.lowercase(Locale.ENGLISH) ?: ""
        }

        @JvmStatic
        fun normalize(value: String?): String {
            // same whitespace rule as java.lang.String.trim()
            return toLowerCaseOrEmpty(value).trim { it <= ' ' }
        }

        @JvmStatic
        fun requiresMangling(type: KotlinType): Boolean {
            val classifier: ClassifierDescriptor? = type.constructor.declarationDescriptor
            if ((classifier == null
                    || !InlineClassChecks.isInline(classifier)
                    || !InlineClassChecks.isValue(classifier)
                    || kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorNames.fqNameSafe(
                        classifier as kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
                    ).equals(BuiltInFqNames.excludedFqName))
                && !InlineClassChecks.isInlineType(type)
            ) {
                val aliasCandidate: ClassifierDescriptor? = type.constructor.declarationDescriptor
                val alias: TypeAliasDescriptor? = if (aliasCandidate is TypeAliasDescriptor) {
                    aliasCandidate
                } else {
                    null
                }
                if (alias == null || !requiresMangling(TypeAliasHelper.expandedTypeOf(alias))) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun loadQuirkClasses(names: Array<String>): HashSet<Class<out Quirk>> {
            val set = HashSet<Class<out Quirk>>()
            for (name in names) {
                var quirkClass: Class<*>?
                try {
                    val quirkInterface = Quirk::class.java
                    quirkClass = Class.forName(name)
                    if (!quirkInterface.isAssignableFrom(quirkClass)) {
                        Logger.w("QuirkSettingsLoader", name + " does not implement the Quirk interface.")
                        quirkClass = null
                    }
                } catch (e: ClassNotFoundException) {
                    Logger.w("QuirkSettingsLoader", "Class not found: " + name, e)
                    quirkClass = null
                }
                if (quirkClass != null) {
                    @Suppress("UNCHECKED_CAST")
                    set.add(quirkClass as Class<out Quirk>)
                }
            }
            return set
        }
    }
}
