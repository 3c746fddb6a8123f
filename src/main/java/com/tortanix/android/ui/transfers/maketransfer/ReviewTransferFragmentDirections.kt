/*
 * Builds the navigation action from transfer review to the MFA prompt, packing a setting key, an
 * alreadyChecked flag and a request code into the argument bundle. Callers reach the private
 * action class only through toMfaPrompt, whose defaults of UNKNOWN, false and -1 match the data
 * class defaults.
 */
package com.tortanix.android.ui.transfers.maketransfer

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R
import com.tortanix.android.ui.mfa.model.MFASettingKey
import java.io.Serializable

class ReviewTransferFragmentDirections {
    companion object {
        fun toMfaPrompt(
            settingKey: MFASettingKey = MFASettingKey.UNKNOWN,
            alreadyChecked: Boolean = false,
            requestCode: Int = -1
        ): NavDirections {
            return ActionReviewTransferToMfaPrompt(
                settingKey,
                alreadyChecked,
                requestCode
            )
        }
    }

    private data class ActionReviewTransferToMfaPrompt(
        val settingKey: MFASettingKey = MFASettingKey.UNKNOWN,
        val alreadyChecked: Boolean = false,
        val requestCode: Int = -1,
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_review_transfer_to_mfa_prompt
        override fun getArguments(): Bundle =
            Bundle().apply {
                // The storage for the setting key is picked at runtime from the type of
                // MFASettingKey, trying parcelable first and then serializable; if it is neither,
                // no settingKey entry is written.
                if (Parcelable::class.java.isAssignableFrom(MFASettingKey::class.java)) {
                    putParcelable("settingKey", settingKey as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MFASettingKey::class.java)) {
                    putSerializable("settingKey", settingKey as Serializable)
                }
                putBoolean("alreadyChecked", alreadyChecked)
                putInt("requestCode", requestCode)
            }
    }
}
