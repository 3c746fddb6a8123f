/*
 * Holds notification settings as one mutable value, combining alert switches and thresholds for
 * checking, savings and loans with cleared-check, login, delivery and pre-authorization options.
 */
package com.dorlafen.ftmobile.networking.stores.notifications.model.v4

import java.math.BigDecimal

/**
 * Most Boolean and list parameters default to false or empty, but every amount, loanDaysBefore,
 * balanceBelowType, cardAlertsEnabled and clearedCheckNumbers must be passed. The generated equals
 * compares BigDecimal fields by value and scale, so amounts of 10.0 and 10.00 make two instances
 * unequal.
 */
data class NotificationSettingsV4 constructor(

    var deliveryPreferences: NotificationDeliveryPreferences,

    var checkingEnabled: Boolean = false,

    var checkingTransactionAmount: BigDecimal,

    var checkingBalanceBelowAmount: BigDecimal,

    var savingsEnabled: Boolean = false,

    var savingsTransactionAmount: BigDecimal,

    var savingsBalanceBelowAmount: BigDecimal,

    var savingsGoals: List<SavingsGoalSuffix> = listOf(),

    var clearedCheckRanges: List<ClearedCheckRange> = listOf(),

    var loanEnabled: Boolean = false,

    var loanTransactionAmount: BigDecimal,

    var loanRemindersEnabled: Boolean = false,

    var loanDaysBefore: Int,

    var balanceBelowType: BalanceBelowType,

    var cardAlertsEnabled: Boolean,

    var clearedCheckNumbers: List<String>,

    var newDeviceLoginEnabled: Boolean = false,

    var creditUnionNotificationsEnabled: Boolean = false,

    var directDepositNotificationsEnabled: Boolean = false,

    var checkingPreAuthEnabled: Boolean = false,

    var savingsPreAuthEnabled: Boolean = false,

    var loanPreAuthEnabled: Boolean = false

    )
