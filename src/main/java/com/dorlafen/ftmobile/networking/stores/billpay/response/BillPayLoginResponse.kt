/*
 * Groups a BillPayCapabilities value with a BillPayModelType; needToAgreeToDisclosure defaults to
 * false, so it is true only when a caller passes true explicitly.
 */
package com.dorlafen.ftmobile.networking.stores.billpay.response

import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayCapabilities
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayModelType

data class BillPayLoginResponse(
    val capabilities: BillPayCapabilities,
    val billPayModel: BillPayModelType,
    val needToAgreeToDisclosure: Boolean = false
)
