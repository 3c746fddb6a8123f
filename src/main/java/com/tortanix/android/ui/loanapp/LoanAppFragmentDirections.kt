/*
 * Builds the navigation actions that leave the loan application screen: one to the loan calculator
 * with no arguments, and one to a sign-on screen that carries a title, a redirect target and an
 * embed flag. Callers get a NavDirections from the companion functions and pass it to navigation,
 * which reads the action id and the argument bundle.
 */
package com.tortanix.android.ui.loanapp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.stores.sessionredirect.SessionRedirectTarget
import java.io.Serializable

class LoanAppFragmentDirections private constructor() {
  companion object {
    fun actionLoanAppToLoanCalc(): NavDirections = androidx.navigation.ActionOnlyNavDirections(R.id.action_loan_app_to_loan_calc)

    fun actionLoanAppToTortanixSso(
      title: String,
      target: SessionRedirectTarget,
      embed: Boolean
    ): NavDirections = ActionLoanAppToTortanixSso(title, target, embed)
  }

  private data class ActionLoanAppToTortanixSso(
    public val title: String,
    public val target: SessionRedirectTarget,
    public val embed: Boolean
  ) : NavDirections {
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        // The check is on the declared class SessionRedirectTarget, not on the instance, so every
        // call takes the same branch. If the class is neither Parcelable nor Serializable,
        // building the bundle throws.
        if (Parcelable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
          result.putParcelable("target", this.target as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
          result.putSerializable("target", this.target as Serializable)
        } else {
          throw UnsupportedOperationException(SessionRedirectTarget::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("embed", this.embed)
        return result
      }

    override fun getActionId(): Int = R.id.action_loan_app_to_tortanix_sso
  }
}
