/*
 * Holds one callback object whose single `kind` field, fixed by the constructor used, decides what
 * `onSuccess` does with its result. For `kind` 17, a list of synced robot entities is copied into
 * `WKRobot` and `WKRobotMenu` objects and saved through the `WKIM` robot manager. For `kind` 19, a
 * sticker list is saved under a lock on the sticker DAO and a refresh event is posted afterwards.
 * Other callbacks log `ProfileInstaller` result codes by name, register `java.sql` time classes
 * into a caller's map, or create pooled objects. The companion lazily builds a `kind` 0 singleton
 * and, in the same step, the shared two-decimal formatter that `formatDouble` uses.
 */
package app.callback3

import android.content.Context
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.util.Log
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat
import androidx.camera.core.impl.utils.executor.OrderedExecutor
import androidx.fragment.app.FragmentHostHandle
import androidx.profileinstaller.ProfileInstaller
import blur.BlurImpl
import callback.ResultCallback
import camerafeatures.QuirkFlag
import cameraquirks.CameraQuirks
import camerasetup.CameraSupport
import com.alibaba.fastjson.util.Function
import com.bumptech.glide.load.engine.PooledObject
import com.bumptech.glide.manager.RequestManagerRetriever
import com.bumptech.glide.manager.TreeNode
import com.chat.base.net.entity.CommonResponse
import com.chat.uikit.robot.entity.WKRobotMenuEntity
import com.chat.uikit.robot.entity.WKSyncRobotEntity
import com.lorvevan.wukongim.WKIM
import com.lorvevan.wukongim.entity.WKRobot
import com.lorvevan.wukongim.entity.WKRobotMenu
import factory.ObjectFactory
import io.reactivex.rxjava3.functions.Consumer
import java.sql.Date
import java.sql.Time
import java.sql.Timestamp
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.Internal
import pool.ObjectPool
import sticker.StickerManager
import utils.ListUtils
import common.shared.SharedConstants

/**
 * `kind` is the only instance state and is read only by `onSuccess` to pick a branch;
 * `getInstance` passes 0 and the secondary constructors pass 9 and 1.
 */
class AppCallbackHandler(@JvmField val kind: Int) :
    ProfileInstaller.DiagnosticsCallback,
    Internal.EnumLiteMap<Internal.EnumLite>,
    Function<Any?, Any?>,
    BlurImpl,
    TreeNode,
    ResultCallback,
    Consumer<Any>,
    ObjectFactory {

    /**
     * Neither argument is read; this constructor only sets `kind` to 9.
     */
    constructor(manager: RequestManagerRetriever, fragmentHost: FragmentHostHandle) : this(9)

    /**
     * Sets `kind` to 1, then builds a `QuirkFlag` from `quirks` and registers a
     * `CameraSupportInfo` built from `characteristics` with `CameraSupport`.
     */
    constructor(
        cameraImpl: androidx.camera.camera2.internal.CameraImplConfig,
        characteristics: CameraCharacteristicsCompat,
        quirks: CameraQuirks,
        executor: OrderedExecutor,
        scheduler: java.util.concurrent.ScheduledExecutorService,
    ) : this(1) {
        // The cast to `Int?` accepts a null result from `characteristics.get` without throwing.
        val hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) as Int?
        hardwareLevel?.toInt()
        QuirkFlag(quirks)
        CameraSupport.register(androidx.camera.camera2.internal.CameraSupportInfo(characteristics))
    }

    /**
     * Logs the same fixed message whatever `code` and `data` are.
     */
    override fun onDiagnosticReceived(code: Int, data: Any?) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun blur(
        input: Bitmap?,
        output: Bitmap?,
    ) {
    }

    override fun accept(event: Any) {
        throw ClassCastException()
    }

    /**
     * `value` must be a mutable map or the cast throws `ClassCastException`. Each of `Time`,
     * `Date` and `Timestamp` is stored under its fully qualified class name, e.g. key
     * "java.sql.Time". The method returns null, so callers see its effect only through the map.
     */
    override fun apply(value: Any?): Any? {
        val map = value as MutableMap<Any?, Any?>
        val classes = arrayOf<Class<*>?>(Time::class.java, Date::class.java, Timestamp::class.java)
        for (i in 0 until 3) {
            val type = classes[i]
            if (type != null) {
                map[type.name] = type
            }
        }
        return null
    }

    /**
     * Each call returns a new `PooledObject`; nothing is reused here.
     */
    override fun create(): Any {
        return PooledObject()
    }

    /**
     * Returns false without reading any argument.
     */
    override fun prepare(
        context: Context?,
        buffer: Bitmap?,
        radius: Float,
    ): Boolean {
        return false
    }

    /**
     * First turns `code` into its constant's name, giving "" for any unlisted code, then picks the
     * log level.
     */
    override fun onResultReceived(
        code: Int,
        throwable: Any?,
    ) {
        val name = when (code) {
            ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
            ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
            ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"
            ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
            ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
            ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
            ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // The three failure codes log at error level with `throwable`, which must be a `Throwable`
        // or null for the cast to succeed. For example, `RESULT_IO_EXCEPTION` gives
        // `Log.e("ProfileInstaller", "RESULT_IO_EXCEPTION", throwable)`, while
        // `RESULT_INSTALL_SUCCESS` gives only a debug line.
        when (code) {
            ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND, ProfileInstaller.RESULT_IO_EXCEPTION,
            ProfileInstaller.RESULT_PARSE_EXCEPTION -> Log.e("ProfileInstaller", name, throwable as Throwable?)
            else -> Log.d("ProfileInstaller", name)
        }
    }

    override fun onFail(
        code: Int,
        message: String?,
    ) {
    }

    /**
     * Delegates the number-to-constant lookup entirely to `ProtoBuf.Visibility.valueOf`.
     */
    override fun findValueByNumber(number: Int): Internal.EnumLite? = ProtoBuf.Visibility.valueOf(number)

    /**
     * Only branches 17 and 19 store anything; every other branch just casts `result`.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            15 -> {
                val response = result as CommonResponse
            }

            16 -> {
                val response = result as CommonResponse
            }

            // `result` must be null or a list of `WKSyncRobotEntity`. Each entity gives one
            // `WKRobot`, and each of its menu entries gives one `WKRobotMenu`. For example, two
            // entities with 3 and 0 menus give 2 robots and 3 menus.
            17 -> {
                val list = result as List<*>?
                val robots = ArrayList<WKRobot>()
                val menus = ArrayList<WKRobotMenu>()
                if (ListUtils.isNotEmpty(list)) {
                    for (entity in list as List<WKSyncRobotEntity>) {
                        val robot = WKRobot()
                        robot.username = entity.username
                        robot.placeholder = entity.placeholder
                        robot.inlineOn = entity.inline_on
                        robot.robotID = entity.robot_id
                        robot.status = entity.status
                        robot.version = entity.version
                        robot.updatedAT = entity.updated_at
                        robot.createdAT = entity.created_at
                        robots.add(robot)
                        if (ListUtils.isNotEmpty(entity.menus)) {
                            for (menuEntity: WKRobotMenuEntity in entity.menus) {
                                val menu = WKRobotMenu()
                                menu.cmd = menuEntity.cmd
                                menu.type = menuEntity.type
                                menu.remark = menuEntity.remark
                                menu.robotID = menuEntity.robot_id
                                menu.createdAT = menuEntity.created_at
                                menu.updatedAT = menuEntity.updated_at
                                menus.add(menu)
                            }
                        }
                    }
                }
                // Menus are saved before robots, and both calls run even when the lists are empty
                // because `result` was null or empty.
                WKIM.getInstance().getRobotManager().saveOrUpdateRobotMenus(menus)
                WKIM.getInstance().getRobotManager().saveOrUpdateRobots(robots)
            }

            // Nothing is saved or posted for a null or empty list.
            19 -> {
                val list = result as List<*>?
                if (list != null && !list.isEmpty()) {
                    val dao = StickerManager.dao
                    // Locking on the shared DAO serialises this save with any other code that
                    // synchronises on the same object.
                    synchronized(dao) {
                        dao.saveStickers(list as List<com.chat.base.entity.StickerEntity>, false)
                    }
                    // Posted only after the save has returned, so listeners refreshing favourites
                    // read the new stickers.
                    SharedConstants.INSTANCE.post(null, "wk_refresh_favorite_sticker")
                }
            }

            else -> {
                val response = result as CommonResponse
            }
        }
    }

    override fun release() {}

    companion object {
        @Volatile
        @JvmField
        var instance: AppCallbackHandler? = null

        /**
         * Stays null until the first `getInstance` call; until then `formatDouble` falls back to
         * `toString`.
         */
        @JvmField
        var decimalFormat: DecimalFormat? = null

        /**
         * After `getInstance` has run, 1.5 formats as "1.50" and 3.14159 as "3.14"; before that,
         * they format as "1.5" and "3.14159".
         */
        @JvmStatic
        fun formatDouble(value: Double): String {
            return decimalFormat?.format(value) ?: value.toString()
        }

        /**
         * Uses double-checked locking. `decimalFormat` is configured before the volatile write to
         * `instance`, so any thread that reads a non-null `instance` also sees the formatter.
         */
        @JvmStatic
        fun getInstance(): AppCallbackHandler {
            if (instance == null) {
                synchronized(AppCallbackHandler::class.java) {
                    if (instance == null) {
                        val handler = AppCallbackHandler(0)
                        // The English locale fixes '.' as the decimal separator whatever the
                        // device locale is.
                        decimalFormat = NumberFormat.getInstance(Locale("en")) as
                            DecimalFormat
                        decimalFormat!!.applyPattern("0.00")
                        instance = handler
                    }
                }
            }
            return instance!!
        }

        /**
         * Each call returns a new pool built with 50; nothing is cached.
         */
        @JvmStatic
        fun createPool() = ObjectPool(50)
    }
}
