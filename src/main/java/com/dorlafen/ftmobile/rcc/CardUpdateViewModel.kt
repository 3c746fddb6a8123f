/*
 * Holds one card status update across screens. A caller stores the card and status with
 * setPendingUpdate, and submitUpdate then builds the request from the card number and starts the
 * call. It caches the resulting Observable so that later calls get the same one. reset clears the
 * pending values and the cached result so a new update can start.
 */
package com.dorlafen.ftmobile.rcc

import androidx.lifecycle.ViewModel
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.rcc.RCCAPI
import com.dorlafen.ftmobile.networking.stores.rcc.RemoteCreditCard
import com.dorlafen.ftmobile.networking.stores.rcc.RemoteCreditCardUpdateRequest
import com.dorlafen.ftmobile.networking.tryData.TryData
import io.reactivex.rxjava3.core.Observable

class CardUpdateViewModel(private val rccApi: RCCAPI) : ViewModel() {

    private var pendingCard: RemoteCreditCard? = null
    private var pendingStatus: String? = null
    private var updateResult: Observable<TryData<Unit>>? = null

    fun setPendingUpdate(confirmCard: RemoteCreditCard, confirmStatus: String) {
        this.pendingCard = confirmCard
        this.pendingStatus = confirmStatus
    }

    fun clearPending() {
        pendingCard = null
        pendingStatus = null
    }

    fun reset() {
        clearPending()
        updateResult = null
    }

    // Starts the update call once and hands out the same result on later calls
    fun submitUpdate(): Observable<TryData<Unit>> = synchronized(this) {
        if (updateResult == null) {
            // Calling submitUpdate before setPendingUpdate, or after clearPending when no result
            // is cached, throws here.
            val card = pendingCard!!
            val status = pendingStatus!!
            val request = RemoteCreditCardUpdateRequest(card.number, status)
            updateResult = APICall { rccApi.updateCard(request) }.execute()
        }
        updateResult!!
    }

    fun isUpdateStarted(): Boolean = updateResult != null
}
