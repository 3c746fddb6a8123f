/*
 * Gathers the navigation actions reachable from the login screen as companion functions that
 * return NavDirections. Destinations that need no input use ActionOnlyNavDirections, whose
 * argument Bundle is empty. The others are private data classes that put their arguments into a
 * new Bundle, under string keys, each time getArguments runs. The disclosure and MFA classes
 * repeat the shape of those in DisclosureNavDirections but are separate types, so their results
 * never equal the ones built there, even with the same values.
 */
package com.dorlafen.ftmobile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R
import com.tortanix.android.ui.mfa.model.MFASettingKey
import java.io.Serializable

class LoginNavDirections private constructor() {
  companion object {
    fun actionGlobalAbout(): NavDirections = ActionOnlyNavDirections(R.id.action_global_about_graph)

    fun actionGlobalDisclosurePage(
      disclosureId: String?,
      disclosure: String?,
      title: String,
      agreeText: String,
      cancelText: String,
      failSilently: Boolean,
      agreeOnly: Boolean,
      agreementRequired: Boolean
    ): NavDirections = ActionGlobalDisclosurePage(disclosureId,
        disclosure, title, agreeText, cancelText, failSilently, agreeOnly,
        agreementRequired)

    /**
     * A null username is kept and stored under the "username" key as a null entry.
     */
    fun actionGlobalForgotPasswordUsernamePage(username: String?): NavDirections =
        ActionGlobalForgotPasswordUsernamePage(username)

    /**
     * The url is passed on unchanged, null included, and is neither checked nor parsed here.
     */
    fun actionLoginPageToExternalUrl(url: String?): NavDirections = ActionLoginPageToExternalUrl(url)

    fun actionGlobalLoanAppMenu(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_loan_app_menu)

    fun actionGlobalLocationsMenu(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_locations_menu)

    fun actionGlobalLoginOverflowMenu(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_login_overflow_menu)

    fun actionGlobalMfaPrompt(
      settingKey: MFASettingKey,
      alreadyChecked: Boolean,
      requestCode: Int
    ): NavDirections = ActionGlobalMfaPrompt(settingKey, alreadyChecked,
        requestCode)
  }

  /**
   * Equal usernames give equal instances, because the data class derives equals and hashCode from
   * its one property.
   */
  private data class ActionGlobalForgotPasswordUsernamePage(
    private val username: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_forgot_password_username_page

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("username", this.username)
      return result
    }
  }

  /** Opens the url outside the app (the graph's external_url is an ACTION_VIEW activity). */
  private data class ActionLoginPageToExternalUrl(private val url: String?) : NavDirections {
    override fun getActionId(): Int = R.id.action_login_page_to_external_url

    /**
     * Builds the same single-key Bundle as the forgot-password class, but with the key "url".
     */
    override fun getArguments(): Bundle = Bundle().apply { putString("url", url) }
  }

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
      // All eight entries are written on every call, with null strings stored as null values, so
      // each key is present whichever flags are set.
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

  /**
   * The defaults (UNKNOWN, false, -1) apply only when an argument is left out, and
   * actionGlobalMfaPrompt always passes all three.
   */
  private data class ActionGlobalMfaPrompt(
    private val settingKey: MFASettingKey = MFASettingKey.UNKNOWN,
    private val alreadyChecked: Boolean = false,
    private val requestCode: Int = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_mfa_prompt

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // If MFASettingKey is Parcelable, it goes in with putParcelable; otherwise Serializable is
      // tried. If neither fits, settingKey is left out, while alreadyChecked and requestCode are
      // still written.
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
}
