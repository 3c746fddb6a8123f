package com.dorlafen.ftmobile.neorecycler.cell

/**
 * Options for most cells
 *
 * @property selectable If this MRCell can be chosen
 * @property enabled Whether this MRCell is enabled or not
 */
abstract class CellOptions(
    open val selectable: Boolean = true,
    var enabled: Boolean = false
) {
    @JvmName("setEnabledTo") fun setEnabled(enabled: Boolean) { this.enabled = enabled } // also called in its Java accessor form
}
