/*
 * Two constants separating the create and edit cases of savings-goal selection.
 */
package com.dorlafen.ftmobile.notifications.v4

enum class SavingsGoalPickerMode {
    SAVINGS_GOAL_CREATE,
    SAVINGS_GOAL_EDIT
}
