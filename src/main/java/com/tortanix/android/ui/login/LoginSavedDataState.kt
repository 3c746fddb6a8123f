/*
 * Login screen view state; the mode, biometric step and prompt flags can change, while the
 * remembered username and warning flag stay fixed.
 */
package com.tortanix.android.ui.login

data class LoginSavedDataState(
	var loginMode: LoginMode? = LoginMode.SAVED,
	var biometricStep: BiometricStep = BiometricStep.ENROLL,
	val rememberedUsername: String? = null,
	val showRememberUsernameWarning: Boolean = true,
	var showBioPrompt: Boolean = true,
	var showLogoutReason: Boolean = true,
	private val logoTapCount: Int = 0
)
