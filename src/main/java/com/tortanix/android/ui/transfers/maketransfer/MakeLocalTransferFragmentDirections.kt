/*
 * Has the same action shape as the external variant, but starts from the local-transfer screen,
 * and toReviewTransfer gives mirrored no default, so callers must pass it.
 */
package com.tortanix.android.ui.transfers.maketransfer

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R

class MakeLocalTransferFragmentDirections {
    companion object {
        fun toReviewTransfer(mirrored: Boolean): NavDirections {
            return ActionMakeLocalTransferToReviewTransfer(mirrored)
        }
    }

    private data class ActionMakeLocalTransferToReviewTransfer(
        val isMirrored: Boolean = false,
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_make_local_transfer_to_review_transfer
        override fun getArguments(): Bundle =
            Bundle().apply {
                // ReviewTransferFragmentArgs.fromBundle reads this back under the same key.
                putBoolean("isMirrored", isMirrored)
            }
    }
}
