/*
 * Wraps the remote-deposit endpoints as suspend calls: each builds a TortanixRequest from path
 * segments, plus a body for the post calls, and hands it to TortanixEngine. The engine returns
 * either raw bytes or the result of a lambda that parses the response stream into a model with
 * JsonMapper. Every result comes back wrapped in TryData. The two post calls for check processing
 * set a 45-second timeout, and the other calls keep the request's default.
 */
package com.dorlafen.ftmobile.networking.stores.deposit

import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.stores.deposit.model.request.RemoteDepositPreProcessRequest
import com.dorlafen.ftmobile.networking.stores.deposit.model.request.RemoteDepositSubmitProcessedCheckRequest
import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositAccountsResponse
import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositHistoryResponse
import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositInquiryResponse
import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositPreProcessResponse
import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositUploadResponse
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.dorlafen.ftmobile.utils.json.JsonMapper
import okhttp3.Response

class DepositInfoAPI internal constructor(
    private val engine: TortanixEngine
) {

    suspend fun fetchDepositAccounts(): TryData<RemoteDepositAccountsResponse> {
        val request = TortanixRequest.get("remote-deposit", "accounts")

        return engine.execute(request) { response: Response ->
            if (RemoteDepositAccountsResponse::class == Unit::class) {
                @Suppress("UNCHECKED_CAST")
                Unit as RemoteDepositAccountsResponse
            } else {
                // The !! throws if the response carries no body; otherwise JsonMapper reads the
                // stream straight into the response model.
                val stream = response.body()!!.byteStream()

                JsonMapper.readFromStream(stream, RemoteDepositAccountsResponse::class.java)
            }
        }
    }

    suspend fun fetchDepositHistory(): TryData<RemoteDepositHistoryResponse> {
        val request = TortanixRequest.get("remote-deposit", "history")

        // Same parse pattern as fetchDepositAccounts, producing the deposit history model from
        // remote-deposit/history.
        return engine.execute(request) { response: Response ->
            if (RemoteDepositHistoryResponse::class == Unit::class) {
                @Suppress("UNCHECKED_CAST")
                Unit as RemoteDepositHistoryResponse
            } else {
                val stream = response.body()!!.byteStream()

                JsonMapper.readFromStream(stream, RemoteDepositHistoryResponse::class.java)
            }
        }
    }

    /**
     * The deposit id becomes the third path segment, e.g. remote-deposit/image/42 for id 42, and
     * the bytes come back unparsed.
     */
    suspend fun fetchDepositImage(depositId: String): TryData<ByteArray> {
        val request = TortanixRequest.get("remote-deposit", "image", depositId)

        return engine.executeForBytes(request)
    }

    suspend fun fetchDepositInquiry(): TryData<RemoteDepositInquiryResponse> {
        val request = TortanixRequest.get("remote-deposit", "inquiry")

        return engine.execute(request) { response: Response ->
            if (RemoteDepositInquiryResponse::class == Unit::class) {
                @Suppress("UNCHECKED_CAST")
                Unit as RemoteDepositInquiryResponse
            } else {
                val stream = response.body()!!.byteStream()

                JsonMapper.readFromStream(stream, RemoteDepositInquiryResponse::class.java)
            }
        }
    }

    /**
     * Instructions are returned as raw bytes, leaving decoding to the caller.
     */
    suspend fun fetchDepositInstructions(): TryData<ByteArray> {
        val request = TortanixRequest.get("remote-deposit", "instructions")

        return engine.executeForBytes(request)
    }

    suspend fun preProcessCheckDeposit(preProcessRequest: RemoteDepositPreProcessRequest) : TryData<RemoteDepositPreProcessResponse> {
        // The request model is passed as the post body, and the path is
        // remote-deposit/pre-process.
        val request = TortanixRequest.post(
            preProcessRequest,
            "remote-deposit",
            "pre-process"
        )

        // Overrides the timeout to 45 seconds for this call only, since the value is set on this
        // request object.
        request.timeoutInSeconds = 45

        return engine.execute(request) { response: Response ->
            if (RemoteDepositPreProcessResponse::class == Unit::class) {
                @Suppress("UNCHECKED_CAST")
                Unit as RemoteDepositPreProcessResponse
            } else {
                val stream = response.body()!!.byteStream()

                JsonMapper.readFromStream(stream, RemoteDepositPreProcessResponse::class.java)
            }

        }

    }

    suspend fun submitPreProcessedCheck(body: RemoteDepositSubmitProcessedCheckRequest): TryData<RemoteDepositUploadResponse> {
        val request = TortanixRequest.post(
            body,
            "remote-deposit",
            "submit-processed-check"
        )

        // Gets the same 45-second timeout as preProcessCheckDeposit, set before execute so the
        // engine sees it.
        request.timeoutInSeconds = 45;

        return engine.execute(request) { response: Response ->
            if (RemoteDepositUploadResponse::class == Unit::class) {
                @Suppress("UNCHECKED_CAST")
                Unit as RemoteDepositUploadResponse
            } else {
                // Parses the upload response the same way as the GET calls; a missing body throws
                // at the !!.
                val stream = response.body()!!.byteStream()

                JsonMapper.readFromStream(stream, RemoteDepositUploadResponse::class.java)
            }

        }
    }
}
