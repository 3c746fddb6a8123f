package com.tortanix.android.ui.locator

import com.google.android.material.chip.ChipGroup

/*
 * Wrapper class for allowing lambdas to be used as listener for chip selection on group
 */
internal class ChipSelectionListener(private val callback: (ChipGroup, Int) -> Unit) : ChipGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        // Passes group and checkedId through unchanged, so the callback must handle every
        // checkedId.
        callback(group, checkedId)
    }
}
