package com.dorlafen.ftmobile.networking.stores.deposit

import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositPreProcessResponse
import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositUploadResponse
import com.dorlafen.ftmobile.networking.tryData.TryData

import h.a.a.b.c

/**
 * Subclasses separate the preprocessing stage from the upload stage; match on type for the
 * response kind.
 */
sealed class DepositSubmission {
    class PreProcessDepositSubmission(val obs: c<TryData<RemoteDepositPreProcessResponse>>) : DepositSubmission()
    class ProcessedDepositSubmission(val obs: c<TryData<RemoteDepositUploadResponse>>) : DepositSubmission()
}
