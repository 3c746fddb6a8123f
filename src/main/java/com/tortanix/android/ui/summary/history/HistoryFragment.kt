/*
 * Shows one account suffix's transaction history as a sticky, date-sectioned list, under a header
 * in the suffix's color that lists its balances and rates. onResume starts either a month load,
 * which pairs one month of history with pending transactions, or a filtered load, depending on
 * whether the view model holds a filter. Both paths bind their results through bindHistory into
 * the recycler. The view model keeps currentDate, initialDate, filter and the saved scroll state,
 * and the menu item, month arrows and dialog results change these and then reload. Dialog results
 * arrive in onActivityResult with request code 0 from the month picker and 1 from the filter
 * sheet.
 */
package com.tortanix.android.ui.summary.history

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.navigation.fragment.navArgs

import com.dorlafen.ftmobile.activities.GenericDetailActivity
import com.dorlafen.ftmobile.binding.FragmentHistoryBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.model.DetailRowInfo
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cells.header.ThinHeaderCell
import com.dorlafen.ftmobile.neorecycler.history.HistoryRecordCell
import com.dorlafen.ftmobile.neorecycler.history.PendingTransactionCell
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.history.AccountHistoryStore
import com.dorlafen.ftmobile.networking.stores.history.model.HistoryDepositDetail
import com.dorlafen.ftmobile.networking.stores.history.model.request.HistoryDepositDetailRequest
import com.dorlafen.ftmobile.networking.stores.history.model.request.HistoryFilterInfo
import com.dorlafen.ftmobile.networking.stores.history.model.request.HistoryFilterRequest
import com.dorlafen.ftmobile.networking.stores.history.response.HistoryRecord
import com.dorlafen.ftmobile.networking.stores.history.response.HistoryResponse
import com.dorlafen.ftmobile.networking.stores.history.response.PendingTransaction
import com.dorlafen.ftmobile.networking.stores.history.response.PendingTransactionResponse
import com.dorlafen.ftmobile.networking.stores.summary.model.CertData
import com.dorlafen.ftmobile.networking.stores.summary.model.LoanData
import com.dorlafen.ftmobile.networking.stores.summary.model.ShareData
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.networking.tryData.tryCombineLatestSuccess
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.utils.DateFormatters
import com.tortanix.android.utils.FormatUtils.formatBigDecimal
import com.tortanix.android.utils.FormatUtils.formatLocalDate
import com.tortanix.android.utils.MFragment

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Locale

import org.threeten.bp.YearMonth
import org.threeten.bp.format.TextStyle

/**
 * Implements OnInteractionListener so that taps on history and pending-transaction cells open
 * detail screens.
 */
@SuppressLint("SetTextI18n")
class HistoryFragment : MFragment<FragmentHistoryBinding>(), TortanixNeoRecyclerView.OnInteractionListener {
    companion object {
        /**
         * The quoted percent sign is a literal suffix, so the value is not multiplied by 100. For
         * example, 5.25 formats as "5.25%" and 5.125 as "5.125%", with at least two and at most
         * three decimals.
         */
        val percentFormat = DecimalFormat("0.00#'%'")
    }

    private val viewModel: HistoryViewModel by viewModel()
    private val accountHistoryStore : AccountHistoryStore by inject()
    private val arguments by navArgs<HistoryFragmentArgs>()

    /**
     * Created in onResume and disposed in onStop. Every subscription in this fragment is added to
     * it, so leaving the screen cancels loads still in flight.
     */
    private lateinit var disposable: CompositeDisposable

    private lateinit var filterSheet: HistoryFilterSheet
    private lateinit var detailSheet: SuffixDetailSheet
    /**
     * Read from configuration in each onStart. onItemInteraction checks it to decide whether a
     * deposit record fetches extra details first.
     */
    private var depositSummaryEnabled = false

    /**
     * Stays false unless the suffix is a loan and the feature flag is set. It is passed to every
     * HistoryRecordCell.
     */
    private var swapLoanHistoryColor = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu and onPrepareOptionsMenu run for the month or
        // clear-filter menu item.
        setHasOptionsMenu(true)

        if (arguments.suffixData is LoanData) {
            swapLoanHistoryColor = Configuration.tortanixConfig.features.historyTableFeature.swapLoanHistoryColor
        }

        filterSheet = HistoryFilterSheet()
        // Request code 1 sends the sheet's result to the filter branch of onActivityResult.
        filterSheet.setTargetFragment(this, 1)

        // Built once per fragment from the suffix. It is shown only from the loan header, when the
        // loan has interest categories.
        detailSheet = SuffixDetailSheet.newInstance(arguments.suffixData)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 0 is the month picker. An OK result without data means the picker asked for the
        // filter sheet, which opens pre-filled with any active filter. An OK result with data
        // selects a month.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                if (viewModel.filter != null)
                    filterSheet.filterInfo = viewModel.filter

                filterSheet.show(parentFragmentManager, "HISTORY_FILTER_SHEET")
            } else {
                // Missing extras keep the year or month of currentDate, or of now before the first
                // load sets it, as the menu title does.
                viewModel.currentDate = YearMonth.of(
                    data.getIntExtra("MONTH_PICKER_YEAR", (viewModel.currentDate ?: YearMonth.now()).year),
                    data.getIntExtra("MONTH_PICKER_MONTH", (viewModel.currentDate ?: YearMonth.now()).monthValue)
                )
                // Reloads for the picked month. Because currentDate is now set, this also
                // refreshes the menu title.
                loadHistory()
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Code 1 is the filter sheet. A result without a FILTER_INFO extra changes nothing.
            val filter = data?.getSerializableExtra("FILTER_INFO") as HistoryFilterInfo?
            if (filter != null) {
                data?.removeExtra("FILTER_INFO")
                viewModel.filter = filter
                // The saved scroll position belonged to the previous list, so it is dropped before
                // the filtered list binds.
                viewModel.recyclerState = null
                applyFilter()

                // Makes onPrepareOptionsMenu swap the menu item to the cancel icon.
                requireActivity().invalidateOptionsMenu()
            }
        }
    }

    /**
     * Called after each non-empty bind. An active filter disables both arrows and dims them to
     * half strength. Without a filter both arrows stay enabled, and only the next arrow dims, when
     * currentDate is the present month. The bound at initialDate is kept by showNextMonth itself.
     */
    private fun updateMonthNavigation() {
        val filtered = viewModel.filter != null
        with (binding.nextMonth) {
            alpha = if (filtered || viewModel.currentDate == YearMonth.now()) 0.5f else 1f
            isEnabled = !filtered
        }
        with (binding.previousMonth) {
            alpha = if (filtered) 0.5f else 1f
            isEnabled = !filtered
        }
    }

    /**
     * With no filter this falls back to a month load. Otherwise it replaces the list with the
     * server's filtered records; pending transactions are not fetched on this path.
     */
    private fun applyFilter() {
        if (viewModel.filter == null)
            loadHistory()
        else {
            // Cleared before the request so that old rows do not show under the loading overlay.
            binding.recycler.adapter.clear()

            val request = HistoryFilterRequest(arguments.suffixData.suffix, viewModel.filter!!)
            APICall { accountHistoryStore.api.fetchFilteredHistory(request) }
                .execute()
                .trySubscribe(
                    onLoading = { binding.networkOverlay.setLoading(true) },
                    onSuccess = { response ->
                        if (response.records.isNotEmpty()) {
                            // The loading state ends here only when there are rows; in the other
                            // branches the no-data and error overlays replace it.
                            bindHistory(response)
                            updateMonthNavigation()

                            binding.networkOverlay.setLoading(false)
                        } else {
                            binding.networkOverlay.setNoDataMessageText("No history for the current filter")
                            binding.networkOverlay.setNoData(true)
                        }
                    },
                    onFailure = {
                        binding.networkOverlay.setErrorMessageText(it.message)
                        binding.networkOverlay.setError(true)
                    }
                )
                .addTo(disposable)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_menu, menu)
    }

    override fun onPause() {
        val activity = this.activity as AppCompatActivity
        // Restores the default status bar and action bar colors that bindSummaryHeader replaced
        // with the suffix color.
        activity.window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.primary_color_dark)
        activity.supportActionBar?.setBackgroundDrawable(
            ColorDrawable(
                activity.resources.getColor(
                    R.color.primary_color,
                    activity.theme
                )
            )
        )

        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The single menu item has two roles. With a filter active it clears the filter and
        // returns to month history; otherwise it opens the month picker.
        if (item.itemId == R.id.more_info) {
            if (viewModel.filter != null) {
                // Scroll state saved from the filtered list does not apply to the month list.
                viewModel.recyclerState = null

                loadHistory()
                viewModel.filter = null
                // Clearing the sheet's copy as well makes it open empty next time.
                filterSheet.filterInfo = null

                requireActivity().invalidateOptionsMenu()
            } else {
                showMonthPicker()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs after each invalidateOptionsMenu call. With a filter the item shows a tinted cancel
     * icon. Otherwise its title is the short month name and year of currentDate, or of the present
     * month before the first load sets it.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.more_info)
        if (viewModel.filter != null) {
            item.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_cancel))
            DrawableCompat.setTint(item.icon,
                resources.getColor(R.color.on_primary_color, requireContext().theme)
            )
        } else {
            val now = YearMonth.now()
            item.title = "${(viewModel.currentDate?.month ?: now.month).getDisplayName(TextStyle.SHORT, Locale.getDefault())} ${viewModel.currentDate?.year ?: now.year}"
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels any running load. onResume creates a new container, because a disposed
        // CompositeDisposable disposes anything added to it later.
        disposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Guards the first resume, when the lateinit field has not been assigned yet.
        if (::disposable.isInitialized) disposable.dispose()
        disposable = CompositeDisposable()

        // Reloads on every resume, so returning from a detail screen refreshes the list.
        // bindHistory then applies the saved scroll state.
        if (viewModel.filter != null)
            applyFilter()
        else
            loadHistory()
    }

    private fun showMonthPicker() {
        val monthPickerDialog = HistoryMonthPickerDialogFragment()
        // Request code 0 sends the picker's result to the month branch of onActivityResult.
        monthPickerDialog.setTargetFragment(this, 0)
        monthPickerDialog.show(parentFragmentManager, "MONTH_PICKER")
    }

    /**
     * Called only for deposit records that carry a reference number. No loading overlay is shown,
     * and on failure it falls back to the plain detail screen.
     */
    private fun fetchDepositDetails(record: HistoryRecord) {
        val request = HistoryDepositDetailRequest(arguments.suffixData.suffix, record)
        APICall { accountHistoryStore.api.historyDepositDetails(request) }
            .execute()
            .trySubscribe(
                onLoading = { },
                onSuccess = { response -> openDepositDetails(response.details, record) },
                onFailure = { openHistoryDetails(record) }
            )
            .addTo(disposable)
    }

    override fun createBinding(inflater: LayoutInflater): FragmentHistoryBinding =
        FragmentHistoryBinding.inflate(inflater)

    override fun onStart() {
        super.onStart()
        // Re-read on each start, so a changed configuration takes effect when the screen comes
        // back.
        depositSummaryEnabled = Configuration.tortanixConfig.features.historyDepositSummary.enabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.title = "page.title.history".translate()
        // Zero durations make a rebind appear at once instead of animating rows between positions.
        binding.recycler.recycler.itemAnimator?.moveDuration = 0L
        binding.recycler.recycler.itemAnimator?.changeDuration = 0L

        binding.recycler.setOnInteractionListener(this)
        binding.recycler.setSticky(true)

        // Also binds the header, so header colors and detail rows are set once per view creation.
        setupClickListeners()
    }

    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean {
        if (cell is HistoryRecordCell) {
            // bindHistory stores each cell's model in its tag, which is why these casts hold.
            val record = cell.tag as HistoryRecord

            // Deposit details are fetched only when the feature is enabled and the record has a
            // reference number. Every other record opens the generic detail screen.
            if (record.isDeposit && depositSummaryEnabled) {
                if (record.referenceNumber != null) {
                    fetchDepositDetails(record)
                } else {
                    openHistoryDetails(record)
                }
            } else {
                openHistoryDetails(record)
            }
        } else if (cell is PendingTransactionCell) {
            val pendingTransaction = cell.tag as PendingTransaction

            // A pending transaction is shown as a hold if it has one. Because also returns the
            // non-null hold, the ACH branch after ?: runs only when hold is null. If both are
            // null, the tap does nothing.
            pendingTransaction.hold?.also { hold ->
                val detailRows = mutableListOf<DetailRowInfo>(
                    DetailRowInfo("Suffix", hold.suffix),
                    DetailRowInfo("Suffix Description", hold.suffixDescription),
                    DetailRowInfo("accountHolds.holds.amount".translate(), formatBigDecimal(hold.amount))
                )

                // The Location row is added only when it is non-blank, and it sits between the
                // amount and the add date.
                if (!hold.location.isBlank())
                    detailRows += DetailRowInfo("Location", hold.location)

                detailRows += listOf(
                    DetailRowInfo("accountHolds.holds.add_date".translate(), formatLocalDate(hold.initialHoldDate)),
                    DetailRowInfo("accountHolds.holds.reason".translate(), hold.reason)
                )

                startActivity(
                    GenericDetailActivity.createIntent(requireContext(), "${hold.suffix} - ${hold.suffixDescription}", detailRows)
                )
            } ?: pendingTransaction.pendingACH?.also { pendingACH ->
                val detailRows = mutableListOf<DetailRowInfo>(
                    DetailRowInfo("Suffix", pendingACH.suffix),
                    DetailRowInfo("Suffix Description", pendingACH.suffixDescription),
                    DetailRowInfo("pendingACH.ach.amount".translate(), formatBigDecimal(pendingACH.amount)),
                    DetailRowInfo("pendingACH.ach.effectiveDate".translate(), formatLocalDate(pendingACH.effectiveDate))
                )

                // The settlement date row is added only when present, and it comes before the
                // company name.
                pendingACH.settlementDate?.also { settlementDate ->
                    detailRows += DetailRowInfo("pendingACH.ach.settlementDate".translate(), formatLocalDate(settlementDate))
                }

                detailRows += DetailRowInfo("pendingACH.ach.companyName".translate(), pendingACH.companyName)

                startActivity(
                    GenericDetailActivity.createIntent(requireContext(), "${pendingACH.suffix} - ${pendingACH.suffixDescription}", detailRows)
                )
            }
        }

        // Returns false for every tap, including taps that were handled.
        return false
    }

    /**
     * Loads one month of history together with pending transactions. When currentDate is null,
     * null year and month are sent. The response's yearMonth then becomes both initialDate and
     * currentDate, which anchors the month arrows and the pending section.
     */
    private fun loadHistory() {
        if (viewModel.currentDate != null) {
            // Refreshes the menu title for the month being loaded. On the first load the title is
            // refreshed in onSuccess instead, once the month is known.
            requireActivity().invalidateOptionsMenu()
        }

        binding.recycler.adapter.clear()
        // Pairs both results so that bindHistory receives history and pending transactions
        // together.
        Observables.tryCombineLatestSuccess(
            accountHistoryStore.historyMonth(
                arguments.suffixData.suffix,
                viewModel.currentDate?.year,
                viewModel.currentDate?.monthValue
            ),
            accountHistoryStore.pendingTransactions(arguments.suffixData.suffix),
            { history, pendingTransactions -> history to pendingTransactions }
        ).trySubscribe(
            onLoading = { binding.networkOverlay.setLoading(true) },
            onSuccess = { (history, pendingTransactions: PendingTransactionResponse?) ->
                // Only set this for the initial load
                if (viewModel.currentDate == null) {
                    // initialDate is the upper bound for showNextMonth and the only month that
                    // shows pending transactions.
                    viewModel.initialDate = history.yearMonth
                    viewModel.currentDate = history.yearMonth

                    requireActivity().invalidateOptionsMenu()
                }

                // Handle No History and Setup
                if (history.records.isNotEmpty()) {
                    bindHistory(history, pendingTransactions)
                    updateMonthNavigation()

                    binding.networkOverlay.setLoading(false)
                } else {
                    // An empty month shows the no-data overlay and skips binding, so pending
                    // transactions are hidden as well.
                    binding.networkOverlay.setNoDataMessageText("No history for ${DateFormatters.monthYearFormatter.format(viewModel.currentDate)}")
                    binding.networkOverlay.setNoData(true)
                }
            },
            onFailure = {
                binding.networkOverlay.setErrorMessageText(it.message)
                binding.networkOverlay.setError(true)
            }
        ).addTo(disposable)
    }

    private fun showNextMonth() {
        // Never moves past initialDate. For example, at two months before initialDate one tap
        // moves one month closer with the arrow at full strength. The next tap reaches initialDate
        // and dims it. Before the first load sets initialDate there is no bound, and the arrow
        // does nothing.
        if (viewModel.initialDate != null && viewModel.currentDate!! < viewModel.initialDate!!) {
            viewModel.currentDate = viewModel.currentDate?.plusMonths(1)
            binding.nextMonth.alpha = if (viewModel.currentDate!! == viewModel.initialDate!!) 0.5f else 1f
            loadHistory()
        }
    }

    /**
     * There is no lower bound. Each tap goes back one month and restores the next arrow to full
     * strength, since currentDate is now before initialDate. Before the first load currentDate
     * stays null, so this reloads the default month.
     */
    private fun showPreviousMonth() {
        viewModel.currentDate = viewModel.currentDate?.minusMonths(1)
        binding.nextMonth.alpha = 1f
        loadHistory()
    }

    private fun setupClickListeners() {
        bindSummaryHeader()

        binding.previousMonth.setOnClickListener {
            showPreviousMonth()
        }
        binding.nextMonth.setOnClickListener {
            showNextMonth()
        }
    }

    /**
     * Parses the suffix's hex color and paints the action bar and app bar with it. The status bar
     * gets the same color blended 8% toward black, one shade darker; onPause resets both bars. The
     * when then adds detail rows for share, loan or certificate data, and any other suffix type
     * gets only the title.
     */
    private fun bindSummaryHeader() {
        val color = Color.parseColor(arguments.suffixData.suffixColorAsHexString)
        (activity as AppCompatActivity).also { activity ->
            activity.window.statusBarColor = ColorUtils.blendARGB(color, Color.BLACK, 0.08f)
            activity.supportActionBar?.setBackgroundDrawable(
                ColorDrawable(color)
            )
        }

        binding.appBar.background = ColorDrawable(color)
        binding.headerTitle.text = "${arguments.suffixData.suffix} - ${arguments.suffixData.description}"
        when (val suffix = arguments.suffixData) {
            is ShareData -> bindShareDetails(suffix)
            is LoanData -> bindLoanDetails(suffix)
            is CertData -> bindCertDetails(suffix)
        }
    }

    /**
     * Builds an optional pending section first, then one section per date. Pending transactions
     * appear only when they were fetched, the feature flag is on, the list is non-empty and
     * currentDate equals initialDate. So they never appear on filtered loads or in earlier months.
     */
    private fun bindHistory(history: HistoryResponse, pendingTransactions: PendingTransactionResponse? = null) {
        val sections = mutableListOf<CellSection>()
        if (
            pendingTransactions != null &&
            pendingTransactions.pendingTransactions != null &&
            Configuration.tortanixConfig.features.historyTableFeature.showPendingTransactions &&
            pendingTransactions.pendingTransactions.isNotEmpty() &&
            viewModel.currentDate.let {
                it == viewModel.initialDate
            }
        ) {
            sections += CellSection(
                ThinHeaderCell("Pending Transactions"),
                pendingTransactions.pendingTransactions.map { pendingTransaction ->
                    PendingTransactionCell(pendingTransaction).also { cell ->
                        cell.setTag(pendingTransaction)
                        cell.setEnabled(true)
                    }
                }
            )
        }

        // groupBy keeps the order in which dates first appear, so sections follow the response.
        // For example, records with dates A, A, B give a section of two cells, then a section of
        // one.
        sections += history.records
            // Group the records by the date shown in the table
            .groupBy {
                // The flag decides whether the effective date or the transaction date forms each
                // group and its header.
                if (Configuration.tortanixConfig.features.historyTableFeature.showEffectiveDateInHistoryTable) {
                    it.effectiveDate
                } else {
                    it.transactionDate
                }
            }
            .map { (date, records) ->
                // Generate a header for every section
                CellSection(
                    ThinHeaderCell(formatLocalDate(date)),
                    records.map {
                        // The tag and the enabled state let onItemInteraction receive the tap and
                        // read the record back.
                        HistoryRecordCell(it, swapLoanHistoryColor).also { cell ->
                            cell.setTag(it)
                            cell.setEnabled(true)
                        }
                    }
                )
            }

        binding.recycler.manager.setSections(sections)
        // Restores the scroll state saved when a detail screen was opened. It is null after a
        // filter change or clear, which leaves the list at its default position.
        binding.recycler.managerState = viewModel.recyclerState
        // Clears any no-data overlay left from an earlier empty result.
        binding.networkOverlay.setNoData(false)
    }

    /**
     * Adds balance, available, interest, payoff and payment rows to the header. A loan with
     * interest categories shows a generic rate label and makes the header tappable to open
     * detailSheet. Otherwise a nonzero rate is shown as a percentage, and a zero rate omits the
     * row.
     */
    private fun bindLoanDetails(loanData: LoanData) {
        addDetailRow("Balance", formatBigDecimal(loanData.balance))
        addDetailRow("Available", formatBigDecimal(loanData.availableBalance))
        if (loanData.interestCategories.isNotEmpty()) {
            binding.headerIcon.visibility = View.VISIBLE
            binding.headerDetails.setOnClickListener {
                detailSheet.show(parentFragmentManager, "HISTORY_FILTER_SHEET")
            }

            addDetailRow("Interest Rate", AppI18n.translate("cards.loan.rate.categorized"))
        } else if (BigDecimal.ZERO.compareTo(loanData.interestRate) != 0) {
            // If formatting throws, runCatching yields null and the row is skipped instead of
            // failing the header.
            percentFormat.runCatching { format(loanData.interestRate) }
                .getOrNull()?.also { addDetailRow("Interest Rate", it) }
        }
        addDetailRow("Payoff", formatBigDecimal(loanData.payoff))
        // Without paymentInfo there is no payment row. A satisfied payment shows centered text;
        // otherwise the row reads the amount, then "due" and the short due date.
        loanData.paymentInfo?.also { paymentInfo ->
            if (paymentInfo.paymentSatisfied) {
                addSuffixDetailText(AppI18n.translate("summary.loanDetail.paymentSatisfied"))
            } else {
                addDetailRow("Payment", "${formatBigDecimal(paymentInfo.paymentAmount)} due ${DateFormatters.shortDateFormatter.format(paymentInfo.dueDate)}")
            }
        }
    }

    private fun bindCertDetails(certData: CertData) {
        addDetailRow("Balance", formatBigDecimal(certData.balance))
        addDetailRow("Matures", DateFormatters.shortDateFormatter.format(certData.maturationDate))
        // As with the loan rate, the row is omitted if formatting fails.
        percentFormat.runCatching { format(certData.rate) }
            .getOrNull()?.also { addDetailRow("Rate", it) }
    }

    private fun bindShareDetails(shareData: ShareData) {
        addDetailRow("Balance", formatBigDecimal(shareData.balance))
        addDetailRow("Available", formatBigDecimal(shareData.availableBalance))
    }

    private fun openDepositDetails(depositInfo: HistoryDepositDetail, record: HistoryRecord) {
        // Saves the scroll position before leaving, so the reload in onResume can put the list
        // back where it was.
        viewModel.recyclerState = binding.recycler.managerState
        startActivity(HistoryDepositDetailsActivity.createIntent(requireContext(), depositInfo, record))
    }

    private fun openHistoryDetails(record: HistoryRecord) {
        viewModel.recyclerState = binding.recycler.managerState
        startActivity(HistoryDetailsActivity.createIntent(requireContext(), record))
    }

    /**
     * Adds a full-width line of white text at the large text size, centered by default.
     */
    private fun addSuffixDetailText(detail: String, gravity: Int = Gravity.CENTER) {
        val detailText = TextView(requireContext()).apply {
            this.gravity = gravity
            text = detail
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.flextellerLargeText))
        }

        binding.suffixDetail.addView(detailText)
        // The container becomes visible when its first view is added, whether by this method or by
        // addDetailRow.
        if (binding.suffixDetail.visibility != View.VISIBLE)
            binding.suffixDetail.visibility = View.VISIBLE
    }

    /**
     * Builds a row in a full-width RelativeLayout, with the title pinned to the start and the
     * value to the end, both white at the large text size. Rows are appended to suffixDetail in
     * call order.
     */
    private fun addDetailRow(detailTitle: String, detailValue: String) {
        val textLayout = RelativeLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        val titleText = TextView(requireContext()).apply {
            layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_START)
            }

            text = detailTitle
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.flextellerLargeText))
        }

        val detailText = TextView(requireContext()).apply {
            layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_END)
            }

            gravity = Gravity.END
            text = detailValue
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.flextellerLargeText))
        }

        textLayout.addView(titleText)
        textLayout.addView(detailText)
        binding.suffixDetail.addView(textLayout)
        if (binding.suffixDetail.visibility != View.VISIBLE)
            binding.suffixDetail.visibility = View.VISIBLE
    }
}
