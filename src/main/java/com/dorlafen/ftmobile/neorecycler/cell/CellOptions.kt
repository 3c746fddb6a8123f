package com.dorlafen.ftmobile.neorecycler.cell

/**
 * Options for most cells
 *
 * @property selectable If this MRCell can be chosen
 * @property enabled Whether this MRCell is enabled or not
 */
abstract class CellOptions(
    val selectable: Boolean = true,
    var enabled: Boolean = false
)
