package com.lorvevan.wukongim.db

import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerControlView

/* Private methods of ExoPlayer's UI views that ActionRunnable runs, under the short names it calls. */

private fun Any.callPrivate(owner: Class<*>, name: String, vararg args: Any) {
    val types = args.map { if (it is Boolean) java.lang.Boolean.TYPE else it.javaClass }.toTypedArray()
    owner.getDeclaredMethod(name, *types).apply { isAccessible = true }.invoke(this, *args)
}

/** Ends a scrub of the time bar (canceled: the position goes back). */
internal fun DefaultTimeBar.d(canceled: Boolean) = callPrivate(DefaultTimeBar::class.java, "stopScrubbing", canceled)

/** Redraws the control view's position, buffered position and duration. */
internal fun StyledPlayerControlView.o() = callPrivate(StyledPlayerControlView::class.java, "updateProgress")
