/*
 * Lists the three kinds of suffix that a YTDSuffix can be.
 */
package com.dorlafen.ftmobile.networking.stores.ytd

enum class YTDSuffixType {
    CERTIFICATE,
    SHARE,
    LOAN,
}
