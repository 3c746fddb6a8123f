package com.dorlafen.ftmobile.networking.stores.billpay

import com.dorlafen.ftmobile.networking.API_VERSION
import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.TortanixRequest
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayNewPayment
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPayee
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPayment
import com.dorlafen.ftmobile.networking.stores.billpay.request.BillPayEditPaymentRequest
import com.dorlafen.ftmobile.networking.stores.billpay.request.BillPaySchedulePaymentRequest
import com.dorlafen.ftmobile.networking.stores.billpay.response.BillPayAccountsResponse
import com.dorlafen.ftmobile.networking.stores.billpay.response.BillPayLoginResponse
import com.dorlafen.ftmobile.networking.stores.billpay.response.BillPayPayeesResponse
import com.dorlafen.ftmobile.networking.stores.billpay.response.BillPayPaymentDatesResponse
import com.dorlafen.ftmobile.networking.stores.billpay.response.BillPayPaymentHistoryResponse
import com.dorlafen.ftmobile.networking.stores.billpay.response.BillPayScheduledPaymentsResponse
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.dorlafen.ftmobile.utils.json.JsonMapper

/**
 * Thin wrapper over the billpay endpoints. Each call builds one request, hands it to the engine,
 * and returns whatever TryData the engine produces. The lambda passed to execute only turns a
 * response into the result type.
 */
class BillPayAPI(private val engine: TortanixEngine) {

    /**
     * Updates the given payment via a REST `POST` operation to
     * `billpay`/`edit-payment`.
     *
     * The response body is not read; `Unit` is provided instead.
     *
     * @param [payment] The payment to update.
     *
     * @return A representation of the response data if successful.
     */
    suspend fun editPayment(payment: BillPayPayment): TryData<Unit> {
        // The payment is wrapped in a request object, which becomes the POST body.
        val editRequest = BillPayEditPaymentRequest(payment)
        val request = TortanixRequest.post(
            editRequest,
            "billpay",
            "edit-payment",
        )

        return engine.execute(request) {
            // This class comparison is always true, so the body is never read. Any response the
            // engine passes to this lambda yields Unit, even one without a body.
            if (Unit::class == Unit::class) Unit
            else JsonMapper.readFromStream(it.body()!!.byteStream(), Unit::class.java)
        }
    }

    /**
     * Fetches bill pay accounts via a REST `GET` operation to 
     * `billpay`/`accounts`.
     *
     * The response body is parsed into a [BillPayAccountsResponse].
     * The request uses a timeout of 45 seconds.
     *
     * @return A representation of the response data if successful.
     */
    suspend fun fetchAccounts(): TryData<BillPayAccountsResponse> {
        val request = TortanixRequest.get(
            "billpay",
            "accounts",
        ).apply {
            // The 45-second timeout is set on every GET here except the payment-dates call. The
            // POSTs and the DELETE keep the engine's default.
            timeoutInSeconds = 45L
        }

        return engine.execute(request) {
            // For a response class this comparison is always false, so the body is always parsed.
            // The `!!` throws if the response has no body.
            if (BillPayAccountsResponse::class == Unit::class) Unit as BillPayAccountsResponse
            else JsonMapper.readFromStream(it.body()!!.byteStream(), BillPayAccountsResponse::class.java)
        }
    }

    /**
     * Fetches payees via a REST `GET` operation to `billpay`/`payees`.
     *
     * The response body is parsed into a [BillPayPayeesResponse].
     * The request uses a timeout of 45 seconds.
     *
     * @return A representation of the response data if successful.
     */
    suspend fun fetchPayees(): TryData<BillPayPayeesResponse> {
        val request = TortanixRequest.get(
            "billpay",
            "payees",
        ).apply {
            timeoutInSeconds = 45L
        }

        return engine.execute(request) {
            if (BillPayPayeesResponse::class == Unit::class) Unit as BillPayPayeesResponse
            else JsonMapper.readFromStream(it.body()!!.byteStream(), BillPayPayeesResponse::class.java)
        }
    }

    /**
     * Fetches payment dates for a given payee via a REST `GET` operation
     * to `billpay`/`payment-dates`/[payee] id, using API version 2.
     *
     * The response body is parsed into a [BillPayPaymentDatesResponse].
     * 
     * @param [payee] The payee for which to fetch payment dates
     *
     * @return A representation of the response data if successful.
     */
    suspend fun fetchPaymentDatesForPayee(payee: BillPayPayee):
        TryData<BillPayPaymentDatesResponse>
    {
        // The payee id becomes the last path segment. Only this call puts data from the caller
        // into a GET path.
        val request = TortanixRequest.get(
            "billpay",
            "payment-dates",
            payee.id,
        ).apply {
            // This is the only call that selects API version 2; every other request keeps the
            // default. It also does not override the timeout.
            apiVersion = API_VERSION.V2
        }

        return engine.execute(request) {
            if (BillPayPaymentDatesResponse::class == Unit::class) Unit as BillPayPaymentDatesResponse
            else JsonMapper.readFromStream(it.body()!!.byteStream(), BillPayPaymentDatesResponse::class.java)
        }
    }

    /**
     * Fetches payment history via a REST `GET` operation to
     * `billpay`/`payment-history`.
     *
     * The response body is parsed into a [BillPayPaymentHistoryResponse].
     * The request uses a timeout of 45 seconds.
     *
     * @return A representation of the response data if successful.
     */
    suspend fun fetchPaymentHistory(): TryData<BillPayPaymentHistoryResponse> {
        val request = TortanixRequest.get(
            "billpay",
            "payment-history",
        ).apply {
            timeoutInSeconds = 45L
        }

        return engine.execute(request) {
            if (BillPayPaymentHistoryResponse::class == Unit::class) Unit as BillPayPaymentHistoryResponse
            else JsonMapper.readFromStream(it.body()!!.byteStream(), BillPayPaymentHistoryResponse::class.java)
        }
    }

    /**
     * Fetches scheduled payments via a REST `GET` operation to
     * `billpay`/`scheduled-payments`.
     *
     * The response body is parsed into a [BillPayScheduledPaymentsResponse].
     * The request uses a timeout of 45 seconds.
     *
     * @return A representation of the response data if successful.
     */
    suspend fun fetchScheduledPayments(): TryData<BillPayScheduledPaymentsResponse> {
        val request = TortanixRequest.get(
            "billpay",
            "scheduled-payments",
        ).apply {
            timeoutInSeconds = 45L
        }

        return engine.execute(request) {
            if (BillPayScheduledPaymentsResponse::class == Unit::class) Unit as BillPayScheduledPaymentsResponse
            else JsonMapper.readFromStream(it.body()!!.byteStream(), BillPayScheduledPaymentsResponse::class.java)
        }
    }

    /**
     * Logs into the bill pay service via a REST `GET` operation to
     * `billpay`/`login`.
     *
     * The response body is parsed into a [BillPayLoginResponse].
     * The request uses a timeout of 45 seconds.
     *
     * @return A representation of the response data if successful.
     */
    suspend fun login(): TryData<BillPayLoginResponse> {
        val request = TortanixRequest.get(
            "billpay",
            "login",
        ).apply {
            timeoutInSeconds = 45L
        }

        return engine.execute(request) {
            if (BillPayLoginResponse::class == Unit::class) Unit as BillPayLoginResponse
            else JsonMapper.readFromStream(it.body()!!.byteStream(), BillPayLoginResponse::class.java)
        }
    }

    /**
     * Sends the given new payment via a REST `POST` operation to
     * `billpay`/`schedule-payment`.
     *
     * The response body is not read; `Unit` is provided instead.
     *
     * @param [payment] The payment to schedule.
     *
     * @return A representation of the response data if successful.
     */
    suspend fun schedulePayment(payment: BillPayNewPayment): TryData<Unit> {
        // The new payment is wrapped in its own request type, which is separate from the one
        // editPayment sends.
        val scheduleRequest = BillPaySchedulePaymentRequest(payment)
        val request = TortanixRequest.post(
            scheduleRequest,
            "billpay",
            "schedule-payment",
        )

        return engine.execute(request) {
            // Always true, as in editPayment, so the body of a successful schedule is discarded.
            if (Unit::class == Unit::class) Unit
            else JsonMapper.readFromStream(it.body()!!.byteStream(), Unit::class.java)
        }
    }

    /**
     * Stops the given payment via a REST `DELETE` operation to
     * `billpay`/`stop-payment`/[paymentId].
     * 
     * The response body is not read; `Unit` is provided instead.
     *
     * @param [paymentId] The ID of the payment to stop.
     *
     * @return A representation of the response data if successful.
     */
    suspend fun stopPayment(paymentId: String): TryData<Unit> {
        // paymentId is used as the last path segment as given. Nothing here checks whether it is
        // empty.
        val request = TortanixRequest.delete(
            "billpay",
            "stop-payment",
            paymentId,
        )

        return engine.execute(request) {
            // Always true, so a stop reports only success or failure and carries no data.
            if (Unit::class == Unit::class) Unit
            else JsonMapper.readFromStream(it.body()!!.byteStream(), Unit::class.java)
        }
    }
}
