/*
 * Keys for MFA-protected areas; MoreFragment sends a key's name to shouldPrompt.
 */
package com.tortanix.android.ui.mfa.model

enum class MFASettingKey {
    TEST,
    USER_SETTINGS,
    TRANSFERS,
    THIRD_PARTY_SSO,
    WITHDRAWAL,
    VIEW_DOCUMENTS,
    EXTERNAL_TRANSFERS,
    UNKNOWN,
}
