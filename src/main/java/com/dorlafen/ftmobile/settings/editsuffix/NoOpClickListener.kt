/*
 * Supplies a dialog button click listener that ignores every click.
 */
package com.dorlafen.ftmobile.settings.editsuffix

import android.content.DialogInterface

internal object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
