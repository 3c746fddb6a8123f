/*
 * Groups external accounts with two permission flags; with no arguments it yields an empty list
 * and both flags false.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.response

import com.dorlafen.ftmobile.networking.stores.transfers.model.ExternalAccount

data class ExternalAccountInquiryResponse(
        val accounts: List<ExternalAccount> = listOf(),
        val accountCanManageExternalTransfers: Boolean = false,
        val accountIsPastProbationaryPeriod: Boolean = false
)
