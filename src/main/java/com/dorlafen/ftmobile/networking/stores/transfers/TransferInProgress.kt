/*
 * Holds the state of a transfer while it is being assembled: source and target accounts, amount,
 * date, frequency and descriptions. It also answers validation, scheduling and display-colour
 * questions about that state. Selecting either account re-runs validateSelectedAccounts and clears
 * the opposite side when the pair is rejected. Selecting a target also rebuilds transferAmounts
 * from that account's payment options and resets amount to the first entry. makeScheduled reads
 * inquiry for external transfers, and colorForLocalAccount reads userInfoStore and summary, so
 * those must be populated before such calls.
 */
package com.dorlafen.ftmobile.networking.stores.transfers

import com.dorlafen.ftmobile.networking.stores.summary.model.response.SummaryResponse
import com.dorlafen.ftmobile.networking.stores.transfers.model.LoanPaymentOption
import com.dorlafen.ftmobile.networking.stores.transfers.model.LoanPaymentOptionType
import com.dorlafen.ftmobile.networking.stores.transfers.model.TransferFrequency
import com.dorlafen.ftmobile.networking.stores.transfers.model.TransferSuffixType
import com.dorlafen.ftmobile.networking.stores.transfers.response.TransferInquiryResponse
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoStore
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.config.tortanix.features.TransfersFeature

import java.math.BigDecimal

import org.koin.java.KoinJavaComponent.inject

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate

class TransferInProgress {
    var from: TransferAccount? = null
    var to: TransferAccount? = null
    var fromDescription: String? = null
    var toDescription: String? = null
    var transferDate: LocalDate? = null
    var transferFrequency: TransferFrequency? = null
    var inquiry: TransferInquiryResponse? = null
    private val userInfoStore: UserInfoStore by inject(UserInfoStore::class.java)
    val config: TransfersFeature = Configuration.tortanixConfig.features.transfers
    /**
     * Starts as an empty free-entry amount, and transferAmounts initially holds this same object
     * as its only entry.
     */
    var amount: TransferAmount = TransferAmount.Specified(null)
    var transferAmounts: List<TransferAmount> = mutableListOf(amount)
    var summary: SummaryResponse? = null

    fun selectFromAccount(from: TransferAccount?) {
        this.from = from
        // Any rejected pair clears to, including the case where to is still unset, since a null
        // side also fails validation.
        if (!validateSelectedAccounts()) {
            to = null
        }
    }

    fun selectToAccount(to: TransferAccount?) {
        this.to = to
        if (!validateSelectedAccounts()) {
            // Mirrors selectFromAccount: choosing the account already used as the source, or an
            // invalid external pairing, leaves only to set.
            from = null
        }
        // Free entry goes first for non-mortgage targets, so amounts[0] becomes the default. A
        // mortgage defaults to its first payment option, or to an empty free-entry amount when it
        // has none.
        val amounts = mutableListOf<TransferAmount>().apply {
            when (to) {
                is TransferAccount.Local -> {
                    // Mortgages get no free-entry option, so their default becomes their first
                    // payment option.
                    if (!to.local.isMortgage) {
                        add(TransferAmount.Specified(null))
                    }
                    // Each option is mapped in order; a type not handled by the conversion becomes
                    // an extra empty free-entry amount.
                    if (to.local.paymentOptions.size > 0) {
                        to.local.paymentOptions.forEach {
                            val amount = convertPaymentOptionToTransferAmount(it)
                            add(amount)
                        }
                    }
                }
                else -> {
                    add(TransferAmount.Specified(null))
                }
            }
        }
        transferAmounts = amounts
        // The fallback is reached only when the list is empty, which happens for a mortgage with
        // no payment options.
        this.amount = amounts.firstOrNull() ?: TransferAmount.Specified(null)
    }

    private fun convertPaymentOptionToTransferAmount(paymentOption: LoanPaymentOption): TransferAmount {
        // Four option types (scheduled, past due, payoff and statement balance) become a
        // LoanPayment carrying the option. Principal-only drops the option entirely.
        return when (paymentOption.type) {
            LoanPaymentOptionType.SCHEDULED_AMOUNT_WITH_PRINCIPAL -> {
                TransferAmount.LoanPaymentWithAdditionalPrincipal(
                    paymentOption
                )
            }
            LoanPaymentOptionType.PRINCIPAL_ONLY -> {
                TransferAmount.LoanPrincipalOnly()
            }
            LoanPaymentOptionType.SCHEDULED_AMOUNT -> {
                TransferAmount.LoanPayment(paymentOption)
            }
            LoanPaymentOptionType.PAST_DUE -> {
                TransferAmount.LoanPayment(paymentOption)
            }
            LoanPaymentOptionType.PAYOFF -> {
                TransferAmount.LoanPayment(paymentOption)
            }
            LoanPaymentOptionType.STATEMENT_BALANCE -> {
                TransferAmount.LoanPayment(paymentOption)
            }
            else -> {
                TransferAmount.Specified(null)
            }
        }


    }

    fun isExternal(): Boolean {
        return to is TransferAccount.External ||
                from is TransferAccount.External
    }

    fun validateSelectedAccounts(): Boolean {
        // Order matters: identical sides, including both null, are rejected before the external
        // checks, and missing sides are rejected last.
        return if (to == from) {
            false
        } else if (bothExternal()) {
            false
        } else if (invalidExternal()) {
            false
        } else if (from == null || to == null) {
            false
        } else true
    }

    /**
     * Amounts with a user-entered value need it to be strictly positive, with null treated as
     * zero; for example Specified(0) fails and Specified(5) passes. Fixed loan payments always
     * pass.
     */
    fun validateAmount(): Boolean {
        return when (this.amount) {
            is TransferAmount.Specified -> {
                ((amount as TransferAmount.Specified).amount ?: BigDecimal.ZERO) > BigDecimal.ZERO
            }
            is TransferAmount.LoanPaymentWithAdditionalPrincipal -> {
                ((amount as TransferAmount.LoanPaymentWithAdditionalPrincipal).principalAmount ?: BigDecimal.ZERO) > BigDecimal.ZERO
            }
            is TransferAmount.LoanPrincipalOnly -> {
                ((amount as TransferAmount.LoanPrincipalOnly).principalAmount ?: BigDecimal.ZERO) > BigDecimal.ZERO
            }
            else -> true
        }
    }

    fun validateStartTransfer(): Boolean {
        val itemsValid =
            validateSelectedAccounts() &&
                    validateAmount()
        return itemsValid
    }

    /**
     * An external source may only fund a target that is neither Other nor CreditCard.
     */
    fun invalidExternal(): Boolean {
        return from is TransferAccount.External && to is TransferAccount.Other
                || from is TransferAccount.External && to is TransferAccount.CreditCard
    }

    fun bothExternal(): Boolean {
        return to is TransferAccount.External && from is TransferAccount.External
    }

    fun isLocal(): Boolean {
        return !isExternal()
    }

    /**
     * A transfer counts as scheduled only when both date and frequency are set; setting just one
     * leaves it immediate.
     */
    fun isScheduled() =
        transferDate != null && transferFrequency != null

    fun clearScheduled() {
        transferDate = null
        transferFrequency = null
    }

    fun makeScheduled() {
        // If both fields are already set, they are left untouched. When either is missing, both
        // are overwritten, so an existing date without a frequency is replaced.
        if (transferFrequency == null || transferDate == null) {
            // The external branch dereferences inquiry with !!, which throws if the inquiry
            // response has not been stored yet.
            transferDate = when (isExternal()) {
                true -> {
                    if (inquiry!!.allowSameDayACHO) {
                        LocalDate.now()
                    } else {
                        LocalDate.now().plusDays(1)
                    }
                }
                else -> {
                    LocalDate.now().plusDays(1)
                }
            }
            var keepWeekendDate = false
            // Weekend dates are kept only for local transfers when the configuration allows
            // weekend transfers; external dates always roll forward.
            if (isLocal() && config.allowWeekendTransfers) keepWeekendDate = true
            //We need to convert this day of week
            if ((transferDate!!.dayOfWeek == DayOfWeek.SATURDAY) || (transferDate!!.dayOfWeek == DayOfWeek.SUNDAY)) {
                var done = false
                // Seeding done with keepWeekendDate skips the roll-forward loop entirely.
                done = done || keepWeekendDate
                // Advances one day at a time until a weekday is reached; for example, a Saturday
                // date becomes the following Monday.
                while (!done && (transferDate!!.dayOfWeek == DayOfWeek.SATURDAY || transferDate!!.dayOfWeek == DayOfWeek.SUNDAY)) {
                    transferDate = transferDate!!.plusDays(1)
                    done = done || (transferDate!!.dayOfWeek != DayOfWeek.SATURDAY && transferDate!!.dayOfWeek != DayOfWeek.SUNDAY)
                }
            }
            // New schedules are always one-time.
            transferFrequency = TransferFrequency.ONE_TIME
        }
    }

    fun canScheduleLocal(): Boolean {
        // Checks run in order: credit-card targets, loan sources, and principal-bearing loan
        // amounts to local targets are never schedulable. Other targets need two flags, remaining
        // local transfers need one, and external transfers are always allowed.
        return if (to is TransferAccount.CreditCard) {
            false
        } else if (from is TransferAccount.Local && (from as TransferAccount.Local).local.suffixType == TransferSuffixType.LOAN) {
            false
        } else if (to is TransferAccount.Local && (amount is TransferAmount.LoanPrincipalOnly || amount is TransferAmount.LoanPaymentWithAdditionalPrincipal)) {
            false
        } else if (to is TransferAccount.Other) {
            config.scheduledTransfers && config.otherScheduledTransfersEnabled
        } else if (isLocal()) {
            config.scheduledTransfers
        } else { true }
    }

    fun shouldPromptForDescriptions(): Boolean {
        // Immediate transfers always prompt for descriptions; scheduled ones prompt only when
        // custom transfer messages are enabled.
        return if (isScheduled()) config.customTransferMessage else true
    }


    fun colorForDifferentAccount(): String {
        return "#009DAD"
    }

    fun colorForLocalAccount(account: String, suffix: String): String {
        // The suffix colour is looked up only for the signed-in user's current account and needs
        // summary set. Other accounts, or a null lookup result, get the fixed default colour
        // string.
        return (if (account == userInfoStore.userInfo!!.currentAccountNumber) {
            summary!!.colorForSuffix(suffix)
        } else null) ?: "#386954"
    }

    fun colorForTransferAccount(account: TransferAccount): String {
        return when (account) {
            is TransferAccount.Local -> {
                colorForLocalAccount(account.local.account, account.local.suffix)
            }
            is TransferAccount.Other -> {
                colorForLocalAccount(account.account, account.suffix)
            }
            else -> {
                colorForDifferentAccount()
            }
        }
    }
}
