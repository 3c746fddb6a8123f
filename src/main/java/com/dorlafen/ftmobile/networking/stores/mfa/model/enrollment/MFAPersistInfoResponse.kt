/*
 * Groups a response's enrollment options: captcha, email and image-select flags with optional
 * values, replaceable security images and optional challenge-question setup.
 */
package com.dorlafen.ftmobile.networking.stores.mfa.model.enrollment

import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAImage

data class MFAPersistInfoResponse(
    val useCaptcha: Boolean,
    val useCaptchaVerification: Boolean,
    val useEmailAuth: Boolean,
    val captcha: String?,
    val captchaVerification: String?,
    val useImageSelect: Boolean,
    val image: String?,
    var securityImages: List<MFAImage> = listOf(),
    val challengeInfo: MFAChallengeQuestionInfo?
)
