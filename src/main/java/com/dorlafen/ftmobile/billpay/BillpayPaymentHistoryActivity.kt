/*
 * Shows a bill-pay payment history screen, optionally limited to the payee whose id arrives in the
 * "PAYEE_ID" extra. On each resume it subscribes to the store's history and payees streams
 * together, keeps the matching payments newest first, builds a payee lookup by id and renders the
 * payments grouped under date headers. The subscription lives in a CompositeDisposable created in
 * onResume and disposed in onPause, so loadHistory can only run after onResume has made it.
 * Tapping a payment opens its detail screen, and retry clears the store cache and closes the
 * screen.
 */
package com.dorlafen.ftmobile.billpay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.TwoLineCell
import com.dorlafen.ftmobile.neorecycler.cells.header.ThinHeaderCell
import com.dorlafen.ftmobile.networking.stores.billpay.BillPayStore
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPayee
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPayment
import com.dorlafen.ftmobile.networking.stores.billpay.response.BillPayPayeesResponse
import com.dorlafen.ftmobile.networking.stores.billpay.response.BillPayPaymentHistoryResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.networking.tryData.tryCombineLatestSuccess
import com.tortanix.android.utils.FormatUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDate

class BillpayPaymentHistoryActivity : BaseActivity(), TortanixNeoRecyclerView.OnInteractionListener {

    /**
     * Keyed by payee id and set in loadHistory just before renderPayments reads it, so rendering
     * earlier would throw on the uninitialised lateinit.
     */
    lateinit var payees: Map<String, BillPayPayee>
    lateinit var payments: List<BillPayPayment>
    lateinit var disposable: CompositeDisposable
    /**
     * Null means payments for every payee are shown.
     */
    private var payeeId: String? = null
    lateinit var binding: FragmentGenericRecyclerBinding
    val store: BillPayStore by inject()

    val emptyMessage: String
        get() {
            // The name appears only when filtering and the payee exists in the map; an id missing
            // from the map gives the generic message.
            val name = payeeId?.let{ payees[it]?.name }
            return if (name != null) "No Payment History For $name" else "No Payment History"
        }

    /**
     * Sorting newest first keeps equal dates next to each other, which the date grouping in
     * renderPayments depends on.
     */
    private fun filterPayments(response: BillPayPaymentHistoryResponse): List<BillPayPayment> {
        return if (payeeId != null) {
            response.payments.filter { it.payeeID == payeeId }.sortedByDescending { it.paymentDate }
        } else {
            response.payments.sortedByDescending { it.paymentDate }
        }
    }

    private fun toPayeeMap(response: BillPayPayeesResponse): Map<String, BillPayPayee> {
        return response.payees.associateBy { it.id }
    }

    fun loadHistory() {
        // Each emission is a Pair of the history and payees responses, and every result re-renders
        // the whole list.
        disposable.add(Observables.tryCombineLatestSuccess(
                store.history.data,
                store.payees.data) { history, payees -> Pair(history, payees) }
                .trySubscribe({
                    binding.networkOverlay.isLoading = true
                }, {
                    binding.networkOverlay.isError = false
                    binding.networkOverlay.isLoading = false
                    // Both fields must be set before renderPayments, which reads payments and
                    // looks up names in payees.
                    payments = filterPayments(it.first)
                    payees = toPayeeMap(it.second)
                    renderPayments()
                }, {
                    binding.networkOverlay.isError = true
                    binding.networkOverlay.errorMessageText = it.message
                }))
    }

    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean {
        (cell.tag as? BillPayPayment)?.let {
            startActivity(BillpayPaymentHistoryDetailActivity.newIntent(this, it))
        }
        return false
    }

    fun renderPayments() {
        if (payments.isEmpty()) {
            binding.networkOverlay.isNoData = true
            binding.networkOverlay.noDataMessageText = emptyMessage
        } else {
            var date: LocalDate? = null
            val sections = mutableListOf<CellSection>()
            var dateCells: MutableList<TaggedCell>? = null

            // Payments are sorted by date; start a new section whenever the date changes
            payments.forEach {
                // Payments whose payee id is no longer in the map still show, under this
                // placeholder name.
                val name = payees[it.payeeID]?.name ?: "Payee No Longer Available"
                // A non-blank processor status is appended, giving the formatted amount, then " -
                // ", then the status.
                val amount = FormatUtils.formatBigDecimal(it.amount).let { a ->
                    if (!it.processorStatus.isNullOrBlank()) "$a - ${it.processorStatus}" else a
                }

                val cell = TwoLineCell(name, amount, true).also { c ->
                    c.tag = it
                }

                // For dates D1, D1, D2: the first payment opens a D1 group, the second joins it,
                // and the third closes D1 as a section of two cells and opens D2, which the code
                // after the loop closes.
                if (date == null) {
                    date = it.paymentDate
                    dateCells = mutableListOf()
                } else if (date != it.paymentDate) {
                    val title = FormatUtils.formatLocalDate(date!!)
                    sections.add(CellSection(ThinHeaderCell(title), dateCells!!))
                    dateCells = mutableListOf()
                    date = it.paymentDate
                }

                dateCells!!.add(cell)
            }

            // Flushes the last open group. date and dateCells are non-null here because the list is
            // non-empty, so the loop ran at least once.
            val title = FormatUtils.formatLocalDate(date!!)
            sections.add(CellSection(ThinHeaderCell(title), dateCells!!))

            // Replaces any sections from an earlier emission.
            binding.recycler.manager.setSections(sections)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Payment History"
        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        setHomeUpEnabled(true)
        payeeId = intent.getStringExtra("PAYEE_ID")
    }

    override fun onPause() {
        super.onPause()
        // A disposed CompositeDisposable disposes anything added to it later, which is why
        // onResume makes a new one rather than reusing this one.
        disposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        disposable = CompositeDisposable()
        loadHistory()
    }

    override fun onStart() {
        super.onStart()
        binding.networkOverlay.setOnRetryListener {
            // Retry drops the cached data and closes the screen instead of reloading in place.
            store.clearCache()
            finish()
        }
        binding.recycler.setOnInteractionListener(this)
    }

    companion object FACTORY {
        fun createIntent(context: Context, payeeId: String? = null): Intent {
            // The extra is added only for a non-null payeeId, so the screen then shows every
            // payee's payments.
            return Intent(context, BillpayPaymentHistoryActivity::class.java).also { intent ->
                payeeId?.let { intent.putExtra("PAYEE_ID", it) }
            }
        }

    }
}
