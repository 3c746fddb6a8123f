/*
 * Wraps one foreign ID string, which FromExternalTransferRequest fills from an external account.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.model.request

data class ExternalTransferRequestAccount(
    val foreignID: String
)
