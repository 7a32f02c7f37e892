package com.google.android.material.internal

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/** The side of a shrunk extended FAB: its icon with the smaller side padding around it. */
val ExtendedFloatingActionButton.collapsedSize: Int
    get() = Math.min(paddingStart, paddingEnd) * 2 + iconSize

/** The padding around the icon of a shrunk extended FAB. */
val ExtendedFloatingActionButton.collapsedPadding: Int
    get() = (collapsedSize - iconSize) / 2
