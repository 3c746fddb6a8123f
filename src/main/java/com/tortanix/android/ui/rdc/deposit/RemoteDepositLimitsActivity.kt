/*
 * Shows the account's remote deposit limits next to the amounts and check counts used so far.
 * onResume starts a fresh subscription to the deposit inquiry store, and its callbacks toggle the
 * network error overlay. A successful result is saved in `inquiry`, then showLimits reads it and
 * builds two recycler sections. onStop clears the subscriptions, and each later resume loads and
 * renders again.
 */
package com.tortanix.android.ui.rdc.deposit

import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.networking.stores.deposit.DepositInfoStore
import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositInquiryResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.widgets.TwoLineCell
import com.dorlafen.ftmobile.neorecycler.cells.header.ThinHeaderCell
import com.tortanix.android.utils.FormatUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class RemoteDepositLimitsActivity : BaseActivity() {

    /**
     * Resolved by Koin through `by inject()`, on first access in loadInquiry.
     */
    private val storeLazy: DepositInfoStore by inject()
    private lateinit var disposable: CompositeDisposable
    /**
     * Assigned only in the success callback, right before showLimits reads it. Calling showLimits
     * any earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var inquiry: RemoteDepositInquiryResponse
    private lateinit var binding: FragmentGenericRecyclerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTitle("Deposit Limits")
        setHomeUpEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        // If the activity was paused but not stopped, the subscription from the previous resume is
        // still active. Clearing it here keeps two loads from rendering at once.
        if (::disposable.isInitialized) disposable.clear()
        disposable = CompositeDisposable()
        loadInquiry()
    }

    override fun onStop() {
        super.onStop()
        // onResume always runs before onStop in the normal lifecycle, so `disposable` is
        // initialized by now.
        disposable.clear()
    }

    private fun loadInquiry() {
        val store = storeLazy.depositInquiry
        // Results are moved to the main thread because every callback below touches views through
        // `binding`.
        val observable = store
            .getData()
            .observeOn(AndroidSchedulers.mainThread())

        // The loading and success callbacks hide the error overlay. The failure callback sets the
        // message text first and then shows the overlay.
        val subscription = observable.trySubscribe(
            onLoading = {
                binding.networkOverlay.setError(false)
            },
            onSuccess = { inquiry: RemoteDepositInquiryResponse ->
                this.inquiry = inquiry
                binding.networkOverlay.setError(false)
                showLimits()
            },
            onFailure = {
                binding.networkOverlay.setErrorMessageText("Error loading deposit info")
                binding.networkOverlay.setError(true)
            }
        )
        // Registering the subscription with `disposable` lets onStop and the next onResume cancel
        // it.
        subscription.addTo(disposable)
    }

    private fun showLimits() {
        val limits = inquiry.accountMaximums
        val bals = inquiry.accountTotals

        // Each amount row shows "No Limit" when its maximum is null. Otherwise it shows the
        // matching total against the maximum, both passed through FormatUtils.formatCurrency as
        // Doubles. For example, dailyAmount 250 and maxDailyAmount 1000 give "Deposited " +
        // formatted 250 + " of " + formatted 1000.
        val section1Cells = listOf(
            TwoLineCell(
                "Daily Deposit Limit",
                if (limits.maxDailyAmount != null) {
                    "Deposited ${FormatUtils.formatCurrency(bals.dailyAmount?.toDouble())} of ${FormatUtils.formatCurrency(limits.maxDailyAmount?.toDouble())}"
                } else {
                    "No Limit"
                }
            ),
            TwoLineCell(
                "Monthly Deposit Limit",
                if (limits.maxMonthlyAmount != null) {
                    "Deposited ${FormatUtils.formatCurrency(bals.monthlyAmount?.toDouble())} of ${FormatUtils.formatCurrency(limits.maxMonthlyAmount?.toDouble())}"
                } else {
                    "No Limit"
                }
            ),
            TwoLineCell(
                "Outstanding Deposit Amount Limit",
                if (limits.maxOutstandingAmount != null) {
                    "${FormatUtils.formatCurrency(bals.outstandingAmount?.toDouble())} in outstanding deposits out of ${FormatUtils.formatCurrency(limits.maxOutstandingAmount?.toDouble())}"
                } else {
                    "No Limit"
                }
            )
        )

        // Counts use the same null-means-"No Limit" rule but are inserted without formatting. For
        // example, dailyCount 3 and maxDailyCount 10 give "Deposited 3 of 10 checks".
        val section2Cells = listOf(
            TwoLineCell(
                "Daily Check Count Limit",
                if (limits.maxDailyCount != null) {
                    "Deposited ${bals.dailyCount} of ${limits.maxDailyCount} checks"
                } else {
                    "No Limit"
                }
            ),
            TwoLineCell(
                "Monthly Check Count Limit",
                if (limits.maxMonthlyCount != null) {
                    "Deposited ${bals.monthlyCount} of ${limits.maxMonthlyCount} checks"
                } else {
                    "No Limit"
                }
            ),
            TwoLineCell(
                "Outstanding Check Count Limit",
                if (limits.maxOutstandingCount != null) {
                    "${bals.outstandingCount} outstanding check(s) out of ${limits.maxOutstandingCount}"
                } else {
                    "No Limit"
                }
            )
        )

        // List order sets display order: the amount rows under "Deposit Limits", then the count
        // rows under "Check Limits".
        val allSections = listOf(
            CellSection(
                ThinHeaderCell("Deposit Limits"),
                section1Cells
            ),
            CellSection(
                ThinHeaderCell("Check Limits"),
                section2Cells
            )
        )

        // Runs on every successful load, so each resume hands the recycler's manager a newly built
        // pair of sections.
        binding.recycler.manager.setSections(allSections)
    }

}
