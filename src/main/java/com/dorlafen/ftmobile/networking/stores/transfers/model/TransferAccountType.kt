/*
 * Kinds of account involved in a transfer, parcelled by their names.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.model

enum class TransferAccountType {
    LOCAL,
    EXTERNAL,
    CREDIT_CARD,
    OTHER_ACCOUNT,
}
