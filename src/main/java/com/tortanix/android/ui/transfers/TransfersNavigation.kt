/*
 * Holds the navigation actions away from the transfers page; the constructor is private, so only
 * the companion's getters are used, each building a fresh argument-free ActionOnlyNavDirections
 * when read.
 */
package com.tortanix.android.ui.transfers

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R

class TransfersNavigation private constructor() {
    companion object {
        val toManageExternalAccounts: NavDirections
            get() = ActionOnlyNavDirections(R.id.action_transfers_page_to_manage_external_accounts)

        val toStartTransfer: NavDirections
            get() = ActionOnlyNavDirections(R.id.action_transfers_page_to_start_transfer)
    }
}
