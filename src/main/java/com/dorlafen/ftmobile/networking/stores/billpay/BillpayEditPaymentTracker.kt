/*
 * Holds the payment being edited, its payee, and the amount and date chosen for it, all null until
 * BillPayStore.startEditPaymentTracker fills them.
 */
package com.dorlafen.ftmobile.networking.stores.billpay

import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPayee
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPayment
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPaymentDate

import java.math.BigDecimal

class BillpayEditPaymentTracker {

    var payment: BillPayPayment? = null
    var payee: BillPayPayee? = null
    var amount: BigDecimal? = null
    var selectedDate: BillPayPaymentDate? = null

    /**
     * Clears payment, amount and date but keeps payee; startEditPaymentTracker assigns a new payee
     * right after calling it.
     */
    fun reset() {
        payment = null
        amount = null
        selectedDate = null
    }
}
