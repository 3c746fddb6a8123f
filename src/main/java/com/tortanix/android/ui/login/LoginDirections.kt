/*
 * Builds navigation directions for the login flow. The two factory methods pass their arguments
 * unchanged to the app-wide generated directions for the disclosure page and the MFA setting
 * screen. The other three return argument-free actions that lead from the login process to change
 * password, change username or HRA enrollment.
 */
package com.tortanix.android.ui.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.DisclosureNavDirections as AppNavDirections
import com.tortanix.android.ui.mfa.model.MFASettingKey

class LoginDirections {

	companion object {
		/**
		 * Only agreeOnly and agreementRequired have no defaults, so every caller must give both;
		 * the other arguments fall back to the literals here.
		 */
		fun createDisclosure(
				disclosureId: String? = null,
				disclosure: String? = null,
				title: String = "Disclosure",
				agreeText: String = "Agree",
				cancelText: String = "Cancel",
				failSilently: Boolean = false,
				agreeOnly: Boolean,
				agreementRequired: Boolean
		) = AppNavDirections.actionGlobalDisclosurePage(
			  disclosureId,
			  disclosure,
			  title,
			  agreeText,
			  cancelText,
			  failSilently,
			  agreeOnly,
			  agreementRequired
			  )

		fun createMfaSetting(
				settingKey: MFASettingKey = MFASettingKey.UNKNOWN,
				isSectionHeader: Boolean = false,
				sectionTitleId: Int = -1
		) = AppNavDirections.mfaSettingAction(
			  settingKey,
			  isSectionHeader,
			  sectionTitleId
			  )

		fun createChangePassword() : NavDirections {
		  return ActionOnlyNavDirections(R.id.action_login_process_to_login_change_password)
		}

		fun createChangeUsername() : NavDirections {
		  return ActionOnlyNavDirections(R.id.action_login_process_to_login_change_username)
		}

		fun createHraEnrollment(): NavDirections {
		  return ActionOnlyNavDirections(R.id.action_login_process_to_nav_graph_hra_enrollment)
		}

	}

}
