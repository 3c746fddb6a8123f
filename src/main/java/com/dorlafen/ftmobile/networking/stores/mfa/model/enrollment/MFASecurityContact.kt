/*
 * Pairs a security contact's description with its address; both fields are mutable and non-null.
 */
package com.dorlafen.ftmobile.networking.stores.mfa.model.enrollment

data class MFASecurityContact(
    var description: String,
    var address: String
)
