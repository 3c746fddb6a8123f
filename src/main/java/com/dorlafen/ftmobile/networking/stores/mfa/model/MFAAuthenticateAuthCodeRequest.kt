package com.dorlafen.ftmobile.networking.stores.mfa.model

/**
 * Body of mfa/two-factor/verify: the code the user received, and the device to register with it.
 */
data class MFAAuthenticateAuthCodeRequest(
    val authCode: String,
    val deviceName: String?,
    val registerDevice: Boolean
)
