/*
 * Two locator flags on a TortanixFeature, both defaulting to false.
 */
package com.tortanix.android.config.tortanix.features

data class BranchATMLocatorFeature(
    val disabledInNetworkATM: Boolean = false,
    val hideServiceCentersInLegend: Boolean = false
) : TortanixFeature()
