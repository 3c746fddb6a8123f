/*
 * Builds navigation actions from the enrollment screen to the image-select and question-picker
 * screens. Each action packs its values into a Bundle under the keys those screens read back.
 * Callers use only the companion factories, since the action classes are private.
 */
package com.tortanix.android.ui.mfa.hra.enrollment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.stores.mfa.model.enrollment.MFAChallengeQuestionInfo
import com.tortanix.android.ui.mfa.hra.model.HRASelectMode
import java.io.Serializable

class HRAEnrollmentDirections {
  private data class ActionHraEnrollmentToHraImage(
    val selectMode: HRASelectMode
  ) : NavDirections {
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // The type check runs on the declared class at runtime. Parcelable wins when both apply, and
      // an enum type qualifies through Serializable.
      if (Parcelable::class.java.isAssignableFrom(HRASelectMode::class.java)) {
        // "selectMode" is the key that HRAImageSelectFragmentArgs.fromBundle requires; renaming it
        // on one side only makes that call throw.
        result.putParcelable("selectMode", this.selectMode as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(HRASelectMode::class.java)) {
        result.putSerializable("selectMode", this.selectMode as Serializable)
      } else {
        throw UnsupportedOperationException(HRASelectMode::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun getActionId(): Int = R.id.action_hra_enrollment_to_hra_image
  }

  private data class ActionHraEnrollmentToHraQuestion(
    val challengeInfo: MFAChallengeQuestionInfo,
    val questionIndex: Int
  ) : NavDirections {
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(MFAChallengeQuestionInfo::class.java)) {
        result.putParcelable("challengeInfo", this.challengeInfo as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MFAChallengeQuestionInfo::class.java))
          {
        result.putSerializable("challengeInfo", this.challengeInfo as Serializable)
      } else {
        throw UnsupportedOperationException(MFAChallengeQuestionInfo::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // questionIndex tells the picker which slot its result belongs to; the picker reads it back
      // with a default of 0.
      result.putInt("questionIndex", this.questionIndex)
      return result
    }

    /**
     * This must name an action that the navigation graph defines from the current destination, or
     * navigating with it fails.
     */
    override fun getActionId(): Int = R.id.action_hra_enrollment_to_hra_question
  }

  companion object {
    fun actionToHraImage(selectMode: HRASelectMode): NavDirections = ActionHraEnrollmentToHraImage(selectMode)

    fun actionToHraQuestion(challengeInfo: MFAChallengeQuestionInfo, questionIndex: Int): NavDirections = ActionHraEnrollmentToHraQuestion(challengeInfo, questionIndex)
  }
}
