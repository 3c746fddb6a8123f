/*
 * Wraps a single BillPayPayment in an immutable data class with value-based equality and copy
 * support.
 */
package com.dorlafen.ftmobile.networking.stores.billpay.request

import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPayment

data class BillPayEditPaymentRequest(val payment: BillPayPayment)
