/*
 * Names the two cases, challenge and enrollment, that an HRA selection runs in.
 */
package com.tortanix.android.ui.mfa.hra.model

enum class HRASelectMode {
    CHALLENGE,
    ENROLLMENT,
}
