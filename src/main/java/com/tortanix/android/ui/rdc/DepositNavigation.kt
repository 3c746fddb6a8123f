/*
 * Wraps the deposit-page-to-start-deposit navigation action as NavDirections that carry no
 * arguments.
 */
package com.tortanix.android.ui.rdc

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.dorlafen.ftmobile.ced.R

class DepositNavigation {
    companion object {
        fun startDepositAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_deposit_page_to_start_deposit)
        }
    }
}
