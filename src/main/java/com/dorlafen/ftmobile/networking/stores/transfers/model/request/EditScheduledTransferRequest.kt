/*
 * Identifies a scheduled transfer by id and carries its edited frequency, amount, next posting
 * date, and both account descriptions.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.model.request

import com.dorlafen.ftmobile.networking.stores.transfers.model.TransferFrequency
import org.threeten.bp.LocalDate
import java.math.BigDecimal

data class EditScheduledTransferRequest(
    val id: String,
    val frequency: TransferFrequency,
    val amount: BigDecimal,
    val nextPostDateISO: LocalDate,
    val fromDescription: String,
    val toDescription: String
)
