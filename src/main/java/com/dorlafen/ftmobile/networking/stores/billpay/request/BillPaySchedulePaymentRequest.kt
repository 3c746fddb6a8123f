/*
 * Wraps a single BillPayNewPayment, a different type from the BillPayPayment held by the edit
 * request.
 */
package com.dorlafen.ftmobile.networking.stores.billpay.request

import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayNewPayment

data class BillPaySchedulePaymentRequest(val paymentInfo: BillPayNewPayment)
