/*
 * Rebuilds the change-account screen's two arguments from a Bundle and gives them value equality.
 * fromBundle reads the keys "accountNumber" and "changeType", the same strings
 * UserInfoNavDirections writes, so a key renamed in one place must be renamed in the other. A
 * missing key or a null value for either argument ends in IllegalArgumentException, so a built
 * instance always holds two non-null values.
 */
package com.tortanix.android.ui.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortanix.android.ui.settings.model.AccountChangeType
import java.io.Serializable

class SettingsChangeAccountFragmentArgs(
  val accountNumber: String,
  val changeType: AccountChangeType
 ) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SettingsChangeAccountFragmentArgs {
      // The class loader is set before any read so that the changeType value can be unpacked with
      // this app's classes.
      bundle.classLoader = SettingsChangeAccountFragmentArgs::class.java.classLoader
      val __accountNumber : String?
      if (bundle.containsKey("accountNumber")) {
        __accountNumber = bundle.getString("accountNumber")
        if (__accountNumber == null) {
          throw IllegalArgumentException("Argument \"accountNumber\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"accountNumber\" is missing and does not have an android:defaultValue")
      }
      val __changeType : AccountChangeType?
      if (bundle.containsKey("changeType")) {
        // The type check runs before the read, so if AccountChangeType is neither Parcelable nor
        // Serializable the call throws UnsupportedOperationException even though the key is
        // present.
        if (Parcelable::class.java.isAssignableFrom(AccountChangeType::class.java) ||
            Serializable::class.java.isAssignableFrom(AccountChangeType::class.java)) {
          // bundle.get returns an untyped value; the nullable cast lets null through to the check
          // below and throws ClassCastException if the key holds another type.
          __changeType = bundle.get("changeType") as AccountChangeType?
        } else {
          throw UnsupportedOperationException(AccountChangeType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__changeType == null) {
          throw IllegalArgumentException("Argument \"changeType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"changeType\" is missing and does not have an android:defaultValue")
      }
      return SettingsChangeAccountFragmentArgs(__accountNumber, __changeType)
    }
  }
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is SettingsChangeAccountFragmentArgs) return false
    if (accountNumber != other.accountNumber) return false
    if (changeType != other.changeType) return false
    return true
  }
  /**
   * Example: account number hash 5 and change type hash 3 give 31 * 5 + 3 = 158; Int overflow
   * wraps silently.
   */
  override fun hashCode(): Int {
    var result = accountNumber.hashCode()
    result = 31 * result + changeType.hashCode()
    return result
  }
  override fun toString(): String {
    return "SettingsChangeAccountFragmentArgs(accountNumber=$accountNumber, changeType=$changeType)"
  }
}
