/*
 * Holds cached transfer inquiry data and the one transfer being built, and sends that transfer to
 * the API. Callers fill transferInProgress, then call submitTransferInProgress, which picks a
 * route by the transfer's kind. That route builds a request from transferInProgress, runs it
 * through APICall, and stores the result in transferSubmission. Later calls return the stored
 * result until resetTransferInProgress or clear drops it.
 */
package com.dorlafen.ftmobile.networking.stores.transfers

import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.caching.DataCache
import com.dorlafen.ftmobile.networking.stores.transfers.model.request.CreditCardTransferRequest
import com.dorlafen.ftmobile.networking.stores.transfers.model.request.FromExternalTransferRequest
import com.dorlafen.ftmobile.networking.stores.transfers.model.request.LocalScheduledTransferRequest
import com.dorlafen.ftmobile.networking.stores.transfers.model.request.LocalTransferRequest
import com.dorlafen.ftmobile.networking.stores.transfers.model.request.ToExternalTransferRequest
import com.dorlafen.ftmobile.networking.stores.transfers.response.ExternalAccountInquiryResponse
import com.dorlafen.ftmobile.networking.stores.transfers.response.ExternalTransferInquiryResponse
import com.dorlafen.ftmobile.networking.stores.transfers.response.ScheduledTransfersResponse
import com.dorlafen.ftmobile.networking.stores.transfers.response.TransferInquiryResponse

class TransfersStore(val api: TransferAPI) {

    /**
     * Each cache is given a lambda that calls the matching inquiry on api; when that lambda runs
     * is decided by DataCache.
     */
    val inquiry: DataCache<TransferInquiryResponse> = DataCache { api.inquiry() }
    val externalTransferInquiry: DataCache<ExternalTransferInquiryResponse> = DataCache { api.externalTransferInquiry() }
    val externalAccountInquiry: DataCache<ExternalAccountInquiryResponse> = DataCache { api.externalAccountInquiry() }
    val scheduledTransferInquiry: DataCache<ScheduledTransfersResponse> = DataCache { api.scheduledTransferInquiry() }

    /**
     * Every submit method builds its request from this object, so it must be filled in before
     * submitting.
     */
    var transferInProgress = TransferInProgress()

    /**
     * A non-null value means a transfer was already sent, and submitTransferInProgress hands it
     * back instead of sending again.
     */
    var transferSubmission: TransferSubmission? = null

    private fun submitCreditCardTransfer(): TransferSubmission.CreditCardTransferSubmission {
        val request = CreditCardTransferRequest.fromTransferInProgress(transferInProgress)
        val submission = TransferSubmission.CreditCardTransferSubmission(
            APICall { api.performCreditCard(request) }.execute()
        )
        // Storing the result here is what stops submitTransferInProgress from sending a second
        // credit card transfer.
        transferSubmission = submission
        return submission
    }

    private fun submitExternalTransfer(): TransferSubmission.ExternalTransferSubmission {
        // The direction is chosen by the destination alone: an External `to` account means money
        // goes out, and anything else is treated as money coming in from an external account.
        return if (transferInProgress.to is TransferAccount.External) submitTransferToExternal() else submitTransferFromExternal()
    }

    private fun submitScheduledTransfer(): TransferSubmission.ScheduledTransferSubmission {
        val request = LocalScheduledTransferRequest.fromTransferInProgress(transferInProgress)
        val submission = TransferSubmission.ScheduledTransferSubmission(
            APICall { api.performScheduled(request) }.execute()
        )
        transferSubmission = submission

        return submission
    }

    private fun submitTransferFromExternal(): TransferSubmission.ExternalTransferSubmission {
        val request = FromExternalTransferRequest.fromTransferInProgress(transferInProgress)
        val submission = TransferSubmission.ExternalTransferSubmission(
            APICall { api.performFromExternal(request) }.execute()
        )
        transferSubmission = submission
        return submission
    }

    private fun submitTransferToExternal(): TransferSubmission.ExternalTransferSubmission {
        val request = ToExternalTransferRequest.fromTransferInProgress(transferInProgress)
        val submission = TransferSubmission.ExternalTransferSubmission(
            APICall { api.performToExternal(request) }.execute()
        )
        transferSubmission = submission
        return submission
    }

    /**
     * This empties all four caches and also drops the transfer and its stored result.
     */
    fun clear() {
        inquiry.clearData()
        externalTransferInquiry.clearData()
        externalAccountInquiry.clearData()
        scheduledTransferInquiry.clearData()
        resetTransferInProgress()
    }

    /**
     * Nulling the submission is required before another transfer can be sent through
     * submitTransferInProgress, which would otherwise keep returning the old result.
     */
    fun resetTransferInProgress() {
        transferInProgress = TransferInProgress()
        transferSubmission = null
    }

    /**
     * Unlike submitTransferInProgress, this does not check transferSubmission first, so each
     * direct call sends a new request.
     */
    fun submitLocalTransfer(): TransferSubmission.LocalTransferSubmission {
        val request = LocalTransferRequest.fromTransferInProgress(transferInProgress)
        val submission = TransferSubmission.LocalTransferSubmission(
            APICall { api.performLocal(request) }.execute()
        )
        transferSubmission = submission

        return submission
    }

    fun submitTransferInProgress(): TransferSubmission {
        // Don't re submit transfers. A cached result will be used if a request was made.
        val currentSubmission = transferSubmission

        // The var is copied to a local val so the null check smart-casts.
        if (currentSubmission != null) return currentSubmission

        // Branch order decides overlapping cases. For example, a scheduled transfer to a credit
        // card goes through submitScheduledTransfer. An external transfer that is also scheduled
        // goes through submitExternalTransfer.
        return when {
            transferInProgress.isExternal() -> submitExternalTransfer()
            transferInProgress.isScheduled() -> submitScheduledTransfer()
            transferInProgress.to is TransferAccount.CreditCard -> submitCreditCardTransfer()
            else -> submitLocalTransfer()
        }
    }

}
