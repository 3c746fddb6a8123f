/*
 * Adapts a Kotlin function to View.OnClickListener, handing each clicked view straight to the
 * handler.
 */
package com.tortanix.android.ui.transfers.maketransfer

import android.view.View

internal class DelegatingClickListener(
    private val handler: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        handler.invoke(view)
    }
}
