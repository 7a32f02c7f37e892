/*
 * Adapts callback, observer, binding and data-source interfaces onto one holder whose kind,
 * primary and secondary fields mean different things depending on which constructor built it. Each
 * constructor fixes kind and fills primary and secondary with the objects that the matching
 * methods later cast and use, so a method only works on an instance made by its paired
 * constructor. Observer registration shares a lock-guarded map, caption and track routing share
 * index-aligned arrays, and the erasure methods share a lazily built error type and a memoized
 * function. onSuccess, getRoot and toString branch on kind.
 */
package app.callbacks

import android.content.Context
import android.database.Cursor
import android.graphics.Matrix
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk
import androidx.camera.core.ProcessingException
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.ObservableSource
import androidx.camera.core.impl.LiveDataObserverAdapter
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks
import androidx.camera.camera2.internal.compat.workaround.ExcludedSupportedSizesContainer
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.motion.widget.FieldHolder
import androidx.lifecycle.MutableLiveData
import androidx.room.RoomSQLiteQuery
import androidx.work.impl.WorkDatabase_Impl

import com.canhub.cropper.CropImageView
import com.chat.base.R
import com.google.android.exoplayer2.FormatFields
import com.google.android.exoplayer2.FormatWrapper
import com.google.common.collect.ImmutableList
import com.lxj.xpopup.photoview.PhotoView
import com.lorvevan.wukongim.entity.WKSyncChannelMsg
import com.lorvevan.wukongim.interfaces.ISyncChannelMsgBack

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

import kotlin.NoWhenBranchMatchedException
import kotlin.Pair
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.PredefinedFunctionEnhancementInfo as MethodInfo
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeEnhancementInfo as TypeQualifier
import kotlin.reflect.jvm.internal.impl.storage.MemoizingStorageManager
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutionKt
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

import binding.FragmentViewBinding
import chatsync.SyncTracker
import kotlin.reflect.jvm.internal.impl.types.TypeParameterErasureOptions as ErasureOptions
import kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes as TypeAttr
import extractor.DiscardingSink
import extractor.OutputFactory
import extractor.SampleOutput as SampleSink
import kotlin.reflect.jvm.internal.impl.types.error.ErrorType as FallbackType
import futures.ResultCallback as FutureListener
import lambdas.Action
import mediautil.Assertions
import mediautil.Checks
import photo.PhotoListener
import app.preview.ActionTask
import app.chat.callback.DispatchTask
import processing.OutputTarget as OutputConfig
import processing.OutputProcessor as SurfaceProcessorAdapter
import com.google.android.exoplayer2.upstream.DefaultDataSource as ContextSession
import com.google.android.exoplayer2.upstream.DataSource.Factory as Listener
import com.google.android.exoplayer2.upstream.DataSource as Session
import signatures.IndexedFunction
import signatures.MethodBuilder
import signatures.SignatureTable
import source.Track as TrackQueue
import subscribers.Subscriber
import callback.ResultCallback
import targets.TargetNames
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator as IdGenerator

class TaggedHolder : ObservableSource, FutureListener, FragmentViewBinding, ResultCallback, Listener, PhotoListener {

    /**
     * Set by every constructor and read by getRoot(), onSuccess() and toString() to choose a
     * branch; every other method ignores it.
     */
    @JvmField
    val kind: Int

    /**
     * Its type depends on the constructor, for example a format list, an IntArray, a LiveData, a
     * subscriber set or a class name, and each method casts it to the type it expects.
     */
    @JvmField
    val primary: Any?

    @JvmField
    var secondary: Any? = null

    /**
     * Stores the three values unchecked, so the caller must pair kind with primary and secondary
     * values that the kind's methods can cast.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    companion object {
        @JvmStatic
        fun bind(view: View): TaggedHolder {
            // The cast throws ClassCastException unless the root is a LinearLayout, and only the
            // presence of the tipTv child is checked; the holder comes back with kind 12 and the
            // layout as both primary and secondary, so getRoot() returns it through its
            // LinearLayout branch.
            val layout = view as LinearLayout
            val tipTv = R.id.tipTv
            if (ViewBindings.findChildViewById<TextView>(view, tipTv) == null) {
                val resourceName = view.resources.getResourceName(tipTv)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            return TaggedHolder(layout, 12, layout, false)
        }
    }

    override fun onFailure(t: Throwable) {
        val config = primary as OutputConfig
        val targets = config.targets
        // Only a CancellationException with targets equal to 2 is logged at debug level; every
        // other case, including other exceptions for that target, is logged as a warning with the
        // described target and the throwable.
        if (targets == 2 && t is CancellationException) {
            androidx.camera.core.Logger.d("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
        } else {
            androidx.camera.core.Logger.w(
                "DualSurfaceProcessorNode", "Downstream node failed to provide Surface. Target: " + TargetNames.describe(
                    targets
                ), t
            )
        }
    }

    override fun removeObserver(observer: Observable.Observer<Any?>) {
        // Removal and deactivation happen under the map's lock, so they cannot interleave with addObserver()
        // on the same map. An observer that was never registered is a no-op.
        synchronized(secondary as HashMap<Observable.Observer<Any?>, LiveDataObserverAdapter>) {
            val adapter: LiveDataObserverAdapter? = (secondary as HashMap<Observable.Observer<Any?>, LiveDataObserverAdapter>).remove(observer)
            // The adapter is marked inactive at once, while still under the lock, and only the
            // follow-up task is posted to the main thread.
            adapter?.apply {
                active.set(false)
                CameraXExecutors.mainThreadExecutor().execute(ActionTask(10, this@TaggedHolder, this))
            }
        }
    }

    override fun addObserver(executor: Executor, observer: Observable.Observer<Any?>) {
        synchronized(secondary as HashMap<Observable.Observer<Any?>, LiveDataObserverAdapter>) {
            // A second registration of the same observer replaces its adapter: the old one is
            // marked inactive and the task gets both the old adapter, which is null on first
            // registration, and the new one.
            val adapter: LiveDataObserverAdapter? = (secondary as HashMap<Observable.Observer<Any?>, LiveDataObserverAdapter>)[observer]
            adapter?.apply {
                active.set(false)
            }
            val newAdapter = LiveDataObserverAdapter(executor, observer)
            (secondary as HashMap<Observable.Observer<Any?>, LiveDataObserverAdapter>)[observer] = newAdapter
            CameraXExecutors.mainThreadExecutor().execute(DispatchTask(this@TaggedHolder, 3, adapter, newAdapter))
        }
    }

    /**
     * Needs primary to be a format list and secondary an array of the same length; the constructor
     * taking formats sets them up that way. Slot i receives the track made for format i.
     */
    fun fillCaptions(output: OutputFactory, idGenerator: IdGenerator) {
        // The loop ends when the index reaches the array size, so an empty format list returns
        // without creating any track.
        var sampleRegionIndex = 0
        while (true) {
            val captionOutputs = secondary as Array<SampleSink?>
            if (sampleRegionIndex >= captionOutputs.size) {
                return
            }
            // generateNewId() runs before trackId and formatId are read, so both values come from
            // the id generated for this slot.
            idGenerator.generateNewId()
            val track: SampleSink = output.track(idGenerator.trackId, 3)
            val format = (primary as List<FormatWrapper>)[sampleRegionIndex]
            val message: String?
            val mimeType = format.sampleMimeType
            // Only the two closed-caption MIME types pass, and the message is built on every pass
            // even when it is not needed.
            val valid =
                "application/cea-608" == mimeType || "application/cea-708" == mimeType
            message = "Invalid closed caption MIME type provided: $mimeType"
            Checks.check(message, valid)
            var id = format.id
            // A format without its own id takes the generator's formatId for this slot.
            if (id == null) {
                id = idGenerator.formatId
            }
            val builder = FormatFields()
            builder.id = id
            builder.sampleMimeType = mimeType
            builder.selectionFlags = format.selectionFlags
            builder.language = format.language
            builder.accessibilityChannel = format.accessibilityChannel
            builder.initializationData = format.initializationData
            io.reactivex.rxjava3.internal.jdk8.MiscUtils.setFormat(builder, track)
            captionOutputs[sampleRegionIndex] = track
            sampleRegionIndex++
        }
    }

    /**
     * Each call asks the holder set up by the Context constructor for a session and wraps it
     * together with the application context kept in primary.
     */
    override fun createDataSource(): Session {
        val session = (secondary as androidx.window.embedding.IntPairHolder).createSession()
        return ContextSession(primary as Context, session)
    }

    /**
     * The action fills the builder's parameter list and return type; the descriptor is built after
     * it returns, so anything it leaves unset shows up in the key.
     */
    fun defineMethod(methodName: String, thrown: String, action: Action) {
        val methods = (secondary as SignatureTable).methods as MutableMap<Any?, Any?>
        val builder = MethodBuilder(this, methodName, thrown)
        action.invoke(builder)

        val params = builder.params as ArrayList<Pair<*, *>>
        val parameterTypes = ArrayList<String>(
            params.size
        )
        for (pair in params) {
            parameterTypes.add(pair.first as String)
        }
        val returnType = builder.returnType.first as String
        val name = builder.name
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(returnType, "ret")
        val descriptor = "$name(${parameterTypes.joinToString("") { if (it.length > 1) "L$it;" else it }})${if (returnType.length > 1)  "L$returnType;"  else returnType}"
        val internalName = primary as String
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(internalName, "internalName")
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(descriptor, "jvmDescriptor")
        // With a primary of a/B the key is a/B.foo(ILjava/lang/String;)V; a second definition with
        // the same key overwrites the first in the table.
        val key = internalName + "." + descriptor
        val returnQualifier = builder.returnType.second as TypeQualifier
        // Qualifiers are collected in parameter order, so qualifier i belongs to parameter i of
        // the descriptor.
        val qualifiers = ArrayList<TypeQualifier>(
            params.size
        )
        for (pair in params) {
            qualifiers.add(pair.second as TypeQualifier)
        }
        val entry = Pair(key, MethodInfo(returnQualifier, qualifiers, builder.thrown))
        methods[entry.first] = entry.second
    }

    fun getDefaultType(attr: TypeAttr): UnwrappedType {
        val defaultType = attr.defaultType
        // A present default type has its arguments replaced with star projections; with no default
        // type the lazily built error type in primary is returned, and that value is built on
        // first use only.
        return if (defaultType != null) TypeUtilsKt.replaceArgumentsWithStarProjections(defaultType).unwrap() ?: (primary as Lazy<*>).value as FallbackType else (primary as Lazy<*>).value as FallbackType
    }

    override fun getRoot(): View {
        // Kind 6 roots are a CropImageView; every other kind, including kind 12 from bind(), must
        // hold a LinearLayout in primary.
        return when(kind) {
            6 -> { primary as CropImageView }
            else -> { primary as LinearLayout }
        }
    }

    /**
     * Looks up the pair through the function stored in secondary by the constructor taking options.
     */
    fun getTypeForParam(typeParameter: TypeParameterDescriptor, typeAttr: TypeAttr): KotlinType {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(typeParameter, "typeParameter")
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(typeAttr, "typeAttr")
        // The pair is the key passed to the function the options constructor made with
        // createMemoizedFunction.
        val key = Pair(typeParameter, typeAttr)
        return (secondary as (Any?) -> Any?).invoke(key) as KotlinType
    }

    fun getTagsForWorkSpec(workSpecId: String?): ArrayList<String?> {
        // The query has one bind argument, so a null id binds SQL NULL rather than being skipped.
        val statement = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        if (workSpecId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, workSpecId)
        }
        (primary as WorkDatabase_Impl).apply {
            // This check runs before querying, so the lookup is refused inside a suspending
            // transaction.
            assertNotSuspendingTransaction()
            val cursor: Cursor = query(statement, null)
            try {
                val arrayList = ArrayList<String?>(cursor.count)
                while (cursor.moveToNext()) {
                    // Null tag cells become null entries in the list instead of being dropped.
                    arrayList.add(if (cursor.isNull(0))  null  else  cursor.getString(0))
                }
                return arrayList
            } finally {
                // The cursor is closed and the statement released even when reading fails, and
                // this happens after the list has been built.
                cursor.close()
                statement.release()
            }
        }
    }

    /**
     * The failure code and message are discarded and the callback gets null, so the callback must
     * treat null as failure.
     */
    override fun onFail(code: Int, message: String?) {
        (primary as ISyncChannelMsgBack).onBack(null)
    }

    override fun resetMatrix() {
        (primary as PhotoView?)?.apply {
            // The display matrix is copied from secondary's a_4 first and then applied to
            // primary's a_4; a null primary does nothing.
            val photoMatrix = Matrix().apply {
                set((secondary as PhotoView).a_4.displayMatrix)
            }
            a_4.apply {
                // With no drawable on the image view the copied matrix is not applied.
                if (imageView.drawable != null) {
                    displayMatrix.set(photoMatrix)
                    applyMatrix()
                }
            }
        }
    }

    fun clearSubscribers(error: Exception, z: Boolean) {

        // The snapshot is taken and the set cleared before any notification, so a subscriber that
        // re-adds itself during onError stays in the emptied set and the loop is not disturbed by
        // changes to the set.
        secondary  = null
        val subscribers = primary as HashSet<Subscriber>
        val copyOf: ImmutableList<Subscriber> = ImmutableList.copyOf(subscribers)
        subscribers.clear()
        val iterator = copyOf.iterator()
        while (iterator.hasNext()) {
            val subscriber = iterator.next()
            subscriber.let {
                // The flag chooses the code each subscriber receives: true gives 1 and false gives
                // 3.
                val code = if (z) 1 else 3
                it.onError(error, code)
            }
        }

    }

    /**
     * Only the first bound in the list is read; any later ones are ignored. A class bound keeps an
     * argument only when one exists at the parameter's index, the parameter is not in visited, and
     * the substitution gives a non-null result for it; otherwise StarProjectionImpl(parameter) takes its place.
     */
    fun collectUpperBounds(
        substitution: TypeSubstitutor,
        list: List<KotlinType>,
        attr: TypeAttr
    ): Set<UnwrappedType> {
        // A LinkedHashSet keeps insertion order and drops duplicate erased bounds; an empty list,
        // or a first bound whose descriptor is neither a class nor a type parameter, returns an
        // empty set.
        val builder = LinkedHashSet<UnwrappedType>()
        val iterator = list.iterator()
        // Only the first bound is erased.
        if (iterator.hasNext()) {
            val bound = iterator.next()
            val descriptor = bound.constructor.declarationDescriptor
            if (descriptor is ClassDescriptor) {
                val visited = attr.visitedTypeParameters
                val unwrapped: UnwrappedType = bound.unwrap()
                val erased: UnwrappedType
                // The lower and upper bounds are rewritten separately with the same rule, and both
                // read their arguments from the original bound rather than from their own, before
                // being joined again as a flexible type.
                if (unwrapped is FlexibleType) {
                    val flexible = unwrapped
                    var lower = flexible.lowerBound
                    if (!lower.constructor.parameters.isEmpty() && lower.constructor.declarationDescriptor != null) {
                        val parameters = lower.constructor.parameters
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(parameters, "getParameters(...)")
                        val arguments = ArrayList<TypeProjection>(
                            parameters.size
                        )
                        for (parameter in parameters) {
                            val boundArguments = bound.arguments
                            val argument: TypeProjection = run {
                                val existing = boundArguments.getOrNull(parameter.index)
                                // A parameter already in visited is always replaced by a star, so
                                // for a bound List<T> with T visited the result is List<*>.
                                val isVisited = visited != null && visited.contains(parameter)
                                if (existing != null && !isVisited) {
                                    val substitutor = substitution.substitution
                                    val argType = existing.type
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(argType, "getType(...)")
                                    if (substitutor.get(argType) != null) {
                                        return@run existing
                                    }
                                }
                                StarProjectionImpl(parameter)
                            }
                            arguments.add(argument)
                        }
                        lower = TypeSubstitutionKt.replace(lower, arguments, lower.attributes)
                    }
                    var upper = flexible.upperBound
                    if (!upper.constructor.parameters.isEmpty() && upper.constructor.declarationDescriptor != null) {
                        val parameters = upper.constructor.parameters
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(parameters, "getParameters(...)")
                        val arguments = ArrayList<TypeProjection>(
                            parameters.size
                        )
                        for (parameter in parameters) {
                            val boundArguments = bound.arguments
                            val argument: TypeProjection = run {
                                val existing = boundArguments.getOrNull(parameter.index)
                                val isVisited = visited != null && visited.contains(parameter)
                                if (existing != null && !isVisited) {
                                    val substitutor = substitution.substitution
                                    val argType = existing.type
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(argType, "getType(...)")
                                    if (substitutor.get(argType) != null) {
                                        return@run existing
                                    }
                                }
                                StarProjectionImpl(parameter)
                            }
                            arguments.add(argument)
                        }
                        upper = TypeSubstitutionKt.replace(upper, arguments, upper.attributes)
                    }
                    erased = KotlinTypeFactory.flexibleType(lower, upper)
                } else {
                    // Only two shapes of unwrapped type are expected: a flexible type, handled
                    // above, or a SimpleType.
                    if (unwrapped !is SimpleType) {
                        // Any bound that is neither flexible nor SimpleType throws here.
                        throw NoWhenBranchMatchedException()
                    }
                    val simpleType = unwrapped
                    if (!simpleType.constructor.parameters.isEmpty() && simpleType.constructor.declarationDescriptor != null) {
                        val parameters = simpleType.constructor.parameters
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(parameters, "getParameters(...)")
                        val arguments = ArrayList<TypeProjection>(
                            parameters.size
                        )
                        for (parameter in parameters) {
                            val boundArguments = bound.arguments
                            val argument: TypeProjection = run {
                                val existing = boundArguments.getOrNull(parameter.index)
                                val isVisited = visited != null && visited.contains(parameter)
                                if (existing != null && !isVisited) {
                                    val substitutor = substitution.substitution
                                    val argType = existing.type
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(argType, "getType(...)")
                                    if (substitutor.get(argType) != null) {
                                        return@run existing
                                    }
                                }
                                StarProjectionImpl(parameter)
                            }
                            arguments.add(argument)
                        }

                        erased = TypeSubstitutionKt.replace(simpleType, arguments, simpleType.attributes)
                    } else {
                        // A bound with no type parameters, or with no declaration, is kept as is.
                        erased = simpleType
                    }
                }
                // The erased type keeps the enhancement of the unwrapped bound and is then
                // substituted at OUT variance before being added.
                builder.add(
                    substitution.safeSubstitute(
                        TypeWithEnhancementKt.inheritEnhancement(
                            erased, unwrapped
                        ), Variance.OUT_VARIANCE
                    ).unwrap()
                )
            } else if (descriptor is TypeParameterDescriptor) {
                val visited = attr.visitedTypeParameters
                // An unvisited type parameter is erased through the first of its own upper bounds
                // with the same attributes, so chains such as T : U : List<X> are followed one
                // level at a time.
                if (visited == null || !visited.contains(descriptor)) {
                    val upperBounds = descriptor.upperBounds
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(upperBounds, "getUpperBounds(...)")
                    builder.addAll(
                        collectUpperBounds(
                            substitution,
                            upperBounds,
                            attr
                        )
                    )
                } else {
                    // A parameter that is already visited is not expanded further and gets the
                    // default type or the error type instead.
                    builder.add(getDefaultType(attr))
                }
            }
        }

        return builder
    }

    fun getOutputForTrack(trackType: Int): SampleSink {

        var index = 0
        while (true) {
            // primary and secondary are index-aligned: with primary [1, 2] and trackType 2 the
            // scan stops at index 1 and returns secondary[1], the first match winning.
            if (index >= (primary as IntArray).size) {
                Assertions.warn("BaseMediaChunkOutput", "Unmatched track of type: $trackType")
                // An unmatched type is only warned about and gets a sink that drops its samples,
                // so the caller never receives null.
                return DiscardingSink()
            } else if (trackType == (primary as IntArray)[index]) {
                return (secondary as Array<TrackQueue>)[index]
            } else {
                index++
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            // Kind 3 forwards the output to the processor held in the FieldHolder; a
            // ProcessingException is logged and not rethrown.
            3 -> {
                val output = (result as SurfaceOutput)
                try {
                    (((secondary as FieldHolder).value) as SurfaceProcessorAdapter).sendOutput(output)
                } catch (error: ProcessingException) {
                    androidx.camera.core.Logger.e(
                        "DualSurfaceProcessorNode", "Failed to send SurfaceOutput to SurfaceProcessor.", error
                    )
                }
            }
            else -> {
                // The message goes to the callback before the tracker is completed, and any other
                // result type fails the cast.
                val msg: WKSyncChannelMsg = result as WKSyncChannelMsg
                (primary as ISyncChannelMsgBack).onBack(msg)
                (secondary as SyncTracker).complete()
            }
        }
    }

    override fun toString(): String {
        return when(kind) {
            // Kind 15 needs two strings, for example "a" and "b" give "a, b"; other kinds use the
            // default object text.
            15 -> "${primary as String}, ${secondary as String}"
            else -> super.toString()
        }

    }

    /**
     * Takes primary first, unlike the constructor that takes kind first.
     */
    constructor(primary: Any?, kind: Int, secondary: Any?, unused: Boolean) {
        // Kinds built here are chosen by the caller; bind() uses this constructor with kind 12.
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(options: ErasureOptions) {
        // Kind 9 falls back to the default toString(), so the error type's text names this
        // holder's object identity.
        kind = 9
        val storage = MemoizingStorageManager("Type parameter upper bound erasure results")
        // Being lazy, the error type is built only when getDefaultType() first needs it.
        primary = lazy { ErrorUtils.createErrorType(ErrorTypeKind.CANNOT_COMPUTE_ERASED_BOUND, this.toString()) }
        // Upper-bound lookups from getTypeForParam() go through this memoized function, which is
        // stored in secondary.
        secondary = storage.createMemoizedFunction(IndexedFunction(this, 18))
    }

    constructor(db: WorkDatabase_Impl) {
        // Kind 0 keeps the database that getTagsForWorkSpec() queries.
        kind = 0
        primary = db
        secondary = DbAdapter(db, 6)
        DbStatement(db, 15)
    }

    constructor(formats: List<*>) {
        kind = 5
        primary = formats
        // Every slot starts null and is filled by fillCaptions(), whose loop bound is the size of
        // this array.
        secondary = arrayOfNulls<SampleSink>(formats.size)
    }

    constructor(cameraId: String) {
        // Kind 11 keeps the device quirk, which may be null when the device has none, together
        // with the per-camera container of excluded sizes.
        kind = 11
        primary = DeviceQuirks.get(ExtraSupportedOutputSizeQuirk::class.java)
        secondary = ExcludedSupportedSizesContainer(cameraId)
    }

    /**
     * Kind 4 holds two Rects and kind 13 holds a set, with secondary left null. Other kinds get
     * the map that removeObserver() and addObserver() lock and mutate.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> {
                primary = Rect()
                secondary = Rect()
            }
            13 -> {
                primary = HashSet<Any?>()
            }
            else -> {
                primary = MutableLiveData<Any?>()
                secondary = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Kind 10 keeps the application context rather than the given one; createDataSource() pairs it
     * with the holder in secondary.
     */
    constructor(context: Context) {
        kind = 10
        val holder = androidx.window.embedding.IntPairHolder(7)
        primary = context.applicationContext
        secondary = holder
    }

    constructor(table: SignatureTable, className: String) {
        // Kind 1 is what defineMethod() expects: the table it writes into and the class name that
        // starts each key.
        kind = 1
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(className, "className")
        secondary = table
        primary = className
    }
}
