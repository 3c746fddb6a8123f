/*
 * Mutable holder for multi-factor input values; each field defaults to null until assigned.
 */
package com.dorlafen.ftmobile.networking.stores.mfa.model

data class MFAAuthData (
    var imageChoice: String? = null,
    var secQuestion: String? = null,
    var secAnswer: String? = null,
    var captcha: String? = null,
    var captchaVerification: String? = null,
    var emailAuthCode: String? = null
)
