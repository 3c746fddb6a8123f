/*
 * Describes challenge-question enrollment: how many questions are needed, whether custom ones are
 * allowed, the offered question texts and questions already enrolled, and carries all of it across
 * Parcels. Enrolled questions are written inline through MFAChallengeQuestion.writeToParcel
 * instead of as nested parcelables, so the reading constructor must call that class's CREATOR
 * directly, in the same field order.
 */
package com.dorlafen.ftmobile.networking.stores.mfa.model.enrollment

import android.os.Parcel
import android.os.Parcelable

data class MFAChallengeQuestionInfo(
    val questionsNeeded: Int,
    val allowCustomChallengeQuestions: Boolean,
    val questions: List<String> = listOf(),
    val enrolledQuestions: List<MFAChallengeQuestion> = listOf()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.createStringArrayList()!!,
        // count followed by the questions, each written without a null marker
        List(parcel.readInt()) { MFAChallengeQuestion.CREATOR.createFromParcel(parcel) }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(questionsNeeded)
        parcel.writeInt(if (allowCustomChallengeQuestions) 1 else 0)
        parcel.writeStringList(questions)
        // The size goes first so the reader knows how many entries to rebuild; for example, two
        // questions write 2, then each question's flag, question and answer.
        parcel.writeInt(enrolledQuestions.size)
        for (question in enrolledQuestions) {
            question.writeToParcel(parcel, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MFAChallengeQuestionInfo> {
            override fun createFromParcel(parcel: Parcel): MFAChallengeQuestionInfo {
                return MFAChallengeQuestionInfo(parcel)
            }

            override fun newArray(size: Int): Array<MFAChallengeQuestionInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
