/*
 * Holds the per-suffix year-to-date figures that the ytd request returns.
 */
package com.dorlafen.ftmobile.networking.stores.ytd

data class YTDResponse (
    val accounts: List<YTDSuffix>
)
