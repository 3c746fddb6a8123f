/*
 * Provides argument-free navigation actions from the start-transfer screen to the external or
 * local transfer screens; each one wraps only an action id.
 */
package com.tortanix.android.ui.transfers.maketransfer

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R

class StartTransferFragmentDirections {
    companion object {
        fun toMakeExternalTransfer(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_start_transfer_to_make_external_transfer)
        }

        fun toMakeLocalTransfer(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_start_transfer_to_make_local_transfer)
        }
    }
}
