/*
 * Keeps remote deposit data fetched through three DataCache objects, each pairing an API call with
 * a callback that copies the result into plain fields. The inquiry callback stores the response,
 * the history callback splits records into pending and past lists, and the instructions callback
 * only sets hasSeenInstructions. clear empties every cache, then resets those fields through
 * resetData.
 */
package com.dorlafen.ftmobile.networking.stores.deposit

import com.dorlafen.ftmobile.networking.caching.DataCache
import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositHistoryRecord
import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositHistoryResponse
import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositInquiryResponse
import java.math.BigDecimal

class DepositInfoStore(val api: DepositInfoAPI) {
    var inquiryResponse: RemoteDepositInquiryResponse? = null

    val depositInquiry =
        DataCache<RemoteDepositInquiryResponse>(
            executeOnSuccess = { inquiryResponse = it },
            requestData = { api.fetchDepositInquiry() }
        )

    /**
     * Reading either list before the history callback or resetData has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pendingDeposits: List<RemoteDepositHistoryRecord>
    lateinit var pastDeposits: List<RemoteDepositHistoryRecord>

    /**
     * Set once the deposit history has been loaded.
     */
    var hasImages = false

    /**
     * BigDecimal equality checks scale, so only an amountKeyed of exactly 0.00 counts as pending;
     * 0 or 0.000 goes into pastDeposits with every nonzero amount.
     */
    val depositHistory =
        DataCache<RemoteDepositHistoryResponse>(
            executeOnSuccess = {
                // Records with no keyed amount yet are still pending
                it.depositHistory.partition { depositRecord ->
                    depositRecord.amountKeyed == BigDecimal.ZERO.setScale(2)
                }.let { (pending, past) ->
                    pendingDeposits = pending
                    pastDeposits = past
                }
                hasImages = true
            },
            requestData = { api.fetchDepositHistory() }
        )

    var hasSeenInstructions = false

    // This is never parsed beyond the network level, thus we don't need to persist it
    val depositInstructions =
        DataCache<ByteArray>(
            executeOnSuccess = { hasSeenInstructions = true },
            requestData = { api.fetchDepositInstructions() }
        )

    fun clear() {
        depositInquiry.clearData()
        depositHistory.clearData()
        depositInstructions.clearData()
        resetData()
    }

    /**
     * Leaves the caches untouched and gives the lateinit lists empty values, so reading them
     * afterwards no longer throws.
     */
    fun resetData() {
        inquiryResponse = null
        pendingDeposits = listOf()
        pastDeposits = listOf()
        cameraLog = RemoteDepositCameraLog()
        hasImages = false
        hasSeenInstructions = false
    }

    var cameraLog = RemoteDepositCameraLog()
}
