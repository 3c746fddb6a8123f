/*
 * Enum of the two calculation modes, PAYMENT and LIMIT, held by the calculator model.
 */
package com.tortanix.android.ui.loanapp.model

enum class LoanCalculatorCalcType {
    PAYMENT,
    LIMIT
}
