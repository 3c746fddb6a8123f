/*
 * Builds the navigation requests that leave the More page, all through factory functions on the
 * companion object. Most destinations need only an action id and get an ActionOnlyNavDirections.
 * The three with arguments use private data classes that fill a Bundle only when the navigation
 * component calls getArguments. The MFA setting request is handed to DisclosureNavDirections. The
 * Bundle keys written here must match the keys the destinations read back; for example,
 * SwitchAccountFragmentArgs.fromBundle requires "newAccount".
 */
package com.tortanix.android.ui.more

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.DisclosureNavDirections
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.stores.sessionredirect.SessionRedirectTarget
import com.tortanix.android.ui.mfa.model.MFASettingKey
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated, so callers reach every action
 * through MorePageDirections.someAction() on the companion.
 */
class MorePageDirections private constructor() {
  /**
   * Private, so callers get this only through tortanixSsoAction as a plain NavDirections; as a
   * data class, two actions with equal arguments compare equal.
   */
  private data class TortanixSsoAction(
    private val title: String,
    private val target: SessionRedirectTarget,
    private val embed: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_more_page_to_tortanix_sso

    @Suppress("UNCHECKED_CAST")
    override fun getArguments(): Bundle {
      // A new Bundle is built on every call, so callers that change it do not affect later
      // navigations.
      val result = Bundle()
      result.putString("title", this.title)
      // The check is on the declared class, not on the target instance, so every call takes the
      // same branch. Parcelable is tested first, so a type that implements both interfaces is
      // stored as a Parcelable.
      if (Parcelable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
        result.putParcelable("target", this.target as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
        result.putSerializable("target", this.target as Serializable)
      } else {
        // This throws from getArguments, when the navigation actually reads the arguments, not
        // when tortanixSsoAction creates the object.
        throw UnsupportedOperationException(SessionRedirectTarget::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putBoolean("embed", this.embed)
      return result
    }

    override fun toString(): String {
      // This replaces the generated data-class toString so that the log shows the navigation
      // action's name rather than the private class name.
      return "ActionMorePageToTortanixSso(title=$title, target=$target, embed=$embed)"
    }
  }

  /**
   * The "newAccount" key is the one SwitchAccountFragmentArgs.fromBundle requires, and it throws
   * if the key is missing or null.
   */
  private data class SwitchAccountAction(private val newAccount: String) : NavDirections {
    override fun getActionId(): Int = R.id.action_more_page_to_switch_account

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("newAccount", this.newAccount)
      return result
    }

    override fun toString(): String {
      return "ActionMorePageToSwitchAccount(newAccount=$newAccount)"
    }
  }

  /**
   * This carries a single string under "whisperKey" to the card control SSO destination.
   */
  private data class CardControlSsoAction(private val whisperKey: String) : NavDirections {
    override fun getActionId(): Int = R.id.action_more_page_to_card_control_sso

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("whisperKey", this.whisperKey)
      return result
    }

    override fun toString(): String {
      return "ActionMorePageToCardControlSso(whisperKey=$whisperKey)"
    }
  }

  companion object DirectionsFactory {
    /**
     * Directions to the MFA setting screen, delegated to the shared MFA setting action.
     */
    fun mfaSettingAction(
      settingKey: MFASettingKey = MFASettingKey.UNKNOWN,
      addNewPhone: Boolean = false,
      phoneIndex: Int = -1
    ): NavDirections =
      DisclosureNavDirections.mfaSettingAction(settingKey, addNewPhone, phoneIndex)

    /**
     * These action-only directions carry no arguments, so the destination gets an empty Bundle.
     */
    fun actionToAbout(): NavDirections = ActionOnlyNavDirections(R.id.action_more_page_to_about_graph)

    fun actionToAccountRelationships(): NavDirections =
        ActionOnlyNavDirections(R.id.action_more_page_to_account_relationships_page)

    fun actionToBillpay(): NavDirections = ActionOnlyNavDirections(R.id.action_more_page_to_billpay_menu)

    fun actionToDocuments(): NavDirections = ActionOnlyNavDirections(R.id.action_more_page_to_document_graph)

    fun actionToFiszelleSso(): NavDirections = ActionOnlyNavDirections(R.id.action_more_page_to_fiszelle_sso)

    fun actionToHoldsPledgesAch(): NavDirections = ActionOnlyNavDirections(R.id.action_more_page_to_holds_pledges_ach)

    fun actionToLoanAppMenu(): NavDirections = ActionOnlyNavDirections(R.id.action_more_page_to_loan_app_menu)

    fun actionToLocationsMenu(): NavDirections = ActionOnlyNavDirections(R.id.action_more_page_to_locations_menu)

    fun actionToManageEmails(): NavDirections = ActionOnlyNavDirections(R.id.action_more_page_to_manage_emails)

    fun actionToMessageCenter(): NavDirections = ActionOnlyNavDirections(R.id.action_more_page_to_message_center)

    /**
     * The return type is NavDirections, so the private TortanixSsoAction type never leaks to
     * callers.
     */
    fun tortanixSsoAction(
      title: String,
      target: SessionRedirectTarget,
      embed: Boolean
    ): NavDirections = TortanixSsoAction(title, target, embed)

    fun actionToMoneyDesktopSso(): NavDirections = ActionOnlyNavDirections(R.id.action_more_page_to_money_desktop_sso)

    fun actionToNotificationSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_more_page_to_notification_settings)

    fun actionToNotificationSettingsV4(): NavDirections = ActionOnlyNavDirections(R.id.action_more_page_to_notification_settings_v4)

    fun actionToOutstandingItems(): NavDirections = ActionOnlyNavDirections(R.id.action_more_page_to_outstanding_items)

    fun actionToPayverisSso(): NavDirections = ActionOnlyNavDirections(R.id.action_more_page_to_payveris_sso)

    fun actionToQuickAccessSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_more_page_to_quick_access_settings)

    fun actionToRemoteControlCards(): NavDirections = ActionOnlyNavDirections(R.id.action_more_page_to_remote_control_cards)

    fun actionToSecureMessaging(): NavDirections = ActionOnlyNavDirections(R.id.action_more_page_to_secure_messaging)

    fun actionToSettingsGraph(): NavDirections = ActionOnlyNavDirections(R.id.action_more_page_to_settings_graph)

    /**
     * The string passed here becomes SwitchAccountFragment's newAccount argument.
     */
    fun switchAccountAction(newAccount: String): NavDirections = SwitchAccountAction(newAccount)

    fun cardControlSsoAction(whisperKey: String): NavDirections = CardControlSsoAction(whisperKey)

    fun actionToYtdGraph(): NavDirections = ActionOnlyNavDirections(R.id.action_more_page_to_ytd_graph)
  }
}
