/*
 * Ways a loan payment amount can be chosen, each with a display label. LoanPaymentOption parcels
 * these by constant name, not by label.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.model

enum class LoanPaymentOptionType(val description: String) {
    SCHEDULED_AMOUNT("Scheduled Amount"),
    SCHEDULED_AMOUNT_WITH_PRINCIPAL("Scheduled Payment With Additional Principal"),
    PRINCIPAL_ONLY("Principal Only"),
    STATEMENT_BALANCE("Statement Balance"),
    PAYOFF("Payoff"),
    PAST_DUE("Past Due"),
    SPECIFY_AMOUNT("Specify Amount")
}
