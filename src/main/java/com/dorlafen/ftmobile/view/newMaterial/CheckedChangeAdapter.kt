/*
 * Wraps a Kotlin lambda as a CompoundButton checked-change listener, forwarding the button and its
 * new checked state unchanged.
 */
package com.dorlafen.ftmobile.view.newMaterial

import android.widget.CompoundButton

private class CheckedChangeAdapter(private val callback: (CompoundButton, Boolean) -> Unit) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        callback.invoke(button, isChecked)
    }
}
