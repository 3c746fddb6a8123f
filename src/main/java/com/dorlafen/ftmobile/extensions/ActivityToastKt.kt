/*
 * Shows a long-duration toast with the given text, using this activity as context.
 */
package com.dorlafen.ftmobile.extensions

import android.app.Activity
import android.widget.Toast

fun Activity.showToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
}
