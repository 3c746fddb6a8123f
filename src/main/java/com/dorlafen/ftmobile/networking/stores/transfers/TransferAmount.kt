/*
 * Models how a transfer amount is chosen: a freely entered amount, a fixed loan payment from a
 * payment option, that payment plus extra principal, or principal alone. Entered text goes through
 * setEnteredAmount. That method parses the text with bigDecimalOrNull and stores it only in the
 * mutable fields of the cases that accept entry. The to… accessors split each case into payment
 * amount, principal amount and option type, giving null where a case lacks that part.
 */
package com.dorlafen.ftmobile.networking.stores.transfers

import com.dorlafen.ftmobile.networking.stores.transfers.model.LoanPaymentOption
import com.dorlafen.ftmobile.networking.stores.transfers.model.LoanPaymentOptionType
import com.tortanix.android.utils.FormatUtils
import java.math.BigDecimal
import java.math.RoundingMode

sealed class TransferAmount {
    /**
     * amount stays null until setEnteredAmount parses non-blank text, and is mutable so that
     * method can update it in place.
     */
    data class Specified(var amount: BigDecimal?) : TransferAmount()

    // The payment amount comes from the selected payment option. It can't be changed.
    data class LoanPayment(val paymentOption: LoanPaymentOption) : TransferAmount()

    // The payment amount comes from the selected payment option and can't be changed;
    // only the additional principal amount can be entered.
    data class LoanPaymentWithAdditionalPrincipal(val paymentOption: LoanPaymentOption,
                                                  var principalAmount: BigDecimal? = null) :
            TransferAmount()

    data class LoanPrincipalOnly(var principalAmount: BigDecimal? = null) : TransferAmount()

    /**
     * Blank text, or text the double parse rejects, yields null, so bad input clears the stored
     * value instead of failing. Otherwise the value is rounded to two places half-even: "12.345"
     * becomes 12.34 and "12.355" becomes 12.36.
     */
    fun bigDecimalOrNull(value: String): BigDecimal? {
        var amount: BigDecimal? = null
        try {
            if (value.trim().isNotBlank()) {
                amount = value.toDouble().toBigDecimal().setScale(2, RoundingMode.HALF_EVEN)
            }
        } catch (e: Exception) {
            // ignore
        }

        return amount
    }

    /**
     * True exactly for the cases whose fields setEnteredAmount writes.
     */
    fun canEnterPayment(): Boolean {
        return when (this) {
            is Specified -> true
            is LoanPaymentWithAdditionalPrincipal -> true
            is LoanPrincipalOnly -> true
            else -> false
        }
    }

    fun line1Description(): String {
        return when (this) {
            is Specified -> "Specified Amount"
            is LoanPayment -> paymentOption.type.description
            is LoanPaymentWithAdditionalPrincipal -> paymentOption.type.description
            is LoanPrincipalOnly -> LoanPaymentOptionType.PRINCIPAL_ONLY.description
        }
    }

    /**
     * Only the two loan payment cases show the option's amount; the others give an empty line.
     */
    fun line2Description(): String {
        return when (this) {
            is Specified -> ""
            is LoanPayment -> "Amt: ${FormatUtils.formatBigDecimal(paymentOption.amount)}"
            is LoanPaymentWithAdditionalPrincipal -> "Scheduled: ${FormatUtils.formatBigDecimal(paymentOption.amount)}"
            is LoanPrincipalOnly -> ""
        }
    }

    fun setEnteredAmount(value: String) {
        when (this) {
            is Specified -> this.amount = bigDecimalOrNull(value)
            is LoanPayment -> { /* do nothing; changing the amount is not allowed */
            }
            is LoanPaymentWithAdditionalPrincipal -> this.principalAmount = bigDecimalOrNull(value)
            is LoanPrincipalOnly -> this.principalAmount = bigDecimalOrNull(value)
        }
    }

    /**
     * LoanPrincipalOnly returns null here because its value is read through
     * toBigDecimalPrincipalAmount.
     */
    fun toBigDecimalAmount(): BigDecimal? {
        return when (this) {
            is Specified -> this.amount!!
            is LoanPayment -> this.paymentOption.amount
            is LoanPaymentWithAdditionalPrincipal -> this.paymentOption.amount
            is LoanPrincipalOnly -> null
        }
    }

    fun toBigDecimalPrincipalAmount(): BigDecimal? {
        return when (this) {
            is Specified -> null
            is LoanPayment -> null
            is LoanPaymentWithAdditionalPrincipal -> this.principalAmount
            is LoanPrincipalOnly -> this.principalAmount
        }
    }

    /**
     * Null for the cases that carry no payment option.
     */
    fun toLoanPaymentOptionType(): LoanPaymentOptionType? {
        return when (this) {
            is Specified -> null
            is LoanPayment -> this.paymentOption.type
            is LoanPaymentWithAdditionalPrincipal -> this.paymentOption.type
            is LoanPrincipalOnly -> null
        }
    }
}
