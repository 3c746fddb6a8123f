/*
 * Builds the navigation action from the loan calculator to its result screen. The calculator model
 * is packed under the key "model", which LoanCalculatorResultFragmentArgs.fromBundle reads back.
 */
package com.tortanix.android.ui.loanapp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R
import com.tortanix.android.ui.loanapp.model.LoanCalculatorViewModel
import java.io.Serializable

class LoanCalcFragmentDirections private constructor() {
  companion object {
    fun actionLoanCalcToCalcResult(model: LoanCalculatorViewModel): NavDirections = ActionLoanCalcToCalcResult(model)
  }
  private data class ActionLoanCalcToCalcResult(
    public val model: LoanCalculatorViewModel
  ) : NavDirections {
    override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is tried before Serializable. If the model class implements neither, building
        // the bundle throws instead of navigating without the model.
        if (Parcelable::class.java.isAssignableFrom(LoanCalculatorViewModel::class.java)) {
          result.putParcelable("model", this.model as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LoanCalculatorViewModel::class.java)) {
          result.putSerializable("model", this.model as Serializable)
        } else {
          throw UnsupportedOperationException(LoanCalculatorViewModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun getActionId(): Int = R.id.action_loan_calc_to_calc_result
  }

}
