/*
 * Shows the list of outstanding items. On start it loads the items from the NSF store, and only if
 * that list is non-empty does it fetch the account summary. It then builds one three-line cell per
 * item, using the summary for each cell's label and highlight colour. The loading overlay stays on
 * until the summary arrives, and an empty list or either failure is shown on the overlay instead.
 * Both subscriptions join a disposable made in onStart and disposed in onStop, and tapping a cell
 * opens a detail screen built from the item stored in the cell's tag.
 */
package com.dorlafen.ftmobile.outstandingitems

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dorlafen.ftmobile.activities.GenericDetailActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.model.DetailRowInfo
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ThreeLineMRCell
import com.dorlafen.ftmobile.networking.stores.nsf.OutstandingItem
import com.dorlafen.ftmobile.networking.stores.nsf.OutstandingNSFStore
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryStore
import com.dorlafen.ftmobile.networking.stores.summary.model.response.SummaryResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.utils.FormatUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class OutstandingItemsFragment : Fragment(), TortanixNeoRecyclerView.OnInteractionListener {

    private var _binding: FragmentGenericRecyclerBinding? = null
    /**
     * Throws if read outside the span between onCreateView and onDestroyView, when _binding is
     * null.
     */
    private val binding get() = _binding!!

    /**
     * Recreated in every onStart, because onStop disposes it and a disposed composite would
     * dispose anything added to it afterwards.
     */
    private lateinit var disposable: CompositeDisposable

    /**
     * Assigned only when the store returns a non-empty list, and always before the summary request
     * that leads to buildCells.
     */
    private lateinit var outstandingItems: List<OutstandingItem>

    private val outstandingNsfStore: OutstandingNSFStore by inject()

    private val accountSummaryStore: AccountSummaryStore by inject()

    /**
     * Assigned in the summary success callback just before buildCells reads it.
     */
    private lateinit var summary: SummaryResponse

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title =
            AppI18n.translate("outstandingItems.title")

        _binding = FragmentGenericRecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy so the fragment does not keep it alive after the view is
        // destroyed.
        _binding = null
    }

    override fun onStop() {
        super.onStop()
        // Ends both the item and summary subscriptions, so no callback touches the binding while
        // the fragment is stopped.
        disposable.dispose()
    }

    override fun onStart() {
        super.onStart()
        disposable = CompositeDisposable()

        outstandingNsfStore.outstandingNSF.getData().trySubscribe(
            onLoading = {
                binding.networkOverlay.setLoading(true)
            },
            onSuccess = { dataList ->
                if (dataList.isEmpty()) {
                    binding.networkOverlay.setLoading(false)
                    binding.networkOverlay.setNoDataMessageText("You currently do not have any Outstanding Items")
                    binding.networkOverlay.setNoData(true)
                } else {
                    // Must be stored before subscribeToSummary, since its success path calls
                    // buildCells, which maps this list.
                    outstandingItems = dataList
                    subscribeToSummary()
                }
            },
            onFailure = { error ->
                binding.networkOverlay.setError(true)
                binding.networkOverlay.setErrorMessageText(error.message)
            }
        ).addTo(disposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recycler.setOnInteractionListener(this)
    }

    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean {
        // The tag is set to the item in buildCells, so this cast holds for every cell that list
        // creates.
        val item = cell.tag as OutstandingItem

        val details = listOf(
            DetailRowInfo("Suffix", item.suffix),
            DetailRowInfo("Draft Amount", FormatUtils.formatBigDecimal(item.draftAmount)),
            DetailRowInfo("Draft Number", item.draftNum),
            DetailRowInfo("Trace Number", item.traceNum),
        )

        // The detail title reuses the cell's first line, such as "S1 - Checking" for suffix S1
        // with that description.
        val intent = GenericDetailActivity.createIntent(requireContext(), ((cell as ThreeLineMRCell).line1), details)

        startActivity(intent)

        return false
    }

    private fun subscribeToSummary() {
        // Loading is switched off here rather than after the item request, so the overlay covers
        // both requests; a failure shows a fixed message instead of the error text.
        accountSummaryStore.fetchSummary.getData().trySubscribe(
            onLoading = {},
            onSuccess = {
                summary = it
                binding.networkOverlay.setLoading(false)
                buildCells()
            },
            onFailure = { error ->
                binding.networkOverlay.setError(true)
                binding.networkOverlay.setErrorMessageText("Error loading Outstanding Items")
            }
        ).addTo(disposable)
    }

    private fun buildCells() {
        // One cell per item, in the store's order; an item whose suffix is not in the summary
        // shows its bare suffix.
        val cells = outstandingItems.map { item ->
            val suffix = summary.summaryDataFromSuffix(item.suffix)

            // If summaryDataFromSuffix returns null, the label falls back to item.suffix, while
            // the colour is still looked up by suffix.
            val cell = ThreeLineMRCell(
                suffix?.let { "${it.suffix} - ${it.description}" } ?: item.suffix,
                FormatUtils.formatBigDecimal(item.draftAmount),
                highlightBarColor = summary.colorForSuffix(item.suffix)
            )

            cell.tag = item

            cell
        }

        // Replaces the recycler's cells with the newly built list.
        binding.recycler.manager.setCells(cells)
    }
}
