/*
 * Describes one processed check to submit by uuid, amount and suffix, with an optional
 * description.
 */
package com.dorlafen.ftmobile.networking.stores.deposit.model.request

import java.math.BigDecimal

data class RemoteDepositSubmitProcessedCheckRequest(
    val uuid: String,
    val amount: BigDecimal,
    val suffix: String,
    val description: String? = null
)
