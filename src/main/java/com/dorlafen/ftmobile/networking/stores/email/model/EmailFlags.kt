/*
 * Enumerates email categories, each carrying the display text that Email.enabledItemsDescription
 * joins into its summary.
 */
package com.dorlafen.ftmobile.networking.stores.email.model

enum class EmailFlags(
    val description: String
) {
    STATEMENTS("Statements"),
    RECEIPTS("Receipts"),
    NOTICES("Notices"),
    CREDIT_CARD("CC Statements"),
    MAILINGS("Mailings"),
    E_ALERTS("Ealerts"),
    HELOC("Heloc"),
    CARD_SECURITY_OPT_OUT("CC Security Opt Out")
}
