/*
 * Two bill-pay flags on a TortanixFeature, each false unless supplied.
 */
package com.tortanix.android.config.tortanix.features

data class BillpayConfig(
    val appApiEnabled: Boolean = false,
    val appSSOEnabled: Boolean = false
) : TortanixFeature()
