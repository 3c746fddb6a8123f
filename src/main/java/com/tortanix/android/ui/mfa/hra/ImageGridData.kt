package com.tortanix.android.ui.mfa.hra

/**
 * Private to this file, so only code in this file can build or read it.
 */
private data class ImageGridData(
    val numberOfColumns: Int,
    val bestCellWidth: Int
)
