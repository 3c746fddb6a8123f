/*
 * Verification states of an external account; they are parcelled by constant name.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.model

enum class ExternalAccountStatus {
    UNVERIFIED,
    VERIFIED,
    PENDING
}
