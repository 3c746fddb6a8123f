/*
 * Wraps a function taking a View as a View.OnClickListener that passes each clicked view to it.
 */
package com.dorlafen.ftmobile.view.widget

import android.view.View

private class InvokeClickListener(private val listener: (View) -> Unit): View.OnClickListener {
    override fun onClick(view: View) {
        listener(view)
    }
}
