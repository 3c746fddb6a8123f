package com.tortanix.android.ui.transfers.maketransfer

import android.view.View

/**
 * Wraps a function as a View.OnClickListener.
 */
internal class InvokeClickListener(
    private val handler: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The clicked view is passed unchanged to handler.
        handler.invoke(view)
    }
}
