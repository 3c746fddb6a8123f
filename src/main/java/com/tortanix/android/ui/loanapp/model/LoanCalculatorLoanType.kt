/*
 * Enum of the two loan kinds for the calculator. toString returns a translated label for each
 * constant, so any UI that prints a constant shows localized text.
 */
package com.tortanix.android.ui.loanapp.model

import com.dorlafen.ftmobile.config.translate

enum class LoanCalculatorLoanType {
    AUTO,
    MORTGAGE;

    override fun toString(): String {
        return if (this == AUTO)
            translate("loanapp.calculator.loan.type.option.one")
        else
            translate("loanapp.calculator.loan.type.option.two")
    }
}
