/*
 * Builds the navigation action from the add/edit email screen to the verify screen, packing an
 * Email and the confirmRequired flag into a Bundle under the keys "email" and "confirmRequired",
 * which EmailsVerifyFragmentArgs.fromBundle reads back.
 */
package com.tortanix.android.ui.settings.email

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.stores.email.model.Email
import java.io.Serializable

class EmailVerifyDirections private constructor() {
    private data class ActionEmailAddEditToEmailVerify(
        private val email: Email,
        private val confirmRequired: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_email_add_edit_to_email_verify

     override fun getArguments(): Bundle {
            val result = Bundle()
            // The check runs on the Email class rather than the value, so the same branch is taken
            // on every call; if Email is neither Parcelable nor Serializable, getArguments throws
            // instead of returning a Bundle.
            if (Parcelable::class.java.isAssignableFrom(Email::class.java)) {
                result.putParcelable("email", this.email as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Email::class.java)) {
                result.putSerializable("email", this.email as Serializable)
            } else {
                throw UnsupportedOperationException(Email::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("confirmRequired", this.confirmRequired)
            return result
        }
    }

    companion object {
        fun actionToEmailVerify(email: Email, confirmRequired: Boolean): NavDirections =
                ActionEmailAddEditToEmailVerify(email, confirmRequired)
    }
}
