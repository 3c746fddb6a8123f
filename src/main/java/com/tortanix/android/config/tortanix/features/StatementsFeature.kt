/*
 * Carries the statements feature's flag for showing a tax documents tab, off by default.
 */
package com.tortanix.android.config.tortanix.features

data class StatementsFeature(
    val taxDocumentsTab: Boolean = false
): TortanixFeature()
