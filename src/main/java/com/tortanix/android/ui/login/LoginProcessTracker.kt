/*
 * Holds the ordered login steps still to be shown after sign-in. filterLoginSteps keeps only the
 * five visible kinds, currentStep is the first one left, and removeStep drops every entry of a
 * finished step.
 */
package com.tortanix.android.ui.login

import com.dorlafen.ftmobile.networking.stores.userinfo.model.response.LoginProcessStep

class LoginProcessTracker {

  /**
   * filterLoginSteps must set this before currentStep or removeStep is used, or the lateinit
   * access throws.
   */
  lateinit var loginSteps: List<LoginProcessStep>

  val currentStep: LoginProcessStep?
	get() = loginSteps.let { step ->
	  if (step.isNotEmpty()) {
		step[0]
	  } else {
		null
	  }
	}

  private fun isVisibleStep(step: LoginProcessStep): Boolean {
	return when (step) {
	  LoginProcessStep.SHOW_DISCLOSURE,
	  LoginProcessStep.CHANGE_PASSWORD,
	  LoginProcessStep.HRA,
	  LoginProcessStep.CHANGE_USERNAME,
	  LoginProcessStep.HRA_ENROLLMENT -> {
		true
	  }
	  else -> false
	}
  }

  fun filterLoginSteps(steps: List<LoginProcessStep>) {
	this.loginSteps = steps.filter { step ->
	  isVisibleStep(step)
	}
  }

  fun removeStep(step: LoginProcessStep) {
	val newLoginSteps = loginSteps.filter {
	  it != step
	}
	loginSteps = newLoginSteps
  }

}
