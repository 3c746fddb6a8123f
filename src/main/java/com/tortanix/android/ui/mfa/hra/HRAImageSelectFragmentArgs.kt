/*
 * Rebuilds the image-select screen's arguments from a navigation Bundle. It requires a non-null
 * selectMode and throws when the value is absent, null or of an unsupported type.
 */
package com.tortanix.android.ui.mfa.hra

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortanix.android.ui.mfa.hra.model.HRASelectMode
import java.io.Serializable

data class HRAImageSelectFragmentArgs(
  val selectMode: HRASelectMode
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): HRAImageSelectFragmentArgs {
      // The Bundle must use the app's class loader before reading, so that a custom Parcelable or
      // Serializable value can be unmarshalled.
      bundle.classLoader = HRAImageSelectFragmentArgs::class.java.classLoader
      val __selectMode : HRASelectMode?
      if (bundle.containsKey("selectMode")) {
        if (Parcelable::class.java.isAssignableFrom(HRASelectMode::class.java) ||
            Serializable::class.java.isAssignableFrom(HRASelectMode::class.java)) {
          __selectMode = bundle.get("selectMode") as HRASelectMode?
        } else {
          throw UnsupportedOperationException(HRASelectMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectMode\" is missing and does not have an android:defaultValue")
      }
      // A key that is present but holds null passes the checks above, so it is caught here.
      if (__selectMode == null) {
        throw IllegalArgumentException("Argument \"selectMode\" is marked as non-null but was passed a null value.")
      }
      return HRAImageSelectFragmentArgs(__selectMode)
    }
  }
}
