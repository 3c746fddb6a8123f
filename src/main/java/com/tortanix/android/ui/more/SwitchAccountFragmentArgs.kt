/*
 * Holds the one required argument of SwitchAccountFragment and rebuilds it from the Bundle that
 * SwitchAccountAction fills under "newAccount".
 */
package com.tortanix.android.ui.more

import android.os.Bundle
import androidx.navigation.NavArgs

data class SwitchAccountFragmentArgs(
  val newAccount: String
) : NavArgs {
  override fun toString(): String {
    return "SwitchAccountFragmentArgs(newAccount=$newAccount)"
  }

  companion object ArgsFactory {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SwitchAccountFragmentArgs {
      // The class loader is set before the Bundle is read, so the Bundle can unpack its contents.
      bundle.setClassLoader(SwitchAccountFragmentArgs::class.java.getClassLoader())
      var newAccount : String
      // A missing key and a null value are separate cases, and each throws
      // IllegalArgumentException with its own message.
      if (bundle.containsKey("newAccount")) {
        newAccount = bundle.getString("newAccount") ?:
            throw IllegalArgumentException("Argument \"newAccount\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"newAccount\" is missing and does not have an android:defaultValue")
      }
      return SwitchAccountFragmentArgs(newAccount)
    }
  }
}
