/*
 * Checks notification settings before they are used. Dollar amounts must lie in 0 to 9999999
 * inclusive, and loanDaysBefore must lie in 0 to 999. The v4 overload returns a TryData and also
 * rewrites its argument, zeroing the out-of-range amounts of categories that are off, so that
 * object is changed even when the result is a failure. The older overload only reads its input and
 * returns a message or null. Both overloads share the two private range checks and report the
 * amount error ahead of the days error.
 */
package com.dorlafen.ftmobile.notifications.v4

import com.dorlafen.ftmobile.networking.stores.notifications.model.NotificationSettings
import com.dorlafen.ftmobile.networking.stores.notifications.model.v4.NotificationSettingsV4
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.tortanix.android.networking.error.TortanixError
import java.math.BigDecimal

object NotificationSettingsValidator {

    /**
     * Inclusive at both ends and compared through compareTo, which ignores scale, so 0.00 and
     * 9999999 pass while -0.01 and 10000000 fail.
     */
    private fun isAmountInRange(amount: BigDecimal) =
        amount <= BigDecimal.valueOf(9999999) && amount >= BigDecimal.ZERO

    private fun isDaysBeforeValid(daysBefore: Int) =
        daysBefore in 0..999

    fun validate(info: NotificationSettingsV4): TryData<Unit> {
        // Amount validation; out-of-range amounts of disabled notifications are reset to zero
        var amountsValid = true

        // A category counts as enabled only if push is also on for this device. With push off,
        // each out-of-range amount is zeroed and none of them blocks validation.
        val isPushEnabled = info.deliveryPreferences.pushEnabledForCurrentDevice

        val isCheckingEnabled = isPushEnabled && info.checkingEnabled
        val isSavingsEnabled = isPushEnabled && info.savingsEnabled
        val isLoanEnabled = isPushEnabled && info.loanEnabled

        if (!isAmountInRange(info.checkingTransactionAmount)) {
            if (isCheckingEnabled) amountsValid = false
            else info.checkingTransactionAmount = BigDecimal.ZERO
        }
        if (!isAmountInRange(info.checkingBalanceBelowAmount)) {
            if (isCheckingEnabled) amountsValid = false
            else info.checkingBalanceBelowAmount = BigDecimal.ZERO
        }
        if (!isAmountInRange(info.savingsTransactionAmount)) {
            if (isSavingsEnabled) amountsValid = false
            else info.savingsTransactionAmount = BigDecimal.ZERO
        }
        if (!isAmountInRange(info.savingsBalanceBelowAmount)) {
            if (isSavingsEnabled) amountsValid = false
            else info.savingsBalanceBelowAmount = BigDecimal.ZERO
        }
        if (!isAmountInRange(info.loanTransactionAmount)) {
            if (isLoanEnabled) amountsValid = false
            else info.loanTransactionAmount = BigDecimal.ZERO
        }

        // Days before validation
        val daysBeforeValid = isDaysBeforeValid(info.loanDaysBefore)

        // loanDaysBefore is checked even when loans or push are off. If both checks fail, only the
        // amount message is returned.
        return if (!amountsValid) {
            TryData.Failure(TortanixError(0, "Dollar amounts should be between $0.00 and $9999999.99"))
        } else if (!daysBeforeValid) {
            TryData.Failure(TortanixError(0, "Days Before must be a number between 0 and 999"))
        } else TryData.Success(Unit)
    }

    /**
     * The older (v3) settings' check, with the same bounds and messages: null when the amounts of every
     * enabled category and loanDaysBefore are in range, else the message to show.
     */
    fun validate(info: NotificationSettings): String? {
        // Collects only the amounts of enabled categories, with savingsGoal counted under
        // savingsGoalEnabled, and push state is not consulted. With nothing enabled the list is
        // empty and all() passes.
        val amounts = (if (info.checkingEnabled) listOf(info.checkingTransactionAmount, info.checkingBalanceBelowAmount) else listOf()) +
            (if (info.savingsEnabled) listOf(info.savingsTransactionAmount, info.savingsBalanceBelowAmount) else listOf()) +
            (if (info.savingsGoalEnabled) listOf(info.savingsGoal) else listOf()) +
            (if (info.loanEnabled) listOf(info.loanTransactionAmount) else listOf())
        return when {
            !amounts.all(::isAmountInRange) -> "Dollar amounts should be between $0.00 and $9999999.99"
            !isDaysBeforeValid(info.loanDaysBefore) -> "Days Before must be a number between 0 and 999"
            else -> null
        }
    }

}
