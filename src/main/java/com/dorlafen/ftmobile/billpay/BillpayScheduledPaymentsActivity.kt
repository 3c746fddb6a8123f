/*
 * Shows a list of scheduled bill payments, optionally narrowed to one payee, grouped under date
 * headers. On each resume it combines the store's scheduled-payments and payees streams into a
 * fresh CompositeDisposable, which onPause disposes. On success it filters the payments, indexes
 * payees by id and renders the sections. Tapping a row seeds the store's edit-payment tracker and
 * opens the edit screen. The lateinit payments and payees are only set after a successful load, so
 * rendering and taps depend on it.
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
import com.dorlafen.ftmobile.networking.stores.billpay.response.BillPayScheduledPaymentsResponse
import com.dorlafen.ftmobile.networking.tryData.tryCombineLatestSuccess
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.utils.FormatUtils
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDate

class BillpayScheduledPaymentsActivity : BaseActivity() , TortanixNeoRecyclerView.OnInteractionListener {

    val store by inject<BillPayStore>()
    private lateinit var binding: FragmentGenericRecyclerBinding
    lateinit var payments: List<BillPayPayment>
    lateinit var payees: Map<String, BillPayPayee>
    lateinit var disposable: io.reactivex.rxjava3.disposables.CompositeDisposable
    private var payeeId: String? = null
    /**
     * Falls back to the generic text when no payee filter is set or the filtered id is missing
     * from the payee map.
     */
    val emptyMessage: String
        get() {
            val payeeName = payeeId?.let { payees[it]?.name }

            return if (payeeName == null) {
                "No Payments Scheduled"
            }
            else {
                "No Payments Scheduled For $payeeName"
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Scheduled Payments"

        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setHomeUpEnabled(true)

        // Null when newIntent got no payeeId, in which case every scheduled payment is listed.
        payeeId = intent.getStringExtra(PAYEE_ID)
    }

    override fun onPause() {
        super.onPause()
        // The lateinit disposable is always assigned here because onResume runs before onPause, so
        // stopping the subscription here prevents callbacks into a paused screen.
        disposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        // A new instance is made on every resume because onPause calls dispose() on the previous one,
        // and the load then runs again.
        disposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

        loadScheduledPayments()
    }

    private fun loadScheduledPayments() {
        // Pairs the scheduled-payments response with the payees response so that the success
        // callback receives both together.
        disposable.add(io.reactivex.rxjava3.kotlin.Observables
                .tryCombineLatestSuccess(
                        store.scheduledPayments.data,
                        store.payees.data
                ) { scheduledPayments, payees -> Pair(scheduledPayments, payees) }
                .trySubscribe({
                    binding.networkOverlay.isLoading = true
                }, {
                    binding.networkOverlay.setError(false)
                    binding.networkOverlay.isLoading = false

                    // Both fields are assigned before renderPayments, because rendering and
                    // emptyMessage read them.
                    this.payments = filterPaymentsByPayee(it.first)
                    this.payees = buildPayeeMap(it.second)
                    renderPayments()
                }, { error: TortanixError ->
                    binding.networkOverlay.setError(true)
                    binding.networkOverlay.setErrorMessageText(error.message)
                }))
    }

    /**
     * With no payeeId the response list is returned unchanged; otherwise only matching payments
     * are kept, which may leave it empty.
     */
    private fun filterPaymentsByPayee(response: BillPayScheduledPaymentsResponse): List<BillPayPayment> {
        return payeeId?.let { payeeId ->
            response.payments.filter { it.payeeID == payeeId }
        } ?: response.payments
    }

    /**
     * If two payees share an id, the later one in the response wins.
     */
    private fun buildPayeeMap(response: BillPayPayeesResponse): Map<String, BillPayPayee> {
        return mutableMapOf<String, BillPayPayee>().apply {
            response.payees.forEach { payee -> set(payee.id, payee) }
        }
    }

    override fun onItemInteraction(row: Int, section: CellSection, cell: TaggedCell): Boolean {
        val payment = cell.tag as? BillPayPayment
        // Rows are tagged with their BillPayPayment in renderPayments; if the payment's payee is
        // absent from the map, the tap opens nothing.
        payees[payment!!.payeeID]?.let { payee ->
            store.resetEditPayment()
            store.startEditPaymentTracker(payee, payment)
            startActivity(BillpayEditPaymentActivity.createIntent(this))
        }

        return false
    }

    /**
     * Grouping compares each payment's date only with the previous one, so payments must arrive
     * ordered by date. Dates 1,1,2 give sections [1: a,b] and [2: c], but dates 1,2,1 give three
     * sections with date 1 repeated.
     */
    fun renderPayments() {
        when {
            payments.isEmpty() -> {
                binding.networkOverlay.setNoData(true)
                binding.networkOverlay.setNoDataMessageText(emptyMessage)
                binding.recycler.manager.clear()
            }
            else -> {
                val sections = mutableListOf<CellSection>()
                var prevDate: LocalDate? = null
                lateinit var subCells: MutableList<TaggedCell>
                // Payments are grouped into one section per consecutive payment date
                payments.forEach { payment ->
                    val selectedPayee = payees[payment.payeeID]
                    val payeeName = selectedPayee?.name ?: "Payee No Longer Available"
                    var secondaryText = FormatUtils.formatBigDecimal(payment.amount)
                    if (!payment.processorStatus.isNullOrBlank()) {
                        secondaryText += " - ${payment.processorStatus}"
                    }

                    val cell = TwoLineCell(payeeName, secondaryText, true)
                    cell.tag = payment

                    // The first payment opens the first group; subCells is lateinit and becomes
                    // usable only from this assignment.
                    if (prevDate == null) {
                        prevDate = payment.paymentDate
                        subCells = mutableListOf()
                    }

                    // A date change closes the current group under a header for its date and then
                    // starts a new group.
                    if (prevDate?.equals(payment.paymentDate) == false) {
                        val sectionCell = ThinHeaderCell(FormatUtils.formatLocalDate(prevDate!!))
                        sections += CellSection(sectionCell, subCells)

                        prevDate = payment.paymentDate
                        subCells = mutableListOf()
                    }

                    subCells += cell
                }

                // The loop never closes the last group, so it is added here; this branch only runs
                // with a non-empty list.
                val sectionCell = ThinHeaderCell(FormatUtils.formatLocalDate(prevDate!!))
                sections += CellSection(sectionCell, subCells)

                binding.recycler.manager.setSections(sections)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Retry clears the store's cached data and closes the screen instead of reloading in
        // place.
        binding.networkOverlay.setOnRetryListener {
            store.clearCache()
            finish()
        }

        binding.recycler.setOnInteractionListener(this)
    }

    companion object IntentFactory {
        const val PAYEE_ID = "PAYEE_ID"

        /**
         * The extra is added only for a non-null payeeId, so getStringExtra yields null for the
         * unfiltered view.
         */
        fun newIntent(context: Context, payeeId: String? = null): Intent {
            return Intent(context, BillpayScheduledPaymentsActivity::class.java).apply {
                payeeId?.let {
                    putExtra(PAYEE_ID, it)
                }
            }
        }
    }
}
