/*
 * Reads the result screen's single required argument, the loan calculator model, back out of a
 * navigation bundle.
 */
package com.tortanix.android.ui.loanapp

import android.os.Bundle
import android.os.Parcelable
import com.tortanix.android.ui.loanapp.model.LoanCalculatorViewModel
import java.io.Serializable

data class LoanCalculatorResultFragmentArgs(
  val model: LoanCalculatorViewModel
) : androidx.navigation.NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LoanCalculatorResultFragmentArgs {
      // The bundle's class loader is set to this class's loader so that a Parcelable or
      // Serializable model can be unpacked.
      bundle.setClassLoader(LoanCalculatorResultFragmentArgs::class.java.getClassLoader())
      val __model : LoanCalculatorViewModel?
      if (bundle.containsKey("model")) {
        if (Parcelable::class.java.isAssignableFrom(LoanCalculatorViewModel::class.java) ||
            Serializable::class.java.isAssignableFrom(LoanCalculatorViewModel::class.java)) {
          __model = bundle.get("model") as LoanCalculatorViewModel?
        } else {
          throw UnsupportedOperationException(LoanCalculatorViewModel::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__model == null) {
          throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
      }
      return LoanCalculatorResultFragmentArgs(__model)
    }
  }
}
