/*
 * Builds the navigation actions that leave the quick access settings screen: one opens the shared
 * disclosure page, and the other opens the quick summary with an "isSelectable" flag in its
 * arguments bundle.
 */
package com.tortanix.android.ui.quickaccess

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.DisclosureNavDirections
import com.dorlafen.ftmobile.ced.R

/**
 * The private constructor means callers reach the actions only through the companion functions.
 */
class QuickAccessSettingsDirections private constructor() {
  private data class ActionQuickAccessSettingsToQuickSummary(
    val isSelectable: Boolean = true
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_quick_access_settings_to_quick_summary

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isSelectable", isSelectable)
      return result
    }
  }

  companion object {
    fun actionQuickAccessSettings(disclosureId: String? = null,
        disclosure: String? = null, title: String = "Disclosure", agreeText: String = "Agree",
        cancelText: String = "Cancel", agreeOnly: Boolean = false, agreementRequired: Boolean,
        cancelable: Boolean): NavDirections = DisclosureNavDirections.actionGlobalDisclosurePage(
        disclosureId, disclosure, title, agreeText, cancelText, failSilently = !cancelable,
        agreeOnly = agreeOnly, agreementRequired = agreementRequired)

    fun toQuickSummary(isSelectable: Boolean = true): NavDirections =
        ActionQuickAccessSettingsToQuickSummary(isSelectable)
  }
}
