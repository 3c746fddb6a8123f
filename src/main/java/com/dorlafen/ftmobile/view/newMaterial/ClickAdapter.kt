/*
 * Wraps a Kotlin lambda as a View click listener, passing the clicked view straight through.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.view.View

private class ClickAdapter(private val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        callback.invoke(view)
    }
}
