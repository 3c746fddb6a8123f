package com.dorlafen.ftmobile.utils

object MConstants {
    /** The deposit error after which the pictures must be taken again (the server lost or refused them). */
    const val DEPOSIT_RESET_ERROR_CODE = DepositErrorCodes.BAD_IMAGE
}
