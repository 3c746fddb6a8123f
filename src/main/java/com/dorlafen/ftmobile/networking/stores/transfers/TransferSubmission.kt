/*
 * Wraps the pending network result of a submitted transfer, with one subclass per transfer kind,
 * so callers can match on the kind to get its response type. Scheduled and external submissions
 * carry only Unit.
 */
package com.dorlafen.ftmobile.networking.stores.transfers

import com.dorlafen.ftmobile.networking.stores.transfers.response.CreditCardTransferResponse
import com.dorlafen.ftmobile.networking.stores.transfers.response.LocalTransferResponse
import com.dorlafen.ftmobile.networking.tryData.TryData

import io.reactivex.rxjava3.core.Observable

sealed class TransferSubmission {
    class LocalTransferSubmission(val obs: Observable<TryData<LocalTransferResponse>>) : TransferSubmission()
    class ScheduledTransferSubmission(val obs: Observable<TryData<Unit>>) : TransferSubmission()
    class ExternalTransferSubmission(val obs: Observable<TryData<Unit>>) : TransferSubmission()
    class CreditCardTransferSubmission(val obs: Observable<TryData<CreditCardTransferResponse>>) : TransferSubmission()
}
