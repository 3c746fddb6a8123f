/*
 * Tracks one remote check deposit by holding the DepositInfoModel being filled in, the pre-process
 * response, and at most one cached submission result. Both submit methods call the API only when
 * nothing is cached. A caller must call resetDepositSubmission between the pre-process step and
 * the processed submit. Otherwise the cached object is the other subtype and the cast throws
 * ClassCastException. initNewDeposit clears all three fields to start a fresh deposit.
 */
package com.tortanix.android.ui.rdc.model

import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.deposit.DepositInfoAPI
import com.dorlafen.ftmobile.networking.stores.deposit.DepositSubmission
import com.dorlafen.ftmobile.networking.stores.deposit.model.request.RemoteDepositPreProcessRequest
import com.dorlafen.ftmobile.networking.stores.deposit.model.request.RemoteDepositSubmitProcessedCheckRequest
import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositPreProcessResponse

class DepositProcessTracker(val api: DepositInfoAPI) {
    internal var preProcessResponse: RemoteDepositPreProcessResponse? = null
    internal var depositInfo = DepositInfoModel()
    var depositSubmission: DepositSubmission? = null

    fun initNewDeposit() {
        depositInfo = DepositInfoModel()
        preProcessResponse = null
        depositSubmission = null
    }

    fun resetDepositSubmission() {
        depositSubmission = null
    }

    /**
     * If a submission is already cached, it is returned, so repeated calls reuse the first result
     * without sending the request again.
     */
    fun submitPreProcessDeposit(request: RemoteDepositPreProcessRequest): DepositSubmission.PreProcessDepositSubmission {
        if (depositSubmission == null) {
            val result = APICall { api.preProcessCheckDeposit(request) }.execute()
            depositSubmission = DepositSubmission.PreProcessDepositSubmission(result)
        }
        return depositSubmission!! as DepositSubmission.PreProcessDepositSubmission
    }

    /**
     * Uses the same caching as submitPreProcessDeposit, but this step stores a
     * ProcessedDepositSubmission.
     */
    fun submitProcessedDeposit(request: RemoteDepositSubmitProcessedCheckRequest): DepositSubmission.ProcessedDepositSubmission {
        if (depositSubmission == null) {
            val result = APICall { api.submitPreProcessedCheck(request) }.execute()
            depositSubmission = DepositSubmission.ProcessedDepositSubmission(result)
        }
        return depositSubmission!! as DepositSubmission.ProcessedDepositSubmission
    }
}
