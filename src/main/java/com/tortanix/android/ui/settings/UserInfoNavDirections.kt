/*
 * Builds the single action from the user-info screen to the change-account screen, carrying an
 * account number and a change type. getArguments writes them under "accountNumber" and
 * "changeType", the keys that SettingsChangeAccountFragmentArgs.fromBundle reads back. That reader
 * rejects a missing or null value for either key.
 */
package com.tortanix.android.ui.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R
import com.tortanix.android.ui.settings.model.AccountChangeType
import java.io.Serializable

class UserInfoNavDirections private constructor() {
  companion object {
    fun toChangeAccount(accountNumber: String, changeType: AccountChangeType) : NavDirections =
            UserInfoNavDirections.ActionUserInfoToChangeAccount(accountNumber, changeType)
  }

  /**
   * Both fields are non-null Kotlin types, so the Bundle never gets a null here, which matches the
   * non-null checks on the reading side.
   */
  private class ActionUserInfoToChangeAccount(private val accountNumber: String, private val changeType: AccountChangeType) : NavDirections {
    override fun getArguments(): Bundle {
      val __result = Bundle()
      __result.putString("accountNumber", this.accountNumber)
      // Parcelable is tried first, then Serializable; the reading side accepts either form.
      if (Parcelable::class.java.isAssignableFrom(AccountChangeType::class.java)) {
        __result.putParcelable("changeType", this.changeType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(AccountChangeType::class.java)) {
        __result.putSerializable("changeType", this.changeType as Serializable)
      } else {
        // Reached only when AccountChangeType implements neither interface, so navigation fails
        // before any arguments are handed over.
        throw UnsupportedOperationException(AccountChangeType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return __result
    }
    override fun getActionId(): Int = R.id.action_user_info_to_change_account
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionUserInfoToChangeAccount) return false
      if (accountNumber != other.accountNumber) return false
      if (changeType != other.changeType) return false
      return true
    }
    override fun hashCode(): Int {
      // Example: account number hash 5 and change type hash 3 give 31 * 5 + 3 = 158.
      var result = accountNumber.hashCode()
      result = 31 * result + changeType.hashCode()
      return result
    }
    override fun toString(): String {
      return "ActionUserInfoToChangeAccount(accountNumber=$accountNumber, changeType=$changeType)"
    }
  }
}
