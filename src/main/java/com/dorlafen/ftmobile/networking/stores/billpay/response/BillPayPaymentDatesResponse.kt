/*
 * Holds a list of BillPayPaymentDate values; the no-argument default is an empty list.
 */
package com.dorlafen.ftmobile.networking.stores.billpay.response

import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPaymentDate

data class BillPayPaymentDatesResponse(val paymentDates:List<BillPayPaymentDate> = listOf())
