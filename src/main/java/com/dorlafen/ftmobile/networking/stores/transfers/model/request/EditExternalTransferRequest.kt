/*
 * Holds the frequency, transfer date, amount and optional description sent when editing an
 * external transfer.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.model.request

import com.dorlafen.ftmobile.networking.stores.transfers.model.TransferFrequency
import org.threeten.bp.LocalDate
import java.math.BigDecimal

data class EditExternalTransferRequest(
    val frequency: TransferFrequency,
    val transferDateISO: LocalDate,
    val amount: BigDecimal,
    val description: String? = null
)
