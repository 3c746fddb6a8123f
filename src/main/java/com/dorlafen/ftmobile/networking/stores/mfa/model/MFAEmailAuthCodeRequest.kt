/*
 * Holds a single contact ID string, compared by value as a data class.
 */
package com.dorlafen.ftmobile.networking.stores.mfa.model

data class MFAEmailAuthCodeRequest(val contactID: String)
