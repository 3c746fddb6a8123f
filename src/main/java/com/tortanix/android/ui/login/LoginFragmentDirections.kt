/*
 * Builds the NavDirections for each way out of the login page. Three routes take no arguments:
 * they map straight to an action id, or, for the external URL, hand off to LoginNavDirections. The
 * SSO route wraps title, target and embed in a private data class, which turns them into a Bundle
 * only when getArguments is called. The private constructor leaves the companion factories as the
 * only way to get directions.
 */
package com.tortanix.android.ui.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.LoginNavDirections
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.stores.sessionredirect.SessionRedirectTarget
import java.io.Serializable

public class LoginFragmentDirections private constructor() {
    private data class ActionLoginPageToTortanixSso(
        public val title: String,
        public val target: SessionRedirectTarget,
        public val embed: Boolean,
    ) : NavDirections {
        public override fun getActionId(): Int =
                R.id.action_login_page_to_tortanix_sso

        /**
         * Stores the fields under the keys "title", "target" and "embed". The target goes in as a
         * Parcelable when SessionRedirectTarget implements Parcelable, or else as a Serializable;
         * if it is neither, the call throws. A type that meets neither rule therefore fails when
         * the arguments are requested, not when the direction object is created.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        public override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("title", this.title)
                if (Parcelable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
                    result.putParcelable("target", this.target as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
                    result.putSerializable("target", this.target as Serializable)
                } else {
                    throw UnsupportedOperationException(SessionRedirectTarget::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("embed", this.embed)
                return result
            }
    }

    public companion object {
        public fun actionLoginPageToLoggedIn(): NavDirections =
                ActionOnlyNavDirections(R.id.action_login_page_to_logged_in)

        public fun actionLoginPageToLoginProcess(): NavDirections =
                ActionOnlyNavDirections(R.id.action_login_page_to_login_process)

        public fun actionLoginPageToExternalUrl(url: String?): NavDirections =
                LoginNavDirections.actionLoginPageToExternalUrl(url)

        /**
         * Because the returned object is a data class, two SSO directions built with equal title,
         * target and embed compare as equal.
         */
        public fun actionLoginPageToTortanixSso(
            title: String,
            target: SessionRedirectTarget,
            embed: Boolean,
        ): NavDirections = ActionLoginPageToTortanixSso(title, target, embed)
    }
}
