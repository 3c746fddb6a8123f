/*
 * Holds a list of BillPayAccount values, which is empty when the constructor gets no argument.
 */
package com.dorlafen.ftmobile.networking.stores.billpay.response

import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayAccount

data class BillPayAccountsResponse(val accounts: List<BillPayAccount> = listOf())
