/*
 * Models the kinds of account a transfer can name: local, external, card number or a free-form
 * entry. Equality uses identity fields only. Two local entries match on account and suffix, and
 * two external entries match on foreign ID. A local and a free-form entry match in either order
 * when their account and suffix agree.
 */
package com.dorlafen.ftmobile.networking.stores.transfers

import com.dorlafen.ftmobile.networking.stores.transfers.model.ExternalTransferInquiryAccount
import com.dorlafen.ftmobile.networking.stores.transfers.model.LocalTransferInquiryAccount

sealed class TransferAccount {
    data class Local(
        val local: LocalTransferInquiryAccount
    ) :
        TransferAccount()

    data class External(
        val external: ExternalTransferInquiryAccount
    ) :
        TransferAccount()

    data class CreditCard(val digits: String) : TransferAccount()
    data class Other(val account: String, val suffix: String, val lastName: String?) :
        TransferAccount()

    // Final so the data subclasses keep this comparison instead of generating their own
    final override fun equals(other: Any?): Boolean {
        /**
         * Cases are tried in order, the first true one wins, and fields not named here, such as
         * lastName, never affect the result.
         */
        return when {
            (this is Local && other is Local) &&
                local.account == other.local.account &&
                local.suffix == other.local.suffix -> true

            (this is External && other is External) &&
                external.foreignID == other.external.foreignID -> true

            (this is Local && other is Other) &&
                local.account == other.account &&
                local.suffix == other.suffix -> true

            (this is Other && other is Local) &&
                account == other.local.account &&
                suffix == other.local.suffix -> true

            else -> false
        }
    }
}
