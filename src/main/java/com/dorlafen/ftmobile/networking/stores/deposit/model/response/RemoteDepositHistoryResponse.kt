/*
 * Wraps the deposit history records in a list that defaults to empty.
 */
package com.dorlafen.ftmobile.networking.stores.deposit.model.response

class RemoteDepositHistoryResponse(val depositHistory: List<RemoteDepositHistoryRecord> = emptyList())
