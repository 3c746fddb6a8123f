/*
 * Holds the user's enrollment input across screens and checks it against the flags in the server's
 * MFAPersistInfoResponse. setEnrollmentInfo must run before validate, which dereferences the
 * stored response. It also sizes challengeQuestions to the number of questions required.
 */
package com.tortanix.android.ui.mfa.hra.enrollment

import androidx.lifecycle.ViewModel
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAImage
import com.dorlafen.ftmobile.networking.stores.mfa.model.enrollment.MFAPersistChallengeQuestion
import com.dorlafen.ftmobile.networking.stores.mfa.model.enrollment.MFAPersistInfoResponse

class HRAEnrollmentViewModel : ViewModel() {

    private var enrollmentInfo: MFAPersistInfoResponse? = null

    var emailAddress: String? = null
    var emailDescription: String? = null

    var captchaWord: String? = null
    var captchaVerificationWord: String? = null

    var captchaImage: MFAImage? = null

    val challengeQuestions = mutableListOf<MFAPersistChallengeQuestion>()

    fun getEnrollmentInfo() = enrollmentInfo

    fun setEnrollmentInfo(enrollmentInfo: MFAPersistInfoResponse) {
        this.enrollmentInfo = enrollmentInfo
        // A null challengeInfo or questionsNeeded adds nothing. The list is not cleared, so each
        // call appends questionsNeeded more blank entries; for example, 3 adds three entries with
        // an empty question, answer and verify.
        enrollmentInfo.challengeInfo?.questionsNeeded?.run {
            repeat(this) {
                challengeQuestions.add(MFAPersistChallengeQuestion("", "", ""))
            }
        }
    }

    /**
     * Returns the first failing check's message, or null when everything passes, so the order of
     * the checks decides which message the user sees.
     */
    fun validate(): String? {
        enrollmentInfo!!.apply {
            if (useEmailAuth) {
                if (emailAddress.isNullOrBlank() || emailDescription.isNullOrBlank()) {
                    return "Please enter an email address and description"
                }
            }
            if (useCaptcha) {
                if (captchaWord.isNullOrBlank()) {
                    return "Please enter a captcha word"
                }
            }
            if (useCaptchaVerification) {
                if (captchaVerificationWord.isNullOrBlank()) {
                    return "Please enter a verification word"
                }
            }
            challengeInfo?.apply {
                if (challengeQuestions.any { it.question.isBlank() }) {
                    return "Please select your challenge questions"
                }
                if (challengeQuestions.any { it.answer.isBlank() }) {
                    return "Please answer your challenge questions"
                }
                // Matching is exact on the question text: ["A", "B", "A"] gives a set of size 2
                // against a list of 3 and fails, while "a" and "A" count as different.
                if (challengeQuestions.map { it.question }.toSet().size != challengeQuestions.size) {
                    return "Please make sure your challenge questions are unique"
                }
            }
        }
        return null
    }
}
