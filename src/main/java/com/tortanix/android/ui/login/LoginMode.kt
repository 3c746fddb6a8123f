/*
 * Defines the two biometric steps: enrolling and logging in.
 */
package com.tortanix.android.ui.login

enum class BiometricStep {
	ENROLL,
	LOGIN,
}
