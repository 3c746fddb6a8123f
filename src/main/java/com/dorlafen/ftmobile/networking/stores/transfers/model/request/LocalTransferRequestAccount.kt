/*
 * Account number and suffix in a request; otherLastName is set only for Other destinations.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.model.request

data class LocalTransferRequestAccount(val account: String, val suffix: String, val otherLastName: String? = null)
