/*
 * Bundles the enrollment answers to persist: image choice, challenge questions, captcha fields and
 * security contacts.
 */
package com.dorlafen.ftmobile.networking.stores.mfa.model.enrollment

/**
 * Every field defaults to null or an empty list, so callers set only what they send.
 */
data class MFAPersistenceRequest(
    val imageChoice: String? = null,
    val imageID: String? = null,
    val challengeQuestions: List<MFAPersistChallengeQuestion> = emptyList(),
    val captcha: String? = null,
    val captchaVerification: String? = null,
    val contacts: List<MFASecurityContact> = emptyList()
)
