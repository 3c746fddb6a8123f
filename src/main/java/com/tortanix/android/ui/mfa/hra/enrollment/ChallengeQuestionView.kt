/*
 * Renders one challenge question slot with a picker, an answer field and a confirmation field.
 * Every keystroke is written straight into the MFAPersistChallengeQuestion it was given, so any
 * holder of that same object sees the edits without a save step. Taps on the picker are published
 * as this slot's index through questionClickListener, for a parent to react to.
 */
package com.tortanix.android.ui.mfa.hra.enrollment

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.dorlafen.ftmobile.binding.ChallengeQuestionBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.stores.mfa.model.enrollment.MFAPersistChallengeQuestion
import io.reactivex.rxjava3.subjects.BehaviorSubject

class ChallengeQuestionView(
        context: Context,
        val questionIndex: Int,
        val question: MFAPersistChallengeQuestion,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Lazy so that the bind happens only after init has inflated the layout into this view;
     * binding earlier would find none of the child views.
     */
    val binding by lazy { ChallengeQuestionBinding.bind(this) }

    // Emits the index of this question whenever its picker is tapped
    val questionClickListener = BehaviorSubject.create<Int>()

    init {
        inflate(context, R.layout.view_challenge_question_enrollment, this)
        // The label is one-based: questionIndex 0 shows "Question 1".
        binding.challengeQuestionLabel.text = "Question ${questionIndex + 1}"
        bindViews()
    }

    fun bindViews() {
        // A blank or whitespace-only question text shows the placeholder instead of an empty line.
        binding.questionPicker.setLine1Text(
                if (question.question.trim().isBlank()) {
                    "Select a Question"
                } else {
                    question.question
                }
        )
        binding.responseInput.setText(question.answer)
        binding.verifyResponseInput.setText(question.verify)
        binding.responseInput.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                question.answer = s.toString()
            }
        })
        binding.verifyResponseInput.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                question.verify = s.toString()
            }
        })
        binding.questionPicker.setOnClickListener {
            // A BehaviorSubject also replays the last tapped index to anyone who subscribes later.
            questionClickListener.onNext(questionIndex)
        }
    }
}
