/*
 * Builds the navigation actions that leave the settings page. Three targets take no arguments and
 * are wrapped in ActionOnlyNavDirections with only an action id. The single-sign-on target carries
 * title, target and embed, which are packed into a Bundle only when getArguments is called. The
 * private constructor leaves the companion functions as the only way in.
 */
package com.tortanix.android.ui.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.stores.sessionredirect.SessionRedirectTarget
import java.io.Serializable

class SettingsNavDirections private constructor() {
  companion object {
    /**
     * Nothing is checked here: a target type that cannot go into a Bundle fails only later, inside
     * getArguments.
     */
    fun toTortanixSso(
      title: String,
      target: SessionRedirectTarget,
      embed: Boolean
    ) : NavDirections = ActionSettingsPageToTortanixSso(title, target, embed)

    fun toManageEmails() : NavDirections =
        androidx.navigation.ActionOnlyNavDirections(R.id.action_settings_page_to_manage_emails)

    fun toUserInfo() : NavDirections =
        androidx.navigation.ActionOnlyNavDirections(R.id.action_settings_page_to_user_info)

    fun toUpdateInfo() : NavDirections =
        androidx.navigation.ActionOnlyNavDirections(R.id.action_settings_page_to_update_info)
  }

  /**
   * Instances compare by value over all three fields, so two directions built from equal arguments
   * are interchangeable.
   */
  private class ActionSettingsPageToTortanixSso(
    private val title: String,
    private val target: SessionRedirectTarget,
    private val embed: Boolean
   ) : NavDirections {
    override fun getArguments(): Bundle {
      val __result = Bundle()
      __result.putString("title", this.title)
      // Parcelable is tested first, so a type that implements both interfaces is stored with
      // putParcelable.
      if (Parcelable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
        __result.putParcelable("target", this.target as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
        __result.putSerializable("target", this.target as Serializable)
      } else {
        // Reached only when SessionRedirectTarget implements neither interface; the exception
        // escapes getArguments, so no partly filled Bundle is returned.
        throw UnsupportedOperationException(SessionRedirectTarget::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      __result.putBoolean("embed", this.embed)
      return __result
    }
    override fun getActionId(): Int = R.id.action_settings_page_to_tortanix_sso
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionSettingsPageToTortanixSso) return false
      if (title != other.title) return false
      if (target != other.target) return false
      if (embed != other.embed) return false
      return true
    }
    /**
     * Fields are folded in declaration order with multiplier 31: for title hash h, target hash t
     * and embed true the result is 31 * (31 * h + t) + 1, with Int overflow wrapping silently.
     */
    override fun hashCode(): Int {
      var result = title.hashCode()
      result = 31 * result + target.hashCode()
      // the flag contributes 1 or 0, not Boolean.hashCode()
      result = 31 * result + (if (embed) 1 else 0)
      return result
    }
    override fun toString(): String {
      return "ActionSettingsPageToTortanixSso(title=$title, target=$target, embed=$embed)"
    }
  }
}
