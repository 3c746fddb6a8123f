/*
 * Payveris service toggles, all off by default, plus a billpay mode.
 */
package com.tortanix.android.config.tortanix.features

import com.fasterxml.jackson.annotation.JsonAlias

/**
 * The mode field also reads the JSON key mobileSetting and defaults to off.
 */
data class PayverisConfig
(val billpay: Boolean = false,
 val accountToAccount: Boolean = false,
 val personToPerson: Boolean = false,
 val combinedAccountPerson: Boolean = false,
 @JsonAlias("mobileSetting")
 val mode: PayverisBillpayMode = PayverisBillpayMode.off) : TortanixFeature()
