/*
 * Feature settings that default to both flags off and no certificate info URL.
 */
package com.tortanix.android.config.tortanix.features

data class OpenSuffixFeature
(val openCertEnabled: Boolean = false,
 val displayAPY: Boolean = false,
 val certInfoURL: String? = null) : TortanixFeature()
