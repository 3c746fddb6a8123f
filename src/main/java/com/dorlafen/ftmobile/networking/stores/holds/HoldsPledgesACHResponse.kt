/*
 * Groups the four lists from holds-pledges-ach; each list defaults to empty when not supplied.
 */
package com.dorlafen.ftmobile.networking.stores.holds

data class HoldsPledgesACHResponse(
        val holds: List<HoldData> = listOf(),
        val pendingACH: List<PendingACHData> = listOf(),
        val pledges: List<PledgeData> = listOf(),
        val pendingCredits: List<PendingCreditData> = listOf(),
)
