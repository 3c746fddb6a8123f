/*
 * Turns a failed deposit's error code into the text shown to the user. The one method compares the
 * code with known deposit error constants and returns the translation for the first match.
 * @JvmStatic makes it callable from Java as a plain static method, with no need to reach for the
 * object instance.
 */
package com.tortanix.android.ui.rdc.deposit

import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.utils.DepositErrorCodes
import com.tortanix.android.networking.error.TortanixError

object DepositErrorMessages {

    // Maps a deposit error code to its translated message, falling back to the error itself.
    @JvmStatic
    fun describeError(e: TortanixError): String {
        val code = e.code
        // Branches are tested from top to bottom with ==. If two constants ever held the same
        // value, only the earlier branch's key would be used.
        return when {
            code == DepositErrorCodes.DEPOSIT_IN_PROGRESS -> {
                AppI18n.translate("mobile.rdc.error.deposit-in-progress")
            }
            code == DepositErrorCodes.SERVICE_UNAVAILABLE -> {
                AppI18n.translate("mobile.rdc.error.service-unavailable")
            }
            code == DepositErrorCodes.BAD_IMAGE -> {
                AppI18n.translate("mobile.rdc.error.bad-image")
            }
            code == DepositErrorCodes.DATABASE_ERROR -> {
                AppI18n.translate("mobile.rdc.error.database-error")
            }
            code == DepositErrorCodes.INVALID_DATA -> {
                AppI18n.translate("mobile.rdc.error.invalid-data")
            }
            code == DepositErrorCodes.DEPOSIT_NOT_ALLOWED -> {
                AppI18n.translate("mobile.rdc.error.deposit-not-allowed")
            }
            code == DepositErrorCodes.DUPLICATE_CHECK -> {
                AppI18n.translate("mobile.rdc.error.duplicate-check")
            }
            code == DepositErrorCodes.FOREIGN_CHECK_REJECTED -> {
                AppI18n.translate("mobile.rdc.error.foreign-check-rejected")
            }
            code == DepositErrorCodes.NIGHT_MODE -> {
                AppI18n.translate("mobile.rdc.error.night-mode")
            }
            code == DepositErrorCodes.DEPOSIT_DENIED -> {
                AppI18n.translate("mobile.rdc.error.deposit-denied")
            }
            // Both denial codes share the deposit-denied key, so the user sees the same message
            // for either one.
            code == DepositErrorCodes.ALTERNATE_DEPOSIT_DENIED -> {
                AppI18n.translate("mobile.rdc.error.deposit-denied")
            }
            code == DepositErrorCodes.SERVER_TIMEOUT -> {
                AppI18n.translate("mobile.rdc.error.server-timeout")
            }
            code == DepositErrorCodes.NOT_LOGGED_IN -> {
                AppI18n.translate("mobile.rdc.error.not-logged-in")
            }
            else -> {
                // Any code without a branch falls back to the error's own string form, which is
                // not passed through translation.
                e.toString()
            }
        }
    }
}
