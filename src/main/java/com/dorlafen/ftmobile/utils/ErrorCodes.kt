package com.dorlafen.ftmobile.utils

import com.tortanix.android.networking.error.APIErrorCode

/**
 * Error codes of the quick-access calls: the server refuses a missing, stale or foreign quick-access token with
 * INVALID_QUICK_TOKEN, which asks the member to enroll again.
 */
object ErrorCodes {
    val quickAccessReenrollCode: Int? = APIErrorCode.INVALID_QUICK_TOKEN.code
    val notEnrolledCode = APIErrorCode.INVALID_QUICK_TOKEN.code
}
