/*
 * The enabled flag (true by default) and goal amount can change, but the suffix cannot.
 */
package com.dorlafen.ftmobile.networking.stores.notifications.model.v4

import java.math.BigDecimal

data class SavingsGoalSuffix(
    var enabled: Boolean = true,
    var savingsGoal: BigDecimal,
    val savingsGoalSuffix: String
)
