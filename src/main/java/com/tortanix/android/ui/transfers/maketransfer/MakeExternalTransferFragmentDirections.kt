/*
 * Builds the navigation action from the external-transfer screen to transfer review, carrying one
 * boolean flag; callers get it only through the companion factory because the action class is
 * private.
 */
package com.tortanix.android.ui.transfers.maketransfer

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R

class MakeExternalTransferFragmentDirections {
    companion object {
        fun toReviewTransfer(mirrored: Boolean = false): NavDirections {
            return ActionMakeExternalTransferToReviewTransfer(mirrored)
        }
    }

    private data class ActionMakeExternalTransferToReviewTransfer(
        val isMirrored: Boolean = false,
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_make_external_transfer_to_review_transfer
        override fun getArguments(): Bundle =
            Bundle().apply {
                // The key must match the one ReviewTransferFragmentArgs.fromBundle reads.
                putBoolean("isMirrored", isMirrored)
            }
    }
}
