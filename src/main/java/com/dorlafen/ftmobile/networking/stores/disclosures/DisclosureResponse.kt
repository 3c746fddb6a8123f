/*
 * Carries a single disclosure as text, with a default when absent.
 */
package com.dorlafen.ftmobile.networking.stores.disclosures

class DisclosureResponse(
        val disclosure: String = ""
)
