/*
 * Has the same shape as the payment history response, a BillPayPayment list defaulting to empty,
 * but is a distinct type.
 */
package com.dorlafen.ftmobile.networking.stores.billpay.response

import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPayment

data class BillPayScheduledPaymentsResponse(val payments: List<BillPayPayment> = listOf())
