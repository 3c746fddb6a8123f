/*
 * Shows year-to-date accounts as three sections (Shares, Loans, Certificates), with each row
 * colored from the account summary. fetchData combines the YTD store's data flow with the summary
 * store's data flow. Each successful pair is cached in ytdResponse and summaryResponse, and
 * populateSections rebuilds the list from those two fields. A network overlay reports loading,
 * error and no-data states, and its retry calls clearAndGetData on both stores. Tapping an account
 * row navigates to the detail screen. The recycler's manager state is kept in the view model so it
 * survives view recreation.
 */
package com.tortanix.android.ui.ytd

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryStore
import com.dorlafen.ftmobile.networking.stores.summary.model.response.SummaryResponse
import com.dorlafen.ftmobile.networking.stores.ytd.YTDResponse
import com.dorlafen.ftmobile.networking.stores.ytd.YTDStore
import com.dorlafen.ftmobile.networking.stores.ytd.YTDSuffix
import com.dorlafen.ftmobile.networking.stores.ytd.YTDSuffixType
import com.dorlafen.ftmobile.networking.tryData.onEachTry
import com.dorlafen.ftmobile.networking.tryData.tryCombineLatestSuccess
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cells.header.PhatHeaderCell
import com.dorlafen.ftmobile.neorecycler.divider.DividerItemDecoration
import com.dorlafen.ftmobile.neorecycler.suffix.SuffixCell
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.viewScope
import kotlinx.coroutines.flow.launchIn
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class YTDFragment
    : MFragment<FragmentGenericRecyclerBinding>(), TortanixNeoRecyclerView.OnInteractionListener
{
    private val ytdStore: YTDStore by inject()
    private val accountSummaryStore: AccountSummaryStore by inject()
    private val viewModel: YtdStateViewModel by viewModel()

    override fun createBinding(inflater: LayoutInflater) =
        FragmentGenericRecyclerBinding.inflate(inflater)

    // These hold the latest successful results, and populateSections needs both to be non-null
    // before it builds anything.
    private var ytdResponse: YTDResponse? = null
    private var summaryResponse: SummaryResponse? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        val activity = activity as AppCompatActivity
        activity.supportActionBar?.title = "Year to Date"
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView()
    {
        // The state goes into the view model, which outlives the view. populateSections restores
        // it after the next setSections call.
        viewModel.savedState = binding.recycler.managerState
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    )
    {
        super.onViewCreated(view, savedInstanceState)

        // Retry goes through clearAndGetData on both stores; the overlay's states then follow from
        // the collector set up in fetchData.
        binding.networkOverlay.setOnRetryListener {
            accountSummaryStore.fetchSummary.clearAndGetData()
            ytdStore.ytd.clearAndGetData()
        }

        binding.recycler.setOnInteractionListener(this)
        binding.recycler.setDecorator(
            DividerItemDecoration(requireContext()))
        binding.recycler.setSticky(true)

        fetchData()
    }

    private fun populateSections()
    {
        val ytd = ytdResponse
        val summary = summaryResponse
        // With either result missing, the overlay stays in loading and the recycler is left
        // untouched.
        if (ytd == null || summary == null) {
            binding.networkOverlay.setLoading(true)
            return
        }
        else if (ytd.accounts.isEmpty()) {
            binding.networkOverlay.setNoDataMessageText(
                "No year to date information available")
            binding.networkOverlay.setNoData(true)
            return
        }

        // Accounts whose suffixType is none of these three types appear in no section. An empty
        // type still yields a section containing only its header.
        val shares = ytd.accounts.filter {
            it.suffixType == YTDSuffixType.SHARE }
        val loans = ytd.accounts.filter {
            it.suffixType == YTDSuffixType.LOAN }
        val certificates = ytd.accounts.filter {
            it.suffixType == YTDSuffixType.CERTIFICATE }

        // This local extension captures summary, so every row takes its color from the same
        // summary response that was checked above.
        fun YTDSuffix.toSuffixCell(): SuffixCell
        {
            // Default color when the summary defines none for this suffix
            val suffixColor = summary.colorForSuffix(suffix) ?: "#386954"
            return SuffixCell(suffix, description, suffixColor
            = suffixColor, showAccessory = true).also {
                // The source YTDSuffix is kept as the cell's tag alongside the values copied into
                // the cell.
                it.tag = this
            }
        }

        val sections = listOf<CellSection>(
            CellSection(
                PhatHeaderCell("Shares"),
                shares.map { it.toSuffixCell() }
            ),
            CellSection(
                PhatHeaderCell("Loans"),
                loans.map { it.toSuffixCell() }
            ),
            CellSection(
                PhatHeaderCell("Certificates"),
                certificates.map { it.toSuffixCell() }
            )
        )
        binding.recycler.manager.setSections(sections)
        // The saved state is applied only after the sections are set, so the restored state has
        // the new content to apply to.
        binding.recycler.setManagerState(viewModel.savedState)

        // The recycler is made visible only here, after the sections are in place.
        binding.recycler.visibility = View.VISIBLE
    }

    override fun onItemInteraction(
        position: Int,
        section: CellSection,
        cell: TaggedCell
    ): Boolean
    {
        // Only SuffixCell taps navigate. The color string is converted to an Int with
        // Color.parseColor because the detail arguments carry the color as an Int.
        when(cell) {
            is SuffixCell -> {
                navigate(YtdPageDirections.create(
                    cell.suffix,
                    cell.description,
                    Color.parseColor(cell.suffixColor)
                ))
            }
        }
        // Returns false in every case, including after navigating.
        return false
    }

    fun fetchData()
    {
        // Both flows are merged into a Pair. Each success caches the pair and repopulates the
        // list, so a later emission from either store rebuilds every section. Collection runs in
        // viewScope.
        tryCombineLatestSuccess(ytdStore.ytd.getDataFlow(),
            accountSummaryStore.fetchSummary.getDataFlow()) { ytd, summary ->
            Pair(ytd, summary) }.onEachTry (
            onLoading = {
                binding.networkOverlay.setLoading(true)
            },
            onFailure = {
                binding.networkOverlay.setErrorMessageText(
                    "Unable to load year to date information")
                binding.networkOverlay.setError(true)
            },
            onSuccess = { (ytd, summary) ->
                binding.networkOverlay.setLoading(false)
                ytdResponse = ytd
                summaryResponse = summary
                populateSections()
            }
        ).launchIn(viewScope)
    }
}
