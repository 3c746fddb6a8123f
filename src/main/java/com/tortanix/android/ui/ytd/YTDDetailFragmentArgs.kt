/*
 * Rebuilds the detail screen's three navigation arguments from a Bundle, throwing
 * IllegalArgumentException when any key is absent or, for the two strings, is present but holds
 * null.
 */
package com.tortanix.android.ui.ytd

import android.os.Bundle
import androidx.navigation.NavArgs

data class YTDDetailFragmentArgs(
  val suffix: String,
  val description: String,
  val suffixColor: Int
) : NavArgs {
  companion object FACTORY {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): YTDDetailFragmentArgs {
      // The bundle's class loader is set to this class's own loader before any value is read from
      // it.
      bundle.classLoader = YTDDetailFragmentArgs::class.java.classLoader
      val __suffix : String?
      if (bundle.containsKey("suffix")) {
        __suffix = bundle.getString("suffix")
        // containsKey only proves the key exists, and a key mapped to null still passes it, so
        // null is rejected separately.
        if (__suffix == null) {
          throw IllegalArgumentException("Argument \"suffix\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"suffix\" is missing and does not have an android:defaultValue")
      }
      val __description : String?
      if (bundle.containsKey("description")) {
        __description = bundle.getString("description")
        if (__description == null) {
          throw IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"description\" is missing and does not have an android:defaultValue")
      }
      val __suffixColor : Int
      // An Int read has no null case, so only the key's presence is checked.
      if (bundle.containsKey("suffixColor")) {
        __suffixColor = bundle.getInt("suffixColor")
      } else {
        throw IllegalArgumentException("Required argument \"suffixColor\" is missing and does not have an android:defaultValue")
      }
      return YTDDetailFragmentArgs(__suffix, __description, __suffixColor)
    }
  }
}
