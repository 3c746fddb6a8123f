/*
 * Shows the loan calculator summary. It reads the calculator model from the navigation arguments
 * and computes either the monthly payment from a borrowed amount or the borrowable amount from a
 * monthly payment. The results are listed as recycler cells, followed by a red disclaimer. The
 * title is set in onCreateView, and the cells are filled in onViewCreated once the binding exists.
 */
package com.tortanix.android.ui.loanapp

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.navArgs
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ArbitraryTextMRCell as ArbitraryTextCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.OverlineMRCell
import com.tortanix.android.ui.loanapp.model.LoanCalculatorCalcType
import com.tortanix.android.ui.loanapp.model.LoanCalculatorLoanType
import com.tortanix.android.utils.FormatUtils
import com.tortanix.android.utils.MFragment
import kotlin.math.pow

class LoanCalculatorResultFragment : MFragment<FragmentGenericRecyclerBinding>() {

    private val navArgs by navArgs<LoanCalculatorResultFragmentArgs>()

    // Fixed payment per period for principal P, periodic rate r and n periods
    private fun calculateAnnuityPayment(P: Double, r: Double, n: Double): Double {
        // For example, P 10000, r 0.005 and n 12 give about 860.66 per period.
        return (P * r) / (1 - (1 + r).pow(-n))
    }

    private fun calculateMortgagePayment(P: Double, r: Double, n: Double): Double {
        // Gives the same payment as calculateAnnuityPayment. Multiplying the top and bottom of
        // P·r/(1−(1+r)^−n) by (1+r)^n turns that formula into this one.
        return P * (r * (1 + r).pow(n)) / ((1 + r).pow(n) - 1)
    }


    // Principal that a payment PMT per period repays over n periods at rate r
    private fun calculatePrincipal(r: Double, PMT: Double, n: Double): Double {
        // The inverse of calculateAnnuityPayment: 860.66 with r 0.005 and n 12 gives back roughly
        // 10000.
        return (PMT * (1 - (1 + r).pow(-n))) / r
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        (activity as AppCompatActivity).supportActionBar?.title = "mobile.loan-calculator.loan-summary-title".translate()

        return super.onCreateView(inflater, container, savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The args are parsed from the fragment arguments on first access, and a missing or null
        // model throws at that point.
        val args = navArgs.model

        val calculatingPayments = args.calcType == LoanCalculatorCalcType.PAYMENT
        val isMortgage = args.loanType == LoanCalculatorLoanType.MORTGAGE

        // Yearly percentage to monthly fraction
        val monthlyRate = args.rate / 100.0 / 12
        val monthlyPayments: Double
        val amount: Double

        // In PAYMENT mode, args.amount is the principal and the payment is derived from it. In any
        // other mode, args.amount is the monthly payment and the principal is derived from it. In
        // both modes, args.term counts monthly periods.
        if (calculatingPayments) {

            amount = args.amount
            // Only this branch treats mortgages differently; the principal branch below always
            // uses the annuity inverse.
            monthlyPayments = if (isMortgage) {
                calculateMortgagePayment(amount, monthlyRate, args.term.toDouble())
            } else {
                calculateAnnuityPayment(amount, monthlyRate, args.term.toDouble())
            }

        } else {
            monthlyPayments = args.amount
            amount = calculatePrincipal(monthlyRate, monthlyPayments, args.term.toDouble())
        }

        // With the example above, totalPaid is 12 × 860.66 ≈ 10327.97, and the interest is about
        // 327.97.
        val totalPaid = args.term.toDouble() * monthlyPayments
        val totalInterestPaid = totalPaid - amount

        // Cells appear in array order. The term cell shows mortgages in years by dividing the
        // month count by 12 and shows other loans in months. The rate is shown as entered, with a
        // percent sign.
        binding.recycler.manager.setCells(
            arrayOf(

                OverlineMRCell(
                    line1 = "loanapp.calculator.loan.type.label".translate(),
                    line2 = args.loanType.toString()
                ),

                OverlineMRCell(
                    line1 = "loanapp.calculator.term.label".translate(),
                    line2 = if (args.loanType == LoanCalculatorLoanType.MORTGAGE) {
                        "loanapp.calculator.term.option.years".translate((args.term / 12).toString())
                    } else {
                        "loanapp.calculator.term.option.months".translate((args.term).toString())
                    }
                ),

                OverlineMRCell(
                    line1 = "loanapp.calculator.rate.label".translate(),
                    line2 = "${args.rate}%"
                ),

                OverlineMRCell(
                    line1 = "loanapp.calculator.estimate.borrow.label".translate(),
                    line2 = FormatUtils.formatCurrency(amount)
                ),

                OverlineMRCell(
                    line1 = "loanapp.calculator.estimate.payment.label".translate(),
                    line2 = FormatUtils.formatCurrency(monthlyPayments.toDouble())
                ),

                OverlineMRCell(
                    line1 = resources.getString(R.string.loanCalculatorSummary_interest_repaid),
                    line2 = FormatUtils.formatCurrency(totalInterestPaid)
                ),

                OverlineMRCell(
                    line1 = resources.getString(R.string.loanCalculatorSummary_total_repaid),
                    line2 = FormatUtils.formatCurrency(totalPaid)
                ),

                ArbitraryTextCell("loanapp.calculator.disclaimer".translate(), Color.RED)
            ).filterNotNull()
        )


    }

    /**
     * The inflated binding supplies the recycler that the cells are set on.
     */
    override fun createBinding(
        inflater: LayoutInflater
    ): FragmentGenericRecyclerBinding = FragmentGenericRecyclerBinding.inflate(inflater)

}
