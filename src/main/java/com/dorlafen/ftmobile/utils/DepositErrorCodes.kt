package com.dorlafen.ftmobile.utils

/** The server's error codes for remote deposit, as DepositErrorMessages maps them to messages. */
object DepositErrorCodes {
    const val NOT_LOGGED_IN = 9
    const val DEPOSIT_IN_PROGRESS = 601
    const val SERVICE_UNAVAILABLE = 602
    const val BAD_IMAGE = 603
    const val DATABASE_ERROR = 604
    const val INVALID_DATA = 605
    const val DEPOSIT_NOT_ALLOWED = 606
    const val DUPLICATE_CHECK = 607
    const val FOREIGN_CHECK_REJECTED = 608
    const val NIGHT_MODE = 609
    const val DEPOSIT_DENIED = 610
    const val ALTERNATE_DEPOSIT_DENIED = 611
    const val SERVER_TIMEOUT = 612
}
