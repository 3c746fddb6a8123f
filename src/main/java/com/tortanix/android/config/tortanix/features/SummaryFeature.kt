/*
 * Holds configuration values with defaults for a TortanixFeature, and derives from the chosen
 * redirect mode and its URL whether a URL redirect applies.
 */
package com.tortanix.android.config.tortanix.features

data class SummaryFeature(
    val defaultMode: String = "compact",
    val showWireInfoButton: Boolean = false,
    val wireRoutingNumber: String = "",
    val virtualSuffixRedirect: VirtualSuffixRedirect = VirtualSuffixRedirect.ERROR,
    val virtualSuffixRedirectUrl: String? = null,
    val virtualSuffixShowThirdPartyURLWarning: Boolean = false
) : TortanixFeature() {

    val isVirtualSuffixRedirect: Boolean
        get() = when (virtualSuffixRedirect) {
            VirtualSuffixRedirect.URL -> {
                val url = virtualSuffixRedirectUrl
                url != null && url.startsWith("http")
            }
            else -> false
        }
}
