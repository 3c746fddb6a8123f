/*
 * Holds a list of disclosure strings, empty when none is supplied.
 */
package com.dorlafen.ftmobile.networking.stores.disclosures

class DisclosureListResponse(
    val disclosures:  List<String> = emptyList()
)
