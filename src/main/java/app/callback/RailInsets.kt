package app.callback

import com.google.android.material.navigationrail.NavigationRailView

/**
 * NavigationRailView's own choice of system-bar padding per side under its short names (i top,
 * j bottom, k start); null follows fitsSystemWindows. Material keeps them private.
 */
internal val NavigationRailView.i: Boolean? get() = railInsetsChoice("paddingTopSystemWindowInsets")
internal val NavigationRailView.j: Boolean? get() = railInsetsChoice("paddingBottomSystemWindowInsets")
internal val NavigationRailView.k: Boolean? get() = railInsetsChoice("paddingStartSystemWindowInsets")

private fun NavigationRailView.railInsetsChoice(field: String): Boolean? =
    NavigationRailView::class.java.getDeclaredField(field).also { it.isAccessible = true }.get(this) as Boolean?
