/*
 * Lists the loans carried by a loan-due or loan-past-due message as three-line cells. Both factory
 * methods store a pastdue flag and a serializable list of LoanDueInfo in the Intent, and onCreate
 * picks the screen title from that flag. Each onResume fetches the account summary, and only a
 * successful fetch runs populateLoans, because every cell's highlight color comes from that
 * summary. onPause disposes the subscription, so a fetch that is still running when the screen
 * pauses never fills the list.
 */
package com.dorlafen.ftmobile.messagecenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ThreeLineMRCell
import com.dorlafen.ftmobile.networking.stores.messagecenter.model.response.LoanDueInfo
import com.dorlafen.ftmobile.networking.stores.messagecenter.model.response.MessageCenterMessage
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryStore
import com.dorlafen.ftmobile.networking.stores.summary.model.response.SummaryResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.utils.FormatUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class LoanMessageDetailActivity: BaseActivity() {

    companion object {
        fun createLoanDueIntent(context: Context, message: MessageCenterMessage.LoanDue): Intent {

            // Copying the loans into an ArrayList makes the value Serializable, so the
            // Serializable putExtra overload stores it and populateLoans can read it back.
            return Intent(context, LoanMessageDetailActivity::class.java)
                .putExtra("pastdue", false)
                .putExtra("loans", ArrayList(message.loans))
        }

        fun createLoanPastDueIntent(context: Context, message: MessageCenterMessage.LoanPastDue): Intent {
            return Intent(context, LoanMessageDetailActivity::class.java)
                .putExtra("pastdue", true)
                .putExtra("loans", ArrayList(message.loans))
        }
    }

    val summaryStore: AccountSummaryStore by inject()

    private lateinit var summary: SummaryResponse

    private lateinit var binding: FragmentGenericRecyclerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater).also { binding ->
            setContentView(binding.root)
        }
        // A missing flag defaults to false, which gives the "Loans Due" title.
        title = if (intent.getBooleanExtra("pastdue", false)) {
            "Loans Past Due"
        } else {
            "Loans Due"
        }
        setHomeUpEnabled(true)
    }

    /**
     * Assigned in onResume, which Android always calls before onPause, so onPause never sees it
     * uninitialized.
     */
    private lateinit var disposables: CompositeDisposable

    override fun onPause() {
        super.onPause()
        disposables.dispose()
    }

    override fun onResume() {
        super.onResume()
        // A fresh container is needed on each resume because an RxJava CompositeDisposable
        // disposes anything added to it after it has itself been disposed.
        disposables = CompositeDisposable()

        // The loading overlay stays up until the fetch either succeeds, which hides it, or fails,
        // which shows the error message in its place.
        summaryStore.fetchSummary.getData()
            .trySubscribe(
                onLoading = {
                    binding.networkOverlay.setLoading(true)
                },
                onSuccess = {
                    binding.networkOverlay.setLoading(false)
                    summary = it
                    populateLoans()
                },
                onFailure = {
                    binding.networkOverlay.setErrorMessageText(it.message)
                    binding.networkOverlay.setError(true)
                }
            ).addTo(disposables)
    }

    private fun populateLoans() {
        @Suppress("UNCHECKED_CAST")
        val loans = intent.getSerializableExtra("loans") as ArrayList<LoanDueInfo>
        loans.map {
            // The first line joins the suffix and description, so suffix "01" with description
            // "Auto Loan" becomes "01 - Auto Loan". The bar color is looked up by that same suffix
            // in the fetched summary.
            ThreeLineMRCell(
                it.suffix + " - " + it.description,
                "Due Date: " + FormatUtils.formatLocalDate(it.dueDate, "M/dd/yy"),
                "Amount Due: " + FormatUtils.formatBigDecimal(it.payment),
                highlightBarColor = summary.colorForSuffix(it.suffix)
            )
        }.let {
            // This runs after each successful fetch, so every resume builds the cell list again.
            binding.recycler.manager.setCells(it)
        }
    }
}
