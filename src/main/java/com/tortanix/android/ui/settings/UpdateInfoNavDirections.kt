/*
 * Builds the two actions that lead from the update-info screen to the HRA question and HRA image
 * screens. Each companion function returns a private NavDirections that holds its values.
 * getArguments packs those values into a fresh Bundle under fixed keys, and getActionId names the
 * navigation action. Object values go in as Parcelable when their type allows it, otherwise as
 * Serializable, and UnsupportedOperationException is thrown if neither applies.
 */
package com.tortanix.android.ui.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.stores.mfa.model.enrollment.MFAChallengeQuestionInfo
import com.tortanix.android.ui.mfa.hra.model.HRASelectMode
import java.io.Serializable

class UpdateInfoNavDirections private constructor() {
  companion object {
    /**
     * questionIndex is passed through unchecked, so any Int, including a negative one, is stored
     * as given.
     */
    fun toHraQuestion(challengeInfo: MFAChallengeQuestionInfo, questionIndex: Int) : NavDirections =
        UpdateInfoNavDirections.ActionUpdateInfoToHraQuestion(challengeInfo, questionIndex)

    fun toHraImage(selectMode: HRASelectMode) : NavDirections = ActionUpdateInfoToHraImage(selectMode)
  }

  /**
   * Carries only the selection mode, so equality and hashing depend on that one value.
   */
  private class ActionUpdateInfoToHraImage(private val selectMode: HRASelectMode ) : NavDirections {

    override fun getArguments(): Bundle {
      val __result = Bundle()
      // Parcelable is tested before Serializable, so a type implementing both goes in with
      // putParcelable.
      if (Parcelable::class.java.isAssignableFrom(HRASelectMode::class.java)) {
        __result.putParcelable("selectMode", this.selectMode as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(HRASelectMode::class.java)) {
        __result.putSerializable("selectMode", this.selectMode as Serializable)
      } else {
        throw UnsupportedOperationException(HRASelectMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return __result
    }
    override fun getActionId(): Int = R.id.action_update_info_to_hra_image
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionUpdateInfoToHraImage) return false
      if (selectMode != other.selectMode) return false
      return true
    }
    override fun hashCode(): Int {
      // The hash is just selectMode.hashCode(), so equal modes give equal hashes, which keeps it
      // in line with equals.
      var result = selectMode.hashCode()
      return result
    }
    override fun toString(): String {
      return "ActionUpdateInfoToHraImage(selectMode=$selectMode)"
    }
  }

  /**
   * Pairs the challenge info with the index of the question to show; both fields take part in
   * equals, hashCode and toString.
   */
  private class ActionUpdateInfoToHraQuestion(private val challengeInfo: MFAChallengeQuestionInfo,
      private val questionIndex: Int) : NavDirections {
    override fun getArguments(): Bundle {
      val __result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(MFAChallengeQuestionInfo::class.java)) {
        __result.putParcelable("challengeInfo", this.challengeInfo as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MFAChallengeQuestionInfo::class.java)) {
        __result.putSerializable("challengeInfo", this.challengeInfo as Serializable)
      } else {
        throw UnsupportedOperationException(MFAChallengeQuestionInfo::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The index is written only after the challenge info has been stored; if the type check
      // above throws, no Bundle is returned.
      __result.putInt("questionIndex", this.questionIndex)
      return __result
    }
    override fun getActionId(): Int = R.id.action_update_info_to_hra_question
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionUpdateInfoToHraQuestion) return false
      if (challengeInfo != other.challengeInfo) return false
      if (questionIndex != other.questionIndex) return false
      return true
    }
    override fun hashCode(): Int {
      // Example: challenge info hash 10 and questionIndex 2 give 31 * 10 + 2 = 312.
      var result = challengeInfo.hashCode()
      result = 31 * result + questionIndex
      return result
    }
    /**
     * The challenge info is printed through its own toString, so whatever that class exposes
     * appears wherever this object is logged.
     */
    override fun toString(): String {
      return "ActionUpdateInfoToHraQuestion(challengeInfo=$challengeInfo, " +
          "questionIndex=$questionIndex)"
    }
  }
}
