/*
 * Builds the navigation actions the summary screen passes to `navigate`, each pairing an action id
 * with its arguments. The companion factory returns `NavDirections` values. The argument bundle is
 * built only when `getArguments` is called, so an argument type that is neither Parcelable nor
 * Serializable throws at that point. Bundle keys must match what the destination reads.
 */
package com.tortanix.android.ui.summary

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.stores.sessionredirect.SessionRedirectTarget
import com.dorlafen.ftmobile.networking.stores.summary.model.SummaryData
import java.io.Serializable

class SummaryFragmentDirections {

    /**
     * Named companion, so callers write `SummaryFragmentDirections.toHistoryPage(...)` without an
     * instance.
     */
    companion object ActionFactory {

        /**
         * This action carries no arguments.
         */
        fun toSecureMessaging(): NavDirections = ActionOnlyNavDirections(R.id.action_summary_page_to_fragment_secure_messaging)

        fun toHistoryPage(suffixData: SummaryData): NavDirections = ActionSummaryPageToHistoryPage(suffixData)

        fun toTortanixSso(title: String, target: SessionRedirectTarget, embed: Boolean): NavDirections = ActionSummaryPageToTortanixSso(title, target, embed)
    }

    private data class ActionSummaryPageToHistoryPage(
        val suffixData: SummaryData,
    ) : NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The declared class is checked at run time. Parcelable is preferred when a type is
            // both Parcelable and Serializable.
            if (Parcelable::class.java.isAssignableFrom(SummaryData::class.java)) {
                result.putParcelable("suffixData", this.suffixData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SummaryData::class.java)) {
                result.putSerializable("suffixData", this.suffixData as Serializable)
            } else {
                // Thrown when the bundle is requested, not when the action is created.
                throw UnsupportedOperationException(SummaryData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun getActionId(): Int = R.id.action_summary_page_to_history_page
    }

    private data class ActionSummaryPageToTortanixSso(
        val title: String,
        val target: SessionRedirectTarget,
        val embed: Boolean,
    ) : NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("title", this.title)
            // Suppresses unchecked-cast warnings on the branch that picks how `target` is stored.
            @Suppress("UNCHECKED_CAST")
            if (Parcelable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
                result.putParcelable("target", this.target as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
                result.putSerializable("target", this.target as Serializable)
            } else {
                throw UnsupportedOperationException(SessionRedirectTarget::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // `embed` is always written, so the destination can read it without a fallback
            // default.
            result.putBoolean("embed", this.embed)
            return result
        }

        override fun getActionId(): Int = R.id.action_summary_page_to_tortanix_sso
    }
}
