/*
 * Wraps the app's transfer backend calls in suspend functions, one per operation, grouped into
 * foreign accounts, ACH transfers and transfers. Each method builds a TortanixRequest through a
 * verb factory (get, post, put or delete), passing any request body first and then resource
 * strings. It hands the request to the shared TortanixEngine, typed with the expected response
 * class, and callers read success or failure from the returned TryData. Operations with nothing to
 * return use Unit, and the methods share no state beyond the engine.
 */
package com.dorlafen.ftmobile.networking.stores.transfers

import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.stores.transfers.model.request.AddExternalAccountRequest
import com.dorlafen.ftmobile.networking.stores.transfers.model.request.CreditCardTransferRequest
import com.dorlafen.ftmobile.networking.stores.transfers.model.request.EditExternalTransferRequest
import com.dorlafen.ftmobile.networking.stores.transfers.model.request.EditScheduledTransferRequest
import com.dorlafen.ftmobile.networking.stores.transfers.model.request.ExternalAccountVerification
import com.dorlafen.ftmobile.networking.stores.transfers.model.request.FromExternalTransferRequest
import com.dorlafen.ftmobile.networking.stores.transfers.model.request.LocalScheduledTransferRequest
import com.dorlafen.ftmobile.networking.stores.transfers.model.request.LocalTransferRequest
import com.dorlafen.ftmobile.networking.stores.transfers.model.request.ToExternalTransferRequest
import com.dorlafen.ftmobile.networking.stores.transfers.response.CreditCardTransferResponse
import com.dorlafen.ftmobile.networking.stores.transfers.response.ExternalAccountInquiryResponse
import com.dorlafen.ftmobile.networking.stores.transfers.response.ExternalTransferInquiryResponse
import com.dorlafen.ftmobile.networking.stores.transfers.response.LocalTransferResponse
import com.dorlafen.ftmobile.networking.stores.transfers.response.ScheduledTransfersResponse
import com.dorlafen.ftmobile.networking.stores.transfers.response.TransferInquiryResponse
import com.dorlafen.ftmobile.networking.tryData.TryData
import java.math.BigDecimal

/**
 * The injected engine is the only field, and every method delegates to its execute, so this class
 * only builds requests while sending and decoding lie with the engine.
 */
class TransferAPI(private val engine: TortanixEngine) {

    /*
     * Foreign Accounts
     */

    suspend fun addExternalAccount(request: AddExternalAccountRequest): TryData<Unit> =
        engine.execute<Unit>(TortanixRequest.post(request, "foreign-accounts"))

    /**
     * The account id goes as its own string after "foreign-accounts" rather than in a body,
     * because a delete carries none.
     */
    suspend fun deleteExternalAccount(accountId: String): TryData<Unit> =
        engine.execute<Unit>(TortanixRequest.delete("foreign-accounts", accountId))

    suspend fun externalAccountInquiry(): TryData<ExternalAccountInquiryResponse> =
        engine.execute<ExternalAccountInquiryResponse>(TortanixRequest.get("foreign-accounts"))

    /**
     * Both amounts are wrapped into an ExternalAccountVerification body and sent with put, the
     * only put in this class, addressed by the account id followed by "verification".
     */
    suspend fun verifyExternalAccount(accountId: String, amount1: BigDecimal, amount2: BigDecimal): TryData<Unit> =
        engine.execute<Unit>(
            TortanixRequest.put(ExternalAccountVerification(amount1, amount2), "foreign-accounts", accountId, "verification")
        )

    /*
     * ACH Transfers
     */

    suspend fun deleteExternalTransfer(transferId: String): TryData<Unit> =
        engine.execute<Unit>(TortanixRequest.delete("ach-transfers", transferId))

    /**
     * Edits go out with post, not put, with the transfer id as its own string after
     * "ach-transfers".
     */
    suspend fun editExternalTransfer(transferId: String, request: EditExternalTransferRequest): TryData<Unit> =
        engine.execute<Unit>(TortanixRequest.post(request, "ach-transfers", transferId))

    /**
     * The timeout is raised to 45 seconds with apply on the built request before execution, and
     * only this call and inquiry set it.
     */
    suspend fun externalTransferInquiry(): TryData<ExternalTransferInquiryResponse> =
        engine.execute<ExternalTransferInquiryResponse>(
            TortanixRequest.get("ach-transfers").apply { timeoutInSeconds = 45L }
        )


    /*
     * Transfers
     */

    suspend fun deleteScheduledTransfer(transferId: String): TryData<Unit> =
        engine.execute<Unit>(TortanixRequest.delete("transfers", "scheduled", transferId))

    /**
     * Unlike the ACH edit, the id comes from request.id, so the request must already carry the id
     * of the scheduled transfer it changes.
     */
    suspend fun editScheduledTransfer(request: EditScheduledTransferRequest): TryData<Unit> =
        engine.execute<Unit>(TortanixRequest.post(request, "transfers", "scheduled", request.id))

    suspend fun inquiry(): TryData<TransferInquiryResponse> =
        engine.execute<TransferInquiryResponse>(
            TortanixRequest.get("transfers", "inquiry").apply { timeoutInSeconds = 45L }
        )

    /**
     * Credit card and local transfers are the only performs here that decode a response body,
     * while the others expect Unit.
     */
    suspend fun performCreditCard(request: CreditCardTransferRequest): TryData<CreditCardTransferResponse> =
        engine.execute<CreditCardTransferResponse>(TortanixRequest.post(request, "transfers", "credit-card"))

    suspend fun performFromExternal(request: FromExternalTransferRequest): TryData<Unit> =
        engine.execute<Unit>(TortanixRequest.post(request, "transfers", "from-external"))

    suspend fun performLocal(request: LocalTransferRequest): TryData<LocalTransferResponse> =
        engine.execute<LocalTransferResponse>(TortanixRequest.post(request, "transfers", "local"))

    suspend fun performScheduled(request: LocalScheduledTransferRequest): TryData<Unit> =
        engine.execute<Unit>(TortanixRequest.post(request, "transfers", "local-scheduled"))

    suspend fun performToExternal(request: ToExternalTransferRequest): TryData<Unit> =
        engine.execute<Unit>(TortanixRequest.post(request, "transfers", "to-external"))

    /**
     * Reads with get under "transfers" and "scheduled", the same strings that the scheduled delete
     * and edit extend with an id.
     */
    suspend fun scheduledTransferInquiry(): TryData<ScheduledTransfersResponse> =
        engine.execute<ScheduledTransfersResponse>(TortanixRequest.get("transfers", "scheduled"))
}
