/*
 * Defines the two ACH transfer kinds as enum constants: DEBIT and CREDIT.
 */
package com.dorlafen.ftmobile.networking.stores.transfers.response

enum class ACHTransferType {
    DEBIT, CREDIT
}
