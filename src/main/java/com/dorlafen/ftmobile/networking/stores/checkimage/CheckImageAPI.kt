package com.dorlafen.ftmobile.networking.stores.checkimage

import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.tryData.TryData

class CheckImageAPI internal constructor(
    private val engine: TortanixEngine
) {

    suspend fun fetchHistoryCheckImage(depositId: String, pickItemNumber: String, fileName: String,
                                       side: String, trackNo: String, trailingSegment: String) : TryData<ByteArray> {
        // The six arguments follow the fixed "history", "deposit-detail", "check", "image" parts
        // in parameter order, so callers must pass them in that order.
        val request = TortanixRequest.get("history", "deposit-detail", "check", "image",
        depositId, pickItemNumber, fileName, side, trackNo, trailingSegment)

        return engine.executeForBytes(request)
    }

    /**
     * Fetches a check image from the server
     *
     * @param imagePath path to image that can be appended to URL
     * to retrieve image
     * @return TryData holding the image bytes pulled from the server
     */
    suspend fun fetchHistoryCheckImage(imagePath: String) : TryData<ByteArray> {
        // The whole path goes in as one argument instead of separate parts.
        val request = TortanixRequest.get(imagePath)
        return engine.executeForBytes(request)
    }
}
