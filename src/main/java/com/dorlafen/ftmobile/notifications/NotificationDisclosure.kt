/*
 * Builds navigation directions to the global disclosure page. The factory maps caller-facing flags
 * onto the page's arguments, which are named as their negations.
 */
package com.dorlafen.ftmobile.notifications

import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.DisclosureNavDirections

class NotificationDisclosure {

    /**
     * Builds navigation directions to the disclosure page.
     */
    companion object DisclosureFactory {
        /**
         * Each flag is inverted. For example, cancelVisible = false gives agreeOnly = true,
         * closeVisible = false gives failSilently = true, and the default cancelOnBack = false
         * gives agreementRequired = true.
         */
        fun createDialog(
            disclosureId: String? = null,
            disclosure: String? = null,
            title: String = "Disclosure",
            agreeText: String = "Agree",
            cancelText: String = "Cancel",
            cancelOnBack: Boolean = false,
            cancelVisible: Boolean,
            closeVisible: Boolean
        ): NavDirections = DisclosureNavDirections.actionGlobalDisclosurePage(
                    disclosureId = disclosureId,
                    disclosure = disclosure,
                    title = title,
                    agreeText = agreeText,
                    cancelText = cancelText,
                    failSilently = !closeVisible,
                    agreeOnly = !cancelVisible,
                    agreementRequired = !cancelOnBack
                )
    }

}
