/*
 * Groups six deposit flags as a TortanixFeature data class; every flag defaults to false unless a
 * value is supplied.
 */
package com.tortanix.android.config.tortanix.features

data class DepositFeature(
    val mailDepositEnabled: Boolean = false,
    val remoteDepositEnabled: Boolean = false,
    val webRemoteDepositEnabled: Boolean = false,
    val businessDepositEnabled: Boolean = false,
    val hideDepositLimitButton: Boolean = false,
    val additionalMobileDepositInstructionsEnabled: Boolean = false
) : TortanixFeature()
