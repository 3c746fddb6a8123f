/*
 * Wraps the card digits that identify the credit card receiving a transfer.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.model.request

data class CreditCardTransferRequestAccount(val creditCardDigits: String)
