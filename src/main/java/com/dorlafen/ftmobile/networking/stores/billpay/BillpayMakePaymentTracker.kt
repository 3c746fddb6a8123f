/*
 * Holds the amount, source account and date chosen for a new payment; each stays null until set,
 * and reset returns all three to null.
 */
package com.dorlafen.ftmobile.networking.stores.billpay

import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayAccount
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPaymentDate

import java.math.BigDecimal

class BillpayMakePaymentTracker {

    /**
     * BigDecimal keeps the entered amount exact, with no binary rounding.
     */
    var amount: BigDecimal? = null
    var selectedAccount: BillPayAccount? = null
    var selectedDate: BillPayPaymentDate? = null

    fun reset() {
        selectedDate = null
        selectedAccount = null
        amount = null
    }
}
