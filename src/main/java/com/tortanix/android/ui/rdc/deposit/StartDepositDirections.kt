/*
 * Builds the navigation action from the start-deposit screen to the deposit form as NavDirections
 * with no arguments.
 */
package com.tortanix.android.ui.rdc.deposit

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R

class StartDepositDirections {
    companion object {
        fun getDepositFormAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_start_deposit_to_deposit_form)
        }
    }
}
