/*
 * Holds one answer string; equality and hashing follow it as a data class.
 */
package com.dorlafen.ftmobile.networking.stores.mfa.model

data class MFACaptchaPreviewRequest(val answer: String)
