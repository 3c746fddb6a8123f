/*
 * Builds the navigation action from the SSO handoff screen to the SSO browser, packing title and
 * url into a Bundle under the keys that the browser's argument parser requires.
 */
package com.tortanix.android.ui.sso

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R

class TortanixSSOHandoffDirections {
    private data class ActionSsoHandoffToSsoBrowser(
        val title: String,
        val url: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_sso_handoff_to_sso_browser

        /**
         * Keys must match those TortanixSSOBrowserFragmentArgs.fromBundle reads; both are required
         * there, so renaming either breaks that screen.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("title", this.title)
            result.putString("url", this.url)
            return result
        }
    }

    companion object {
        /**
         * Callers get only the NavDirections interface, so the concrete action type stays private
         * to this class.
         */
        fun actionToSsoBrowser(title: String, url: String): NavDirections =
                ActionSsoHandoffToSsoBrowser(title, url)
    }
}
