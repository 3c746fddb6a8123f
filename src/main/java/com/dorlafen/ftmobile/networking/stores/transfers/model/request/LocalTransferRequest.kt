/*
 * Builds the request body for a transfer between local accounts from a TransferInProgress. The
 * source must be a Local account, while the destination may be Local or Other. Amounts and
 * descriptions are copied from the in-progress state.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.model.request

import com.dorlafen.ftmobile.networking.stores.transfers.TransferAccount
import com.dorlafen.ftmobile.networking.stores.transfers.TransferInProgress

import java.math.BigDecimal

data class LocalTransferRequest(
    val amount: BigDecimal,
    val additionalPrincipalAmount: BigDecimal? = null,
    val fromAccount: LocalTransferRequestAccount,
    val toAccount: LocalTransferRequestAccount,
    val fromAccountDescription: String? = null,
    val toAccountDescription: String? = null
) {
    companion object {
        fun fromTransferInProgress(t: TransferInProgress): LocalTransferRequest {
            return with(t) {
                val amountBigDecimal = amount.toBigDecimalAmount()
                val additionalPrincipalBigDecimal = amount.toBigDecimalPrincipalAmount()
                // The source is cast to Local with no check, so any other source kind throws
                // ClassCastException before the request is built.
                val fromLocal = (from as TransferAccount.Local).local
                // A Local destination gives no last name, while Other carries its lastName into
                // otherLastName; any other kind yields null, which the non-null assertion below
                // turns into a NullPointerException.
                val toAccount = when (val to = to) {
                    is TransferAccount.Local -> LocalTransferRequestAccount(to.local.account, to.local.suffix)
                    is TransferAccount.Other -> LocalTransferRequestAccount(to.account, to.suffix, to.lastName)
                    else -> null
                }
                // A missing amount is sent as zero, but a missing additional principal stays null.
                LocalTransferRequest(
                    amount = amountBigDecimal ?: BigDecimal.ZERO,
                    additionalPrincipalAmount = additionalPrincipalBigDecimal,
                    fromAccount = LocalTransferRequestAccount(fromLocal.account, fromLocal.suffix),
                    toAccount = toAccount!!,
                    fromAccountDescription = fromDescription,
                    toAccountDescription = toDescription
                )
            }
        }
    }
}
