/*
 * Builds the two navigation directions that leave the HRA challenge screen, one to image selection
 * and one to the MFA email screen. Each goes through a companion factory that returns a private
 * NavDirections class. The navigation component reads getActionId for the destination and
 * getArguments for the Bundle, which each class fills under fixed keys.
 */
package com.tortanix.android.ui.mfa.hra

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAAuthInfoResponse
import com.tortanix.android.ui.mfa.hra.model.HRASelectMode
import com.tortanix.android.ui.mfa.model.MFAEMailMode
import java.io.Serializable

class HRAActionDirections private constructor() {
  private data class ActionHraChallengeToHraImage(
    public val selectMode: HRASelectMode
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_hra_challenge_to_hra_image

    /**
     * The branch depends only on HRASelectMode's declared class; an enum class takes the
     * Serializable branch because every Java enum is Serializable, and a type implementing neither
     * interface makes this throw.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(HRASelectMode::class.java)) {
          result.putParcelable("selectMode", this.selectMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HRASelectMode::class.java)) {
          result.putSerializable("selectMode", this.selectMode as Serializable)
        } else {
          throw UnsupportedOperationException(HRASelectMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionHraChallengeToMfaEmail(
    public val mode: MFAEMailMode,
    public val authInfo: MFAAuthInfoResponse
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_hra_challenge_to_mfa_email

    /**
     * Uses the same keys, mode and authInfo, and the same rules as the prompt screen's email
     * action, so both routes fill the email destination's Bundle the same way.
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
    public fun hraImageAction(selectMode: HRASelectMode): NavDirections =
        ActionHraChallengeToHraImage(selectMode)

    /**
     * Takes the same parameters as MfaPromptDirections.mfaEmailAction but returns directions bound
     * to a different action ID.
     */
    public fun mfaEmailAction(mode: MFAEMailMode, authInfo: MFAAuthInfoResponse): NavDirections =
        ActionHraChallengeToMfaEmail(mode, authInfo)
  }
}
