/*
 * Builds the navigation action from the email-selection screen to the code screen and carries an
 * optional phone contact and an optional email contact as arguments. The data class and the outer
 * constructor are private, so the companion's create is the only way to get an instance.
 * getArguments picks putParcelable or putSerializable for each contact by checking its declared
 * class.
 */
package com.tortanix.android.ui.mfa

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAEmailSecureContact
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAPhoneSecureContact

class MFAEmailDirections private constructor() {
    private data class ActionMfaEmailToMfaCode(
        val phoneContact: MFAPhoneSecureContact? = null,
        val emailContact: MFAEmailSecureContact? = null
    ) : NavDirections {
        /**
         * This is the action id the navigation graph maps to the code destination.
         */
        override fun getActionId(): Int = R.id.action_mfa_email_to_mfa_code

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The check looks at the declared class, not the runtime value, so a null contact
            // still gets its key with a null value; a type that is neither Parcelable nor
            // Serializable leaves its key out of the Bundle.
            if (Parcelable::class.java.isAssignableFrom(MFAPhoneSecureContact::class.java)) {
                result.putParcelable("phoneContact", this.phoneContact as Parcelable?)
            } else if (java.io.Serializable::class.java.isAssignableFrom(MFAPhoneSecureContact::class.java)) {
                result.putSerializable("phoneContact", this.phoneContact as java.io.Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(MFAEmailSecureContact::class.java)) {
                result.putParcelable("emailContact", this.emailContact as Parcelable?)
            } else if (java.io.Serializable::class.java.isAssignableFrom(MFAEmailSecureContact::class.java)) {
                result.putSerializable("emailContact", this.emailContact as java.io.Serializable?)
            }
            return result
        }
    }

    companion object {
        fun create(
            phoneContact: MFAPhoneSecureContact? = null,
            emailContact: MFAEmailSecureContact? = null
        ): NavDirections = ActionMfaEmailToMfaCode(phoneContact, emailContact)
    }
}
