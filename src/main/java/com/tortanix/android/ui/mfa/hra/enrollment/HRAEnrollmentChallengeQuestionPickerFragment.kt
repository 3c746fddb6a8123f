/*
 * Lists the server-supplied challenge questions, plus an optional entry for writing a custom one.
 * The chosen text goes back to the previous screen as a fragment result, tagged with the slot
 * index this screen was opened for. Arguments are read in onCreateView and the list is built in
 * onStart. A tap or the custom-question dialog ends in returnQuestion, which posts the result and
 * navigates up.
 */
package com.tortanix.android.ui.mfa.hra.enrollment

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.OneLineMRCell
import com.dorlafen.ftmobile.networking.stores.mfa.model.enrollment.MFAChallengeQuestionInfo
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.buildAlert

class HRAEnrollmentChallengeQuestionPickerFragment : MFragment<FragmentGenericRecyclerBinding>(), TortanixNeoRecyclerView.OnInteractionListener {

    private var questionIndex = 0
    lateinit var challengeInfo: MFAChallengeQuestionInfo

    override fun createBinding(inflater: LayoutInflater) = FragmentGenericRecyclerBinding.inflate(inflater)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.title = "Select a Question"
        arguments?.run {
            // Reads the keys that HRAEnrollmentDirections.actionToHraQuestion writes; a missing
            // challengeInfo throws here, and a missing questionIndex falls back to slot 0.
            challengeInfo = getParcelable("challengeInfo")!!
            questionIndex = getInt("questionIndex", 0)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        binding.recycler.setOnInteractionListener(this)
        // Each cell's tag is the question text itself, so the interaction handler can return it
        // without a lookup.
        var cells = challengeInfo.questions.map {
            OneLineMRCell(it, true).apply {
                tag = it
            }
        }
        if (challengeInfo.allowCustomChallengeQuestions) {
            val customCell = OneLineMRCell("Create a custom question", true).apply {
                tag = "custom"
            }
            // map yields a read-only list, so it is copied in order to append the custom entry
            // last.
            cells = cells.toMutableList().apply { add(customCell) }
        }
        binding.recycler.manager.setCells(cells)
    }

    override fun onItemInteraction(index: Int, section: CellSection, cell: TaggedCell): Boolean {
        // Only the "custom" marker opens the dialog; every other tag is taken as question text.
        val tag = cell.tag as String
        if (tag == "custom") {
            showCustomQuestionDialog()
        } else {
            returnQuestion(tag)
        }
        return true
    }

    fun showCustomQuestionDialog() {
        val input = EditText(requireContext())
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        // The typed text is returned as is, including an empty string; Cancel just closes the
        // dialog.
        buildAlert().setView(input)
            .setTitle("Enter a custom question")
            .setPositiveButton("OK") { _, _ ->
                returnQuestion(input.text.toString())
            }
            .setNegativeButton("Cancel") { _, _ -> }
            .show()
    }

    private fun returnQuestion(question: String) {
        setFragmentResult(
            "HRAChallengePicker",
            Bundle().apply {
                putInt("result", -1)
                putString("RESULT_QUESTION", question)
                putInt("RESULT_QUESTION_INDEX", questionIndex)
            }
        )
        // The result is set before navigating up, so it is waiting when the listener for
        // "HRAChallengePicker" is started again.
        findNavController().navigateUp()
    }
}
