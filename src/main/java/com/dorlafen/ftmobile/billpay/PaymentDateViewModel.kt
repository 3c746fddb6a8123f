/*
 * Holds a nullable selected payment date in a ViewModel across configuration changes.
 */
package com.dorlafen.ftmobile.billpay

import androidx.lifecycle.ViewModel
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPaymentDate

class PaymentDateViewModel : ViewModel() {
    var paymentDate: BillPayPaymentDate? = null
}
