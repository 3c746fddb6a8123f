/*
 * Declares two constants, CURRENT and DEFAULT, for kinds of account change.
 */
package com.tortanix.android.ui.settings.model

enum class AccountChangeType {
    CURRENT,
    DEFAULT
}
