/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing the clicked view through.
 */
package com.dorlafen.ftmobile.neorecycler.cell.widgets

import android.view.View

internal class ThreeLineClickListener(
    private val listener: (view: View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        listener(view)
    }
}
