/*
 * Maps integer error codes to named constants, and fromCode turns a raw number into its constant
 * or UNDEFINED.
 */
package com.tortanix.android.networking.error

enum class APIErrorCode(val code: Int) {
    UNDEFINED(0),
    INVALID_BODY(1),
    BAD_REQUEST(2),
    SERVER_PROXY_ERROR(3),
    INTERNAL_ERROR(4),
    NOT_IMPLEMENTED(5),
    NOT_FOUND(6),
    OTHER(7),
    UNKNOWN_CONFIGURATION(8),
    NOT_LOGGED_IN(9),
    INVALID_QUICK_TOKEN(13),
    TIMEOUT(14),

    // MAPI codes
    MAPI_UNAVAILABLE(49),
    INVALID_CREDENTIALS(50),
    ACCOUNT_DISABLED(51),
    DATABASE_UNAVAILABLE(52),
    ACCOUNT_CLOSED(57),
    PASSWORD_EXPIRED(58),

    INVALID_REQUEST(550),
    LOOKUP_ERROR(551),
    HRA_INVALID_INFO(351),

    // 1000 Error Codes
    MFA_INVALID_INFO(1151),
    MFA_ACCOUNT_DISABLED(1154);

    companion object {
        /*
           Return APIErrorCode for corresponding integer value.
           Returns UNDEFINED if APIErrorCode can't be matched.
        */
        fun fromCode(code: Int): APIErrorCode {
            // Builds the code-to-constant map on every call; every code listed is distinct, so
            // associateBy drops no entry.
            val errorMap = APIErrorCode.values().associateBy(APIErrorCode::code)
            // For example, fromCode(58) gives PASSWORD_EXPIRED, while an unlisted code such as 10
            // falls back to UNDEFINED.
            return errorMap[code] ?: UNDEFINED
        }
    }
}
