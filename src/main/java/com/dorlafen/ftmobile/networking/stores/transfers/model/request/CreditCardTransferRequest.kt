/*
 * Builds a credit-card transfer payload from a TransferInProgress, pairing the local source
 * account and suffix with the destination card digits, the BigDecimal amount and an optional
 * source description.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.model.request

import com.dorlafen.ftmobile.networking.stores.transfers.TransferAccount
import com.dorlafen.ftmobile.networking.stores.transfers.TransferInProgress
import java.math.BigDecimal

data class CreditCardTransferRequest(
    val amount: BigDecimal,
    val fromAccount: LocalTransferRequestAccount,
    val toAccount: CreditCardTransferRequestAccount,
    val fromAccountDescription: String? = null
) {
    companion object {
        fun fromTransferInProgress(t: TransferInProgress): CreditCardTransferRequest {
            // Assumes the source is a Local account; any other TransferAccount kind makes this
            // cast throw ClassCastException.
            val local = (t.from as TransferAccount.Local).local
            val fromAccount = LocalTransferRequestAccount(local.account, local.suffix)
            // The destination must likewise be a CreditCard, or this cast throws.
            val creditCard = (t.to as TransferAccount.CreditCard).digits
            val toAccount = CreditCardTransferRequestAccount(creditCardDigits = creditCard)

            // The !! throws NullPointerException whenever toBigDecimalAmount returns null for the
            // amount.
            return CreditCardTransferRequest(
                amount = t.amount.toBigDecimalAmount()!!,
                fromAccount = fromAccount,
                toAccount = toAccount,
                fromAccountDescription = t.fromDescription
            )
        }
    }
}
