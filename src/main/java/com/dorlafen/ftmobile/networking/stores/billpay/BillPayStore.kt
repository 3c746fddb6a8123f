/*
 * Keeps the bill pay session state in one place. Five DataCache instances each wrap one api
 * request, and the login cache's success handler stores the payment model that the login response
 * carries. Two trackers collect the in-progress inputs for making a payment and for editing one.
 * paymentObservable holds a single pending payment stream shared by both flows. clearCache wipes
 * the cached responses and the make-payment state, while the edit flow is reset through
 * resetEditPayment or startEditPaymentTracker.
 */
package com.dorlafen.ftmobile.networking.stores.billpay

import com.dorlafen.ftmobile.networking.caching.DataCache
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayModelType
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPayee
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPayment
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPaymentDate
import com.dorlafen.ftmobile.networking.stores.billpay.response.BillPayAccountsResponse
import com.dorlafen.ftmobile.networking.stores.billpay.response.BillPayLoginResponse
import com.dorlafen.ftmobile.networking.stores.billpay.response.BillPayPayeesResponse
import com.dorlafen.ftmobile.networking.stores.billpay.response.BillPayPaymentHistoryResponse
import com.dorlafen.ftmobile.networking.stores.billpay.response.BillPayScheduledPaymentsResponse
import com.dorlafen.ftmobile.networking.tryData.TryData

import io.reactivex.rxjava3.core.Observable

class BillPayStore(val api: BillPayAPI) {

    /**
     * Assigned in the login cache's success handler; reading it before any assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var paymentModel: BillPayModelType
    /**
     * Shared by the make and edit flows, and both reset methods set it back to null.
     */
    var paymentObservable: Observable<TryData<Unit>>? = null

    var makePaymentTracker = BillpayMakePaymentTracker()
    var editPaymentTracker = BillpayEditPaymentTracker()

    val login = DataCache<BillPayLoginResponse>(
            executeOnSuccess = {
                paymentModel = it.billPayModel
            },
            requestData = {
                api.login()
            })

    val payees = DataCache<BillPayPayeesResponse>(
            requestData = {
                api.fetchPayees()
            })

    val accounts = DataCache<BillPayAccountsResponse>(
            requestData = {
                api.fetchAccounts()
            })

    val history = DataCache<BillPayPaymentHistoryResponse>(
            requestData = {
                api.fetchPaymentHistory()
            })

    val scheduledPayments = DataCache<BillPayScheduledPaymentsResponse>(
            requestData = {
                api.fetchScheduledPayments()
            })

    /**
     * Clears the five response caches plus the make-payment inputs and stream;
     * editPaymentTracker's fields are left as they are.
     */
    fun clearCache() {
        login.clearData()
        payees.clearData()
        accounts.clearData()
        history.clearData()
        scheduledPayments.clearData()
        resetMakePayment()
    }

    fun clearObservable() {
        paymentObservable = null
    }

    fun resetEditPayment() {
        editPaymentTracker.reset()
        clearObservable()
    }

    fun resetMakePayment() {
        makePaymentTracker.reset()
        clearObservable()
    }

    fun startEditPaymentTracker(payee: BillPayPayee, payment: BillPayPayment) {
        // Resetting first also nulls paymentObservable, so no stream from an earlier payment stays
        // attached to this edit.
        resetEditPayment() // reset any previous data
        editPaymentTracker.payee = payee
        editPaymentTracker.payment = payment
        // Amount and date start from the existing payment: a payment of 50.00 leaves the tracker
        // holding 50.00, plus that payment's date and its estimated arrival date.
        editPaymentTracker.amount = payment.amount
        editPaymentTracker.selectedDate = BillPayPaymentDate(payment.paymentDate, payment.estimatedArrivalDate)
    }
}
