/*
 * Pairs an account suffix with a description; toString joins them as "S1 - Checking".
 */
package com.dorlafen.ftmobile.networking.stores.deposit.model.response

data class RemoteDepositSuffixInfo(
    val suffix: String,
    val description: String
) {
    override fun toString(): String {
        return "$suffix - $description"
    }
}
