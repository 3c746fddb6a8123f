/*
 * Pairs a dialog button title with its click listener, defaulting to a listener that does nothing.
 */
package com.tortanix.android.utils.ui

import android.content.DialogInterface

data class AlertAction(
    val title: String,
    val action: DialogInterface.OnClickListener = NoOpClickListener
) {
    private object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }
}
