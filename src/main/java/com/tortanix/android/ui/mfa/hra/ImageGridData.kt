package com.tortanix.android.ui.mfa.hra

/**
 * The image grid's column count and cell width, as HRAImageSelectFragment computes them.
 */
data class ImageGridData(
    val numberOfColumns: Int,
    val bestCellWidth: Int
)
