/*
 * Two constants that separate the actual balance from the available balance.
 */
package com.dorlafen.ftmobile.networking.stores.notifications.model.v4

enum class BalanceBelowType {
    ACTUAL_BALANCE_BELOW, AVAILABLE_BALANCE_BELOW,
}
