package com.tortanix.android.config.tortanix.features

/**
 * Extra configuration options for login
 */
data class LoginFeature(
    /**
     * The extra field to require upon login
     */
    val extra: LoginExtraType = LoginExtraType.none,

    /**
     * Whether or not email verification is needed on login
     */
    val emailVerification: Boolean = false,

    /**
     * Whether Regulation E applies on login
     */
    val regulationE: Boolean = false,

    /**
     * Whether statement sign-up is offered on login
     */
    val statementSignUp: Boolean = false,

    /**
     * Whether "forgot password" is enabled on login
     */
    val forgotPasswordEnabled: Boolean = false,

    /**
     * Whether "forgot username" is enabled on login
     */
    val forgotUsernameEnabled: Boolean = false,
) : TortanixFeature()
