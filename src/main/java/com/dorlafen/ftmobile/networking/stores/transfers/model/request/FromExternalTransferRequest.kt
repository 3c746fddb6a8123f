/*
 * Builds the request body for a transfer from an external account into a local account. The
 * companion factory reads a TransferInProgress and copies these values into this immutable data
 * class: its amount, both accounts, date and frequency, plus the optional description and loan
 * payment option. The caller must fill every required field of the TransferInProgress first, or
 * the factory throws instead of returning a request.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.model.request

import com.dorlafen.ftmobile.networking.stores.transfers.TransferAccount
import com.dorlafen.ftmobile.networking.stores.transfers.TransferInProgress
import com.dorlafen.ftmobile.networking.stores.transfers.model.LoanPaymentOptionType
import com.dorlafen.ftmobile.networking.stores.transfers.model.TransferFrequency
import java.math.BigDecimal
import org.threeten.bp.LocalDate

data class FromExternalTransferRequest(
    val amount: BigDecimal,
    val fromAccount: ExternalTransferRequestAccount,
    val toAccount: LocalTransferRequestAccount,
    val transferDate: LocalDate,
    val frequency: TransferFrequency,
    val description: String? = null,
    val loanPaymentOption: LoanPaymentOptionType? = null
) {
    companion object {
        /**
         * Casts from to External and to to Local, and asserts that the converted amount, date and
         * frequency are non-null. A transfer with any other account shapes or any missing value
         * throws rather than yielding a partial request.
         */
        fun fromTransferInProgress(t: TransferInProgress): FromExternalTransferRequest {
            return FromExternalTransferRequest(
                amount = t.amount.toBigDecimalAmount()!!,
                fromAccount = (t.from as TransferAccount.External).let {
                    ExternalTransferRequestAccount(
                        foreignID = it.external.foreignID
                    )
                },
                toAccount = (t.to as TransferAccount.Local).let {
                    // Only the destination's description is sent, as description; any
                    // fromDescription on the TransferInProgress is dropped.
                    LocalTransferRequestAccount(
                        it.local.account,
                        it.local.suffix
                    )
                },
                transferDate = t.transferDate!!,
                frequency = t.transferFrequency!!,
                description = t.toDescription,
                loanPaymentOption = t.amount.toLoanPaymentOptionType()
            )
        }
    }
}
