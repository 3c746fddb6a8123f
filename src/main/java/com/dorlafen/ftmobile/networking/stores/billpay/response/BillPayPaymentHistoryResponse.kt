/*
 * Holds a list of BillPayPayment values, defaulting to an empty list when omitted.
 */
package com.dorlafen.ftmobile.networking.stores.billpay.response

import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPayment

data class BillPayPaymentHistoryResponse(val payments:List<BillPayPayment> = listOf())
