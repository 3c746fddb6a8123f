/*
 * Builds the navigation action from the email list to the add/edit screen, carrying an optional
 * Email under the "email" key that EmailsAddEditEmailFragmentArgs reads; calling it with no email
 * opens the screen empty.
 */
package com.tortanix.android.ui.settings.email

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.stores.email.model.Email
import java.io.Serializable

class ManageEmailsDirections private constructor() {
    private data class ActionManageEmailsToEmailAddEdit(
        private val email: Email? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_manage_emails_to_email_add_edit

        override fun getArguments(): Bundle {
            val result = Bundle()
            // No branch throws here: a null email is stored as a null entry, and if Email were
            // neither Parcelable nor Serializable the Bundle would carry no email key.
            if (Parcelable::class.java.isAssignableFrom(Email::class.java)) {
                result.putParcelable("email", this.email as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Email::class.java)) {
                result.putSerializable("email", this.email as Serializable?)
            }
            return result
        }
    }

    companion object {
        fun actionToEmailAddEdit(email: Email? = null): NavDirections =
                ActionManageEmailsToEmailAddEdit(email)
    }
}
