/*
 * Mutable holder pairing a question with an answer and a verify string, all editable in place.
 */
package com.dorlafen.ftmobile.networking.stores.mfa.model.enrollment

data class MFAPersistChallengeQuestion(
    var question: String,
    var answer: String,
    var verify: String
)
