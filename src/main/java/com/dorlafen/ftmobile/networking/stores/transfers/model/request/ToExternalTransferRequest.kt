/*
 * Builds the request body for a transfer from a local account to an external account, using
 * TransferInProgress state. Unlike the local request, it needs a transfer date and a frequency and
 * carries a single description.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.model.request

import com.dorlafen.ftmobile.networking.stores.transfers.TransferAccount
import com.dorlafen.ftmobile.networking.stores.transfers.TransferInProgress
import com.dorlafen.ftmobile.networking.stores.transfers.model.TransferFrequency

import java.math.BigDecimal

import org.threeten.bp.LocalDate

data class ToExternalTransferRequest(
    val amount: BigDecimal,
    val fromAccount: LocalTransferRequestAccount,
    val toAccount: ExternalTransferRequestAccount,
    val transferDate: LocalDate,
    val frequency: TransferFrequency,
    val description: String? = null
) {
    companion object {
        fun fromTransferInProgress(t: TransferInProgress): ToExternalTransferRequest {
            return with(t) {
                // Every input is required here. A null amount, date or frequency throws
                // NullPointerException, and any source other than Local or destination other than
                // External throws ClassCastException. The external account is identified only by
                // its foreignID. Only fromDescription is sent; toDescription is dropped.
                ToExternalTransferRequest(
                    amount = amount.toBigDecimalAmount()!!,
                    toAccount = ExternalTransferRequestAccount((to as TransferAccount.External).external.foreignID),
                    fromAccount = (from as TransferAccount.Local).local.let { local ->
                        LocalTransferRequestAccount(local.account, local.suffix)
                    },
                    transferDate = transferDate!!,
                    frequency = transferFrequency!!,
                    description = fromDescription
                )
            }
        }
    }
}
