/*
 * Enumerates the four VirtualSuffixRedirect values, CARD_REWARDS through ERROR.
 */
package com.tortanix.android.config.tortanix.features

enum class VirtualSuffixRedirect {
    CARD_REWARDS, CC_STATEMENTS, URL, ERROR,
}
