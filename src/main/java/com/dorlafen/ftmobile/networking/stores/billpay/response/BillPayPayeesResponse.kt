/*
 * Holds a list of BillPayPayee values, defaulting to an empty list when omitted.
 */
package com.dorlafen.ftmobile.networking.stores.billpay.response

import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPayee

data class BillPayPayeesResponse(val payees:List<BillPayPayee> = listOf())
