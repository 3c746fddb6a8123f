package com.dorlafen.ftmobile.networking.stores.mfa.model

/**
 * Body of mfa/authenticate. The field name authenticaionData is the one the callers use.
 */
data class MFAAuthRequest(
    val register: Boolean,
    val deviceName: String?,
    val sessionID: String?,
    val authenticaionData: MFAAuthData
)
