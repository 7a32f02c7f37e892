package app.callback

import com.google.android.material.navigationrail.NavigationRailView

/**
 * NavigationRailView's own choice of system-bar padding per side, read from its fields of the same
 * names; null follows fitsSystemWindows. Material keeps them private.
 */
internal val NavigationRailView.paddingTopSystemWindowInsets: Boolean? get() = railInsetsChoice("paddingTopSystemWindowInsets")
internal val NavigationRailView.paddingBottomSystemWindowInsets: Boolean? get() = railInsetsChoice("paddingBottomSystemWindowInsets")
internal val NavigationRailView.paddingStartSystemWindowInsets: Boolean? get() = railInsetsChoice("paddingStartSystemWindowInsets")

private fun NavigationRailView.railInsetsChoice(field: String): Boolean? =
    NavigationRailView::class.java.getDeclaredField(field).also { it.isAccessible = true }.get(this) as Boolean?
