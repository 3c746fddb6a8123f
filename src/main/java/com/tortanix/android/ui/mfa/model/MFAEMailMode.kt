/*
 * Tells an MFA email step whether it serves two-factor or a challenge.
 */
package com.tortanix.android.ui.mfa.model

enum class MFAEMailMode {
    TWO_FACTOR, CHALLENGE
}
