/*
 * Holds the single navigation action that leads from the external accounts list to the screen for
 * adding an external account.
 */
package com.tortanix.android.ui.transfers.external

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R

class ManageExternalAccountsDirections {

    companion object {
        fun toAddExternalAccount(): NavDirections = ActionOnlyNavDirections(R.id.action_manage_external_accounts_to_add_external_account)
    }
}
