/*
 * Builds the request body for a transfer that starts at a local account and has a set frequency
 * and date. The companion factory converts a TransferInProgress into this immutable data class and
 * keeps separate descriptions for the source and destination sides. The destination may be a Local
 * account or an Other account, and an Other account also carries a last name.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.model.request

import com.dorlafen.ftmobile.networking.stores.transfers.TransferAccount
import com.dorlafen.ftmobile.networking.stores.transfers.TransferInProgress
import com.dorlafen.ftmobile.networking.stores.transfers.model.LoanPaymentOptionType
import com.dorlafen.ftmobile.networking.stores.transfers.model.TransferFrequency
import java.math.BigDecimal
import org.threeten.bp.LocalDate

data class LocalScheduledTransferRequest(
    val amount: BigDecimal,
    val fromAccount: LocalTransferRequestAccount,
    val toAccount: LocalTransferRequestAccount,
    val frequency: TransferFrequency,
    val transferDate: LocalDate,
    val fromAccountDescription: String? = null,
    val toAccountDescription: String? = null,
    val loanPaymentOption: LoanPaymentOptionType? = null
) {
    companion object {
        /**
         * Requires from to be Local and requires the amount, frequency and date to be set. Any
         * missing value or any other source type makes the factory throw instead of returning a
         * request.
         */
        fun fromTransferInProgress(t: TransferInProgress): LocalScheduledTransferRequest {
            // For the destination, the when maps Local to its account and suffix, and Other to its
            // account, suffix and last name. Any other destination, such as External, yields null,
            // and the trailing !! turns that null into an exception.
            return LocalScheduledTransferRequest(
                amount = t.amount.toBigDecimalAmount()!!,
                fromAccount = (t.from as TransferAccount.Local).let {
                    LocalTransferRequestAccount(
                        it.local.account,
                        it.local.suffix
                    )
                },
                toAccount = when (val to = t.to) {
                    is TransferAccount.Local -> LocalTransferRequestAccount(
                        to.local.account,
                        to.local.suffix
                    )
                    is TransferAccount.Other -> LocalTransferRequestAccount(
                        to.account,
                        to.suffix,
                        to.lastName
                    )
                    else -> null
                }!!,
                frequency = t.transferFrequency!!,
                transferDate = t.transferDate!!,
                fromAccountDescription = t.fromDescription,
                toAccountDescription = t.toDescription,
                loanPaymentOption = t.amount.toLoanPaymentOptionType()
            )
        }
    }
}
