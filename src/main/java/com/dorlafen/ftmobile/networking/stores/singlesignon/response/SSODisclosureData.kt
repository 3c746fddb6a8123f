/*
 * Holds a disclosure's type and text; both start null and stay mutable.
 */
package com.dorlafen.ftmobile.networking.stores.singlesignon.response

data class SSODisclosureData (
        var disclosureType: String? = null,
        var disclosure: String? = null
)
