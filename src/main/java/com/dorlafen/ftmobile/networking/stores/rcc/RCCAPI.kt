/*
 * Sends the card requests through the engine on the "remote-card" path: a GET that returns the
 * card list and a POST that submits an update.
 */
package com.dorlafen.ftmobile.networking.stores.rcc

import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.tryData.TryData

class RCCAPI(
    private val engine: TortanixEngine
) {

    suspend fun cardList(): TryData<RemoteControlCardsResponse> {
        val request = TortanixRequest.get("remote-card")
        return engine.execute(request)
    }

    suspend fun updateCard(request: RemoteCreditCardUpdateRequest) : TryData<Unit> {
        // The update goes to the same path as the list, so the two calls differ only by method and
        // body.
        val createdRequest = TortanixRequest.post(request, "remote-card")
        return engine.execute(createdRequest)
    }
}
