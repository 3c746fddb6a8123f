/*
 * Holds nine boolean switches for a TortanixFeature, each false unless set at construction.
 */
package com.tortanix.android.config.tortanix.features

/**
 * As a data class, equality and copy() work on all nine flags by value.
 */
data class TransfersFeature(
    val scheduledTransfers: Boolean = false,
    val otherLastNameEnabled: Boolean = false,
    val customTransferMessage: Boolean = false,
    val otherScheduledTransfersEnabled: Boolean = false,
    val externalTransfers: Boolean = false,
    val allowPrincipalOnlyPayments: Boolean = false,
    val requireACHDisclosure: Boolean = false,
    val allowWeekendTransfers: Boolean = false,
    val hideMaxTransferAmountForCert: Boolean = false
) : TortanixFeature()
