/*
 * Carries the description, account and routing numbers, and account type for adding an external
 * account; disclosureShownToUser defaults to false.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.model.request

import com.dorlafen.ftmobile.networking.stores.transfers.model.ExternalAccountType

data class AddExternalAccountRequest(
    val description: String,
    val account: String,
    val routingTransit: String,
    val accountType: ExternalAccountType,
    val disclosureShownToUser: Boolean = false
)
