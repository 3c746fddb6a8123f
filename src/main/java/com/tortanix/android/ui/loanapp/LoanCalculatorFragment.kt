/*
 * Binds a loan calculator form to a LoanCalculatorViewModel. Three dropdowns choose what to
 * calculate, the loan type and the term, and two number fields take the rate and the amount. Each
 * widget event is collected in viewScope and written straight into the view model, which holds the
 * state that every handler shares. The submit button is enabled only while rate and amount are
 * both above zero, and pressing it passes the whole view model to the result screen. The term is
 * stored in months, but mortgage options are shown in years and converted when one is picked.
 */
package com.tortanix.android.ui.loanapp

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.dorlafen.ftmobile.binding.LoanCalculatorBinding as FragmentLoanCalculatorBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.translate
import com.tortanix.android.ui.loanapp.model.LoanCalculatorCalcType
import com.tortanix.android.ui.loanapp.model.LoanCalculatorLoanType
import com.tortanix.android.ui.loanapp.model.LoanCalculatorViewModel
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.hideKeyboard
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.toEditable
import com.tortanix.android.utils.ui.viewScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import reactivecircus.flowbinding.android.widget.itemClickEvents
import reactivecircus.flowbinding.android.widget.textChanges

/**
 * Every field is filled from the view model's current values in onViewCreated, so a recreated view
 * shows whatever the view model already holds.
 */
@SuppressLint("SetTextI18n")
class LoanCalculatorFragment : MFragment<FragmentLoanCalculatorBinding>() {
    private val viewModel: LoanCalculatorViewModel by viewModel()

    /**
     * The order must follow LoanCalculatorCalcType's ordinals, because an ordinal selects the
     * shown label and a clicked position is turned back into values()[position].
     */
    private val calcTypeOptions = listOf(
        "loanapp.calculator.calc.type.option.one".translate(),
        "loanapp.calculator.calc.type.option.two".translate()
    )
    /**
     * The same ordinal rule applies here with LoanCalculatorLoanType.
     */
    private val loanTypeOptions = listOf(
        "loanapp.calculator.loan.type.option.one".translate(),
        "loanapp.calculator.loan.type.option.two".translate()
    )
    /**
     * These terms are in months and are labelled in months, so 60 produces the months label
     * carrying "60".
     */
    private val autoTermOptions =
        listOf(12, 24, 36, 48, 60, 72, 84).buildTermOptions(LoanCalculatorLoanType.AUTO)
    /**
     * These terms are also in months but are labelled in years, so 240 produces the years label
     * carrying "20".
     */
    private val mortgageTermOptions =
        listOf(120, 180, 240, 360).buildTermOptions(LoanCalculatorLoanType.MORTGAGE)

    /**
     * Both label forms are read back by taking the text before the first space as the number, so
     * each translation has to begin with that number.
     */
    private fun List<Int>.buildTermOptions(type: LoanCalculatorLoanType) = map {
        if (type == LoanCalculatorLoanType.MORTGAGE)
            "loanapp.calculator.term.option.years".translate((it / 12).toString())
        else
            "loanapp.calculator.term.option.months".translate(it.toString())
    }

    // Accepts an edit that empties the field, or one whose result (the existing text with the edited
    // range replaced by the new input) parses as a non-negative number.
    private val numberInputFilter = object : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            return try {
                val edited = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString()
                // Returning null keeps the typed text, and returning "" drops it. With "1.5" in
                // the field, typing "-" at the front gives "-1.5", which is negative and dropped.
                // A lone "." fails to parse and is dropped by the catch.
                if (edited.isEmpty() || edited.toDouble() >= 0) null else ""
            } catch (ex: Exception) {
                ""
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = "loanapp.calculator.title".translate()
        // The action bar title is set before the base class creates the view, and this cast
        // requires the host to be an AppCompatActivity.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun createBinding(inflater: LayoutInflater) = FragmentLoanCalculatorBinding.inflate(inflater)

    private fun updateSubmitButton() {
        // Rate and amount are stored as 0.0 whenever their text is empty or unparseable, so
        // clearing either field disables submit.
        binding.submitButton.isEnabled = viewModel.rate > 0.0 && viewModel.amount > 0.0
    }

    /**
     * With matchCurrentTerm, the shown label is found by searching the options for the stored term
     * as text, using months for auto and years for mortgage, so 360 months matches the label
     * containing "30". Otherwise a default is shown: 60 months for auto or 30 years for mortgage.
     * The false argument sets the text without filtering the dropdown.
     */
    private fun updateTermSpinner(matchCurrentTerm: Boolean = true) {
        binding.termInput.setAdapter(
            ArrayAdapter(
                requireContext(),
                R.layout.support_simple_spinner_dropdown_item,
                if (viewModel.loanType == LoanCalculatorLoanType.AUTO) autoTermOptions
                else mortgageTermOptions
            )
        )
        binding.termInput.setText(
            if (viewModel.loanType == LoanCalculatorLoanType.AUTO) {
                if (matchCurrentTerm) {
                    autoTermOptions.firstOrNull { it.contains(viewModel.term.toString()) }
                } else {
                    autoTermOptions[4]
                }
            } else {
                if (matchCurrentTerm) {
                    mortgageTermOptions.firstOrNull { it.contains((viewModel.term / 12).toString()) }
                } else {
                    mortgageTermOptions[3]
                }
            }, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.calculateLayout.hint = "loanapp.calculator.calculate.my.label".translate()
        binding.calculateInput.setAdapter(
            ArrayAdapter(
                requireContext(),
                R.layout.support_simple_spinner_dropdown_item,
                calcTypeOptions
            )
        )
        // This lookup works only because the calcTypeOptions order matches the enum order.
        binding.calculateInput.setText(calcTypeOptions[viewModel.calcType.ordinal].toEditable(), false)
        binding.calculateInput.itemClickEvents().onEach {
            viewModel.calcType = LoanCalculatorCalcType.values()[it.position]
            binding.amountLayout.hint =
                if (viewModel.calcType == LoanCalculatorCalcType.PAYMENT) "loanapp.calculator.amount.borrow.label".translate()
                else "loanapp.calculator.amount.pay.label".translate()
        }.launchIn(viewScope)

        binding.loanTypeLayout.hint = "loanapp.calculator.loan.type.label".translate()
        binding.loanTypeInput.setAdapter(
            ArrayAdapter(
                requireContext(),
                R.layout.support_simple_spinner_dropdown_item,
                loanTypeOptions
            )
        )
        binding.loanTypeInput.setText(loanTypeOptions[viewModel.loanType.ordinal], false)
        binding.loanTypeInput.itemClickEvents().onEach {
            viewModel.loanType = LoanCalculatorLoanType.values()[it.position]
            // Passing false shows the new loan type's default label, since the stored term need
            // not appear among the new options.
            updateTermSpinner(false)
        }.launchIn(viewScope)

        updateTermSpinner()
        binding.termLayout.hint = "loanapp.calculator.term.label".translate()
        binding.termInput.itemClickEvents().onEach {
            // The label is turned back into months: the text before the first space is the number,
            // multiplied by 12 for mortgages, so a "20" years label gives 240.
            viewModel.term =
                if (viewModel.loanType == LoanCalculatorLoanType.AUTO) autoTermOptions[it.position].substringBefore(" ").toInt()
                else mortgageTermOptions[it.position].substringBefore(" ").toInt() * 12
        }.launchIn(viewScope)

        // The filter is appended to the existing filters, so any filters already set on the view
        // still apply.
        binding.rateInput.filters = binding.rateInput.filters + numberInputFilter
        binding.rateLayout.hint = "loanapp.calculator.rate.label".translate()
        binding.rateInput.setText(viewModel.rate.toString().toEditable())
        binding.rateInput.textChanges().onEach {
            val rate = it.toString().toDoubleOrNull()
            binding.rateLayout.error =
                if (rate != null && rate > 0.0) null else "Rate must be greater than 0.0%"
            // A null parse stores 0.0, which matches the error shown above and keeps submit
            // disabled.
            viewModel.rate = rate ?: 0.0
            updateSubmitButton()
        }.launchIn(viewScope)

        binding.amountInput.filters = binding.amountInput.filters + numberInputFilter
        binding.amountLayout.hint =
            if (viewModel.calcType == LoanCalculatorCalcType.PAYMENT) "loanapp.calculator.amount.borrow.label".translate()
            else "loanapp.calculator.amount.pay.label".translate()
        binding.amountInput.setText(viewModel.amount.toString().toEditable())
        // This mirrors the rate handler, so both fields must be above zero before submit is
        // enabled.
        binding.amountInput.textChanges().onEach {
            val amount = it.toString().toDoubleOrNull()
            binding.amountLayout.error =
                if (amount != null && amount > 0.0) null else "Amount must be greater than 0.0%"
            viewModel.amount = amount ?: 0.0
            updateSubmitButton()
        }.launchIn(viewScope)

        binding.submitButton.setOnClickListener {
            hideKeyboard()
            // The view model itself is the navigation argument, so the result screen receives
            // every value set above.
            navigate(LoanCalcFragmentDirections.actionLoanCalcToCalcResult(viewModel))
        }
    }
}
