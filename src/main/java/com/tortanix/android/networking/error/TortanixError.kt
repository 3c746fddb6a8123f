/*
 * Holds an error's code and message, deriving its APIErrorCode from the code unless one is passed.
 */
package com.tortanix.android.networking.error

data class TortanixError(
    val code: Int,
    val message: String,
    val localError: Boolean = false,
    val codifiedErrorCode: APIErrorCode = APIErrorCode.fromCode(code)
) {

    override fun toString(): String {
        // Local errors get an M prefix, so code 9 prints as "M9 - message" rather than "9 -
        // message".
        return "${if (localError) "M" else ""}$code - $message"
    }
}
