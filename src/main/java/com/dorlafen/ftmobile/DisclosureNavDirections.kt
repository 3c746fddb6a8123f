/*
 * Builds the NavDirections for two navigation actions, a disclosure page and an MFA prompt,
 * through companion factory functions. Each factory wraps its arguments in a private data class.
 * The navigation library then reads getActionId for the target and getArguments for a fresh Bundle
 * that holds those values under fixed string keys.
 */
package com.dorlafen.ftmobile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R
import com.tortanix.android.ui.mfa.model.MFASettingKey
import java.io.Serializable

/**
 * The private constructor leaves the companion as the only entry point, so callers get plain
 * NavDirections and never see the nested classes.
 */
class DisclosureNavDirections private constructor() {
  private data class ActionGlobalDisclosurePage(
    private val disclosureId: String?,
    private val disclosure: String?,
    private val title: String,
    private val agreeText: String,
    private val cancelText: String,
    private val failSilently: Boolean,
    private val agreeOnly: Boolean,
    private val agreementRequired: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_disclosure_page

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      // Each call builds a new Bundle, and a null disclosureId or disclosure is stored as a null
      // entry, so the key is still present. For example, (null, "text", "Terms", "Agree",
      // "Cancel", false, true, true) yields eight entries, with disclosureId mapped to null.
      val result = Bundle()
      result.putString("disclosureId", this.disclosureId)
      result.putString("disclosure", this.disclosure)
      result.putString("title", this.title)
      result.putString("agreeText", this.agreeText)
      result.putString("cancelText", this.cancelText)
      result.putBoolean("failSilently", this.failSilently)
      result.putBoolean("agreeOnly", this.agreeOnly)
      result.putBoolean("agreementRequired", this.agreementRequired)
      return result
    }
  }

  private data class ActionGlobalMfaPrompt(
    private val settingKey: MFASettingKey = MFASettingKey.UNKNOWN,
    private val alreadyChecked: Boolean = false,
    private val requestCode: Int = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_mfa_prompt

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // MFASettingKey's interfaces are checked at run time, with Parcelable preferred and
      // Serializable as the fallback. If the type is neither, no settingKey entry is written, but
      // the other two entries still are.
      if (Parcelable::class.java.isAssignableFrom(MFASettingKey::class.java)) {
        result.putParcelable("settingKey", this.settingKey as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MFASettingKey::class.java)) {
        result.putSerializable("settingKey", this.settingKey as Serializable)
      }
      result.putBoolean("alreadyChecked", this.alreadyChecked)
      result.putInt("requestCode", this.requestCode)
      return result
    }
  }

  companion object {
    /** The MFA prompt for [settingKey]; its listener then opens the asked-for screen. */
    fun mfaSettingAction(
      settingKey: MFASettingKey,
      alreadyChecked: Boolean,
      requestCode: Int
    ): NavDirections = ActionGlobalMfaPrompt(settingKey, alreadyChecked, requestCode)

    fun actionGlobalDisclosurePage(
      disclosureId: String?,
      disclosure: String?,
      title: String,
      agreeText: String,
      cancelText: String,
      failSilently: Boolean,
      agreeOnly: Boolean,
      agreementRequired: Boolean
    ): NavDirections = ActionGlobalDisclosurePage(
        disclosureId, disclosure, title, agreeText, cancelText, failSilently, agreeOnly,
        agreementRequired)

    /**
     * Builds the same data class as mfaSettingAction, so the two factories give equal results for
     * equal arguments.
     */
    fun actionGlobalMfaPrompt(
      settingKey: MFASettingKey,
      alreadyChecked: Boolean,
      requestCode: Int
    ): NavDirections = ActionGlobalMfaPrompt(settingKey, alreadyChecked, requestCode)
  }
}
