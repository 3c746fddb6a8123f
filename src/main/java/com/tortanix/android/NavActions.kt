/*
 * Builds the NavDirections that MainActivity and other callers navigate with. The companion
 * DisclosureDialogBuilder forwards disclosure and MFA setting requests to DisclosureNavDirections.
 * Logout gets its own private directions object, which carries an optional LogoutReason along the
 * logged-in-to-login action.
 */
package com.tortanix.android

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.DisclosureNavDirections
import com.dorlafen.ftmobile.ced.R
import com.tortanix.android.ui.login.model.LogoutReason
import com.tortanix.android.ui.mfa.model.MFASettingKey
import java.io.Serializable

class NavActions {
    /**
     * Describes the logout navigation by hand, with value equality based only on the reason.
     */
    private class DisclosureDialogs(
        private val reason: LogoutReason? = null

    ) : NavDirections {

        /**
         * If the current destination has no such action, NavController.navigate throws, which
         * MainActivity.logout catches before falling back.
         */
        override fun getActionId(): Int = R.id.action_logged_in_to_login_page

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The reason is stored as Parcelable when LogoutReason implements it, otherwise as
            // Serializable. If it is neither, the bundle stays empty; a null reason is stored as
            // null.
            if (Parcelable::class.java.isAssignableFrom(LogoutReason::class.java)) {
                result.putParcelable("logoutReason", reason as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(LogoutReason::class.java)) {
                result.putSerializable("logoutReason", reason as Serializable?)
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DisclosureDialogs) return false
            if (reason != other.reason) return false

            return true
        }

        override fun hashCode(): Int {
            // A null reason hashes to 0, which matches equals treating two null-reason instances
            // as equal.
            return reason?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ActionLoggedInToLoginPage(logoutReason=$reason)"
        }
    }

    companion object DisclosureDialogBuilder {
        /**
         * Only biometricsAvailable and skipLogin must be given; every other argument falls back to
         * the defaults shown.
         */
        fun disclosureAction(
            mfaType: String? = null,
            imageUrl: String? = null,
            title: String = "Disclosure",
            agreeText: String = "Agree",
            cancelText: String = "Cancel",
            myHint: Boolean = false,
            biometricsAvailable: Boolean,
            skipLogin: Boolean
        ): NavDirections =
            DisclosureNavDirections.actionGlobalDisclosurePage(mfaType, imageUrl, title, agreeText, cancelText, myHint, biometricsAvailable, skipLogin)

        fun mfaSettingAction(
                settingKey: MFASettingKey,
                isEdit: Boolean,
                numberType: Int
        ): NavDirections =
            DisclosureNavDirections.mfaSettingAction(settingKey, isEdit, numberType)

        fun logoutAction(reason: LogoutReason?): NavDirections = DisclosureDialogs(reason)

    }
}
