package com.tortanix.android.ui.login

/**
 * Only these two values exist, and their declaration order fixes their ordinals.
 */
internal enum class LoginMode {
	ENROLL,
	LOGIN,
}
