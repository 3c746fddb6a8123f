/*
 * Rebuilds the review screen's arguments from a navigation bundle.
 */
package com.tortanix.android.ui.transfers.maketransfer

import android.os.Bundle
import androidx.navigation.NavArgs

data class ReviewTransferFragmentArgs(
    val isMirrored: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReviewTransferFragmentArgs {
            bundle.classLoader = ReviewTransferFragmentArgs::class.java.classLoader
            // A bundle without the isMirrored key yields false, which matches the property
            // default, so the flag is never required.
            val mirrored = when {
                bundle.containsKey("isMirrored") -> bundle.getBoolean("isMirrored")
                else -> false
            }
            return ReviewTransferFragmentArgs(mirrored)
        }
    }
}
