/*
 * Holds one payee ID string, declared as var so it can be reassigned after construction, unlike
 * the other fields here.
 */
package com.dorlafen.ftmobile.networking.stores.billpay.response

data class BillPayAddPayeeResponse(var payeeID:String)
