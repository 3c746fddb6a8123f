/*
 * Runs the post-login steps one screen at a time. On each resume, unless a result has already
 * arrived, it asks LoginProcessTracker for the current step and goes to that step's screen, or
 * finishes when no step remains. Each child screen reports back under one of the keys in
 * requestKeys. A RESULT_OK removes the matching step from the tracker and moves on; any other
 * value clears user info, logs out and reports RESULT_CANCELED. Either way, the outcome is posted
 * to the parent under "LoginProcess" before navigating up.
 */
package com.tortanix.android.ui.login

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.dorlafen.ftmobile.networking.MMSession
import com.dorlafen.ftmobile.networking.stores.disclosures.DisclosureID
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoStore
import com.dorlafen.ftmobile.networking.stores.userinfo.model.response.LoginProcessStep
import com.tortanix.android.utils.ui.navigate
import org.koin.android.ext.android.inject

class LoginProcessFragment : Fragment(), FragmentResultListener {

	/**
	 * These keys must match the ones child screens pass to setFragmentResult. A screen whose key
	 * is not listed here never reaches onFragmentResult.
	 */
	private val requestKeys = listOf(
		"DisclosureFragment",
		"HRAEnrollment",
		"MFAPrompt",
		"LoginChangePassword",
		"LoginChangeUsername",
	)

	private val mmSession: MMSession by inject()
	private val loginProcessStore: LoginProcessTracker by inject()
	private val userInfoStore: UserInfoStore by inject()
	/**
	 * Set once any child result arrives, so that later resumes do not navigate again. From then
	 * on, onFragmentResult moves to the next step itself.
	 */
	private var resultReceived: Boolean = false

	private fun completeLoginProcess() {
		mmSession.loginProcessComplete = true
		setFragmentResult("LoginProcess", bundleOf("result" to Activity.RESULT_OK))
		findNavController().navigateUp()
	}

	private fun showNextStep() {
		val step = loginProcessStore.currentStep
		if (step == null) {
			completeLoginProcess()
		} else {
			when (step) {
				LoginProcessStep.SHOW_DISCLOSURE -> navigate(
					LoginDirections.createDisclosure(
						DisclosureID.UNIVERSAL.name,
						title = "Mobile Disclosure",
						agreeOnly = false,
						agreementRequired = true,
					)
				)

				LoginProcessStep.CHANGE_PASSWORD -> navigate(LoginDirections.createChangePassword())

				LoginProcessStep.HRA -> navigate(LoginDirections.createMfaSetting())

				LoginProcessStep.HRA_ENROLLMENT -> navigate(LoginDirections.createHraEnrollment())

				LoginProcessStep.CHANGE_USERNAME -> navigate(LoginDirections.createChangeUsername())

				LoginProcessStep.UNKNOWN -> {
					showNextStep()
				}
			}
		}
	}

	private fun cancelLogin() {
		userInfoStore.clear(true)
		mmSession.logout()
		setFragmentResult("LoginProcess", bundleOf("result" to Activity.RESULT_CANCELED))
		findNavController().navigateUp()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		requestKeys.forEach {
			parentFragmentManager.setFragmentResultListener(
				it,
				this,
				this,
			)
		}
	}

	override fun onResume() {
		super.onResume()
		if (!resultReceived) {
			showNextStep()
		}
	}

	override fun onFragmentResult(
		requestKey: String,
		result: Bundle,
	) {
		// getInt returns 0 when the key is absent, and 0 equals RESULT_CANCELED. A result bundle
		// without "result" therefore cancels the login.
		val resultValue = result.getInt("result")
		resultReceived = true
		if (resultValue == Activity.RESULT_OK) {
			when (requestKey) {
				"LoginChangePassword" -> loginProcessStore.removeStep(LoginProcessStep.CHANGE_PASSWORD)
				"LoginChangeUsername" -> loginProcessStore.removeStep(LoginProcessStep.CHANGE_USERNAME)
				"HRAEnrollment" -> loginProcessStore.removeStep(LoginProcessStep.HRA_ENROLLMENT)
				"MFAPrompt" -> loginProcessStore.removeStep(LoginProcessStep.HRA)
				"DisclosureFragment" -> loginProcessStore.removeStep(LoginProcessStep.SHOW_DISCLOSURE)
			}
			showNextStep()
		} else {
			cancelLogin()
		}
	}
}
