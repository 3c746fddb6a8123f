/*
 * Fills in the loan-app menu's two buttons and ties each to a navigation action: one opens the
 * site's sign-on screen, the other the loan calculator.
 */
package com.tortanix.android.ui.loanapp

import android.view.LayoutInflater
import android.os.Bundle
import android.view.View
import com.dorlafen.ftmobile.binding.LoanAppMenuBinding
import com.dorlafen.ftmobile.networking.stores.sessionredirect.SessionRedirectTarget
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.navigate

/** The loan-app menu (the graph's `loan_app`): apply online through the site, or open the loan calculator. */
class LoanAppFragment : MFragment<LoanAppMenuBinding>() {
    override fun createBinding(inflater: LayoutInflater) = LoanAppMenuBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.applyButton.text = "Apply for a Loan"
        binding.applyButton.setOnClickListener {
            // The action carries three arguments for the sign-on destination: the screen title,
            // the site target "loanapp" wrapped in SessionRedirectTarget.Tortanix, and a true
            // flag.
            navigate(LoanAppFragmentDirections.actionLoanAppToTortanixSso("Apply for a Loan", SessionRedirectTarget.Tortanix("loanapp"), true))
        }
        binding.calculateButton.text = "Loan Calculator"
        binding.calculateButton.setOnClickListener { navigate(LoanAppFragmentDirections.actionLoanAppToLoanCalc()) }
    }
}
