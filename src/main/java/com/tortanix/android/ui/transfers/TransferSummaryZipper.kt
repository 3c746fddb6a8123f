/*
 * Pairs a transfer inquiry response with an account summary response so the two loads can be
 * combined and delivered together as one value.
 */
package com.tortanix.android.ui.transfers

import com.dorlafen.ftmobile.networking.stores.summary.model.response.SummaryResponse
import com.dorlafen.ftmobile.networking.stores.transfers.response.TransferInquiryResponse

internal object TransferSummaryZipper :
    (TransferInquiryResponse, SummaryResponse) -> Pair<TransferInquiryResponse, SummaryResponse> {
    /**
     * Returns both inputs unchanged, inquiry first and summary second.
     */
    override fun invoke(transfers: TransferInquiryResponse, summary: SummaryResponse) =
        Pair(transfers, summary)
}
