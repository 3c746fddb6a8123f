/*
 * Wraps a deposit submission's stream in one of two cases: preprocessing, emitting a preprocess
 * response, or processed upload, emitting an upload response, each result wrapped in TryData.
 */
package com.dorlafen.ftmobile.networking.stores.deposit

import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositPreProcessResponse
import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositUploadResponse
import com.dorlafen.ftmobile.networking.tryData.TryData

import io.reactivex.rxjava3.core.Observable

sealed class DepositSubmission {
    class PreProcessDepositSubmission(val obs: Observable<TryData<RemoteDepositPreProcessResponse>>) : DepositSubmission()
    class ProcessedDepositSubmission(val obs: Observable<TryData<RemoteDepositUploadResponse>>) : DepositSubmission()
}
