/*
 * Kinds of external account, each holding a display label in description.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.model

enum class ExternalAccountType(val description: String) {
    CHECKING("Checking"),
    SAVINGS("Savings"),
    LOAN("Loan")
}
