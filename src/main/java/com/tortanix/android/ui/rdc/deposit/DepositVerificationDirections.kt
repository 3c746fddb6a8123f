/*
 * Builds the navigation action from the deposit form to the verification screen as NavDirections
 * with no arguments.
 */
package com.tortanix.android.ui.rdc.deposit

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R

class DepositVerificationDirections {
    companion object {
        fun getVerificationAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_deposit_form_to_deposit_verification)
        }
    }
}
