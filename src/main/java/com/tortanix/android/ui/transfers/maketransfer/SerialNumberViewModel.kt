/*
 * Holds serial number input and validates it: prefix and suffix must parse as integers, and the
 * description must be non-blank only when it is required.
 */
package com.tortanix.android.ui.transfers.maketransfer

import androidx.lifecycle.ViewModel

class SerialNumberViewModel : ViewModel() {

    var prefix: String = ""
    var description: String = ""
    var suffix: String = ""

    private var descriptionRequired = false

    var isDescriptionRequired: Boolean
        get() = descriptionRequired
        set(value) {
            descriptionRequired = value
        }

    fun isValid(): Boolean {
        // A parse failure, such as suffix "7a", is caught and makes the method return false
        // instead of throwing.
        return try {
            // Only integers are allowed
            prefix.toInt()
            suffix.toInt()

            if (isDescriptionRequired && isDescriptionRequired) {
                if (description.trim().isEmpty()) {
                    return false
                }
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
