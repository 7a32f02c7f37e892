/*
 * Exposes private fields and methods of Material view classes as Kotlin extension properties and
 * functions, using Java reflection. Each access looks the member up on the class given as the type
 * argument, makes it accessible, and then reads, writes or calls it on the receiver. Nothing is
 * cached between calls. The string names must match members declared in the Material library in
 * use, or the lookup throws.
 */
package com.dianping.logan

import android.animation.Animator
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.InsetsWrapper
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.google.android.material.navigation.NavigationBarView

// The widget state of Material's views that TargetDispatcher's kinds read and write, under the short names TargetDispatcher
// uses; it hands on to the views' own (private) fields and methods.

private fun field(c: Class<*>, name: String) = c.getDeclaredField(name).apply { isAccessible = true }
/**
 * T is reified, so the field is looked up on that exact class rather than on the receiver's
 * runtime class. getDeclaredField does not find fields declared on a superclass.
 */
private inline fun <reified T> Any.read(name: String): Any? = field(T::class.java, name).get(this)
private inline fun <reified T> Any.write(name: String, value: Any?) = field(T::class.java, name).set(this, value)
/**
 * types must list the parameter classes in order, because getDeclaredMethod matches on them. An
 * empty array selects the no-argument method.
 */
private inline fun <reified T> Any.invoke(name: String, types: Array<Class<*>>, vararg args: Any?): Any? =
    T::class.java.getDeclaredMethod(name, *types).apply { isAccessible = true }.invoke(this, *args)

/**
 * The field holds a WindowInsetsCompat. The getter wraps it in a new InsetsWrapper on each read,
 * and the setter unwraps it again, so setting null clears the field.
 */
internal var CollapsingToolbarLayout.A: InsetsWrapper?
    get() = (read<CollapsingToolbarLayout>("lastInsets") as WindowInsetsCompat?)?.let { InsetsWrapper(it) }
    set(value) = write<CollapsingToolbarLayout>("lastInsets", value?.insets)

/**
 * A null insets field is filled on its first read with an empty Rect through the setter, so this
 * getter never returns null.
 */
internal var ScrimInsetsFrameLayout.b: Rect
    get() = read<ScrimInsetsFrameLayout>("insets") as Rect? ?: Rect().also { b = it }
    set(value) = write<ScrimInsetsFrameLayout>("insets", value)
internal val ScrimInsetsFrameLayout.a: Drawable? get() = read<ScrimInsetsFrameLayout>("insetForeground") as Drawable?
internal fun ScrimInsetsFrameLayout.e(insets: InsetsWrapper) {
    // onInsetsChanged is found by its WindowInsetsCompat parameter, so the wrapper is unwrapped
    // before the call.
    invoke<ScrimInsetsFrameLayout>("onInsetsChanged", arrayOf(WindowInsetsCompat::class.java), insets.insets)
}

/**
 * Reflection returns these primitive boolean fields boxed, and the cast to Boolean unboxes them.
 */
internal val BottomAppBar.m: Boolean get() = read<BottomAppBar>("paddingBottomSystemWindowInsets") as Boolean
internal val BottomAppBar.n: Boolean get() = read<BottomAppBar>("paddingLeftSystemWindowInsets") as Boolean
internal val BottomAppBar.o: Boolean get() = read<BottomAppBar>("paddingRightSystemWindowInsets") as Boolean
internal var BottomAppBar.s: Int
    get() = read<BottomAppBar>("bottomInset") as Int
    set(value) = write<BottomAppBar>("bottomInset", value)
internal var BottomAppBar.t: Int
    get() = read<BottomAppBar>("rightInset") as Int
    set(value) = write<BottomAppBar>("rightInset", value)
internal var BottomAppBar.u: Int
    get() = read<BottomAppBar>("leftInset") as Int
    set(value) = write<BottomAppBar>("leftInset", value)
internal val BottomAppBar.c: Animator? get() = read<BottomAppBar>("menuAnimator") as Animator?
internal val BottomAppBar.d: Animator? get() = read<BottomAppBar>("modeAnimator") as Animator?
internal fun BottomAppBar.m() { invoke<BottomAppBar>("setCutoutStateAndTranslateFab", arrayOf()) }
internal fun BottomAppBar.l() { invoke<BottomAppBar>("setActionMenuViewPosition", arrayOf()) }

internal val ExtendedFloatingActionButton.paddingStartValue: Int get() = read<ExtendedFloatingActionButton>("extendedPaddingStart") as Int
internal val ExtendedFloatingActionButton.paddingEndValue: Int get() = read<ExtendedFloatingActionButton>("extendedPaddingEnd") as Int
/**
 * The two paddings above are fields, but the collapsed padding comes from a method, so it is
 * invoked rather than read.
 */
internal val ExtendedFloatingActionButton.collapsedPaddingValue: Int
    get() = invoke<ExtendedFloatingActionButton>("getCollapsedPadding", arrayOf()) as Int

/**
 * The value is read untyped, so the caller casts it to the listener type it expects.
 */
internal val NavigationBarView.e: Any? get() = read<NavigationBarView>("selectedListener")
