/*
 * Builds the navigation directions that lead away from the MFA prompt screen. The companion's
 * factory methods wrap their arguments in small private NavDirections classes. The navigation
 * component later calls getActionId on these to pick the destination and getArguments to fill its
 * argument Bundle under fixed keys. Callers only see the NavDirections interface, and the private
 * constructor leaves the companion factories as the way to obtain directions.
 */
package com.tortanix.android.ui.mfa

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAAuthInfoResponse
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAEmailSecureContact
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAPhoneSecureContact
import com.tortanix.android.ui.mfa.model.MFAEMailMode
import java.io.Serializable

class MfaPromptDirections private constructor() {
  /**
   * Carries an optional phone contact and an optional email contact to the code-entry destination;
   * either, both or neither may be set.
   */
  private data class ActionMfaPromptToMfaCode(
    public val phoneContact: MFAPhoneSecureContact? = null,
    public val emailContact: MFAEmailSecureContact? = null
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_mfa_prompt_to_mfa_code

    /**
     * Each branch tests the declared class, not the runtime value, so every call takes the same
     * branch; a contact type that is neither Parcelable nor Serializable leaves its key out of the
     * Bundle, while a null contact still goes in as a null value under its key.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(MFAPhoneSecureContact::class.java)) {
          result.putParcelable("phoneContact", this.phoneContact as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(MFAPhoneSecureContact::class.java)) {
          result.putSerializable("phoneContact", this.phoneContact as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(MFAEmailSecureContact::class.java)) {
          result.putParcelable("emailContact", this.emailContact as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(MFAEmailSecureContact::class.java)) {
          result.putSerializable("emailContact", this.emailContact as Serializable?)
        }
        return result
      }
  }

  /**
   * Passes the whole contact list as a parcelable array under the key contactList, with hashCode
   * and toString overridden to work on the array's elements.
   */
  private data class ActionMfaPromptToMfaPhone(
    public val contactList: Array<MFAPhoneSecureContact>
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_mfa_prompt_to_mfa_phone

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putParcelableArray("contactList", this.contactList as Array<Parcelable>)
        return result
      }

    /**
     * contentHashCode makes two instances whose arrays hold equal elements hash alike, where the
     * array's own hashCode would depend on identity.
     */
    public override fun hashCode(): Int {
      var result = contactList.contentHashCode()
      return result
    }

    public override fun toString(): String {
      return "ActionMfaPromptToMfaPhone(contactList=${contactList.contentToString()})"
    }
  }

  private data class ActionMfaPromptToMfaEmail(
    public val mode: MFAEMailMode,
    public val authInfo: MFAAuthInfoResponse
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_mfa_prompt_to_mfa_email

    /**
     * Unlike the code action, both arguments are required here, so a type that is neither
     * Parcelable nor Serializable makes this throw instead of dropping the key.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(MFAEMailMode::class.java)) {
          result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MFAEMailMode::class.java)) {
          result.putSerializable("mode", this.mode as Serializable)
        } else {
          throw UnsupportedOperationException(MFAEMailMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(MFAAuthInfoResponse::class.java)) {
          result.putParcelable("authInfo", this.authInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MFAAuthInfoResponse::class.java)) {
          result.putSerializable("authInfo", this.authInfo as Serializable)
        } else {
          throw UnsupportedOperationException(MFAAuthInfoResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * Uses ActionOnlyNavDirections because this move carries no arguments, only the action ID.
     */
    public fun hraChallengeAction(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mfa_prompt_to_hra_challenge)

    public fun mfaCodeAction(phoneContact: MFAPhoneSecureContact? = null, emailContact:
        MFAEmailSecureContact? = null): NavDirections = ActionMfaPromptToMfaCode(phoneContact,
        emailContact)

    public fun mfaEmailAction(mode: MFAEMailMode, authInfo: MFAAuthInfoResponse): NavDirections =
        ActionMfaPromptToMfaEmail(mode, authInfo)

    public fun mfaPhoneAction(contactList: Array<MFAPhoneSecureContact>): NavDirections =
        ActionMfaPromptToMfaPhone(contactList)
  }
}
