/*
 * Holds the entered and held amounts, as strings, after a deposit upload.
 */
package com.dorlafen.ftmobile.networking.stores.deposit.model.response

data class RemoteDepositUploadResponse(
    val amountEntered: String,
    val amountHeld: String
)
