/*
 * Shows a user's holds, pledges and pending ACH entries as a sectioned list, and opens a detail
 * screen when an entry is tapped. Each time the fragment resumes, it collects the holds store
 * flow. A successful result with any entries is saved into the three lateinit lists, and only then
 * is the account summary fetched. A successful summary is saved and used to colour the suffix of
 * each row when the sections are built. This order is required because buildSections reads all
 * four lateinit fields, and reading any of them before it is assigned throws.
 */
package com.tortanix.android.ui.ach

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.dorlafen.ftmobile.activities.GenericDetailActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.model.DetailRowInfo
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cells.header.ThinHeaderCell
import com.dorlafen.ftmobile.neorecycler.divider.DividerItemDecoration
import com.dorlafen.ftmobile.neorecycler.suffix.SuffixCell
import com.dorlafen.ftmobile.networking.stores.holds.HoldData
import com.dorlafen.ftmobile.networking.stores.holds.HoldsPledgesACHStore
import com.dorlafen.ftmobile.networking.stores.holds.PendingACHData
import com.dorlafen.ftmobile.networking.stores.holds.PledgeData
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryStore
import com.dorlafen.ftmobile.networking.stores.summary.model.response.SummaryResponse
import com.dorlafen.ftmobile.networking.tryData.onEachTry
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.utils.FormatUtils
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.viewScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import org.koin.android.ext.android.inject

class HoldsPledgesAchFragment :
    MFragment<FragmentGenericRecyclerBinding>(), TortanixNeoRecyclerView.OnInteractionListener {
    // Data
    private val holdsPledgesStore by inject<HoldsPledgesACHStore>()
    private val accountSummaryStore by inject<AccountSummaryStore>()

    /**
     * Assigned only in the holds success branch, and only when at least one of the three lists is
     * non-empty, so buildSections must not run before that branch has run.
     */
    private lateinit var holds: List<HoldData>
    private lateinit var pledges: List<PledgeData>
    private lateinit var pendingACH: List<PendingACHData>

    /**
     * Assigned only when the summary fetch succeeds; buildSections calls colorForSuffix on it for
     * every row.
     */
    private lateinit var summary: SummaryResponse

    /**
     * The running collections are kept so each can be cancelled before it is restarted, leaving at
     * most one collector of each flow alive in viewScope.
     */
    private var holdsJob: Job? = null
    private var summaryJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set Actionbar title
        (activity as AppCompatActivity).supportActionBar?.apply {
            // The title goes on the host activity's action bar. The cast throws if the host is not
            // an AppCompatActivity, and nothing is set when that activity has no support action
            // bar.
            title = "holdsPledgesACH.page-title".translate()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun createBinding(inflater: LayoutInflater) =
        FragmentGenericRecyclerBinding.inflate(inflater)

    override fun onResume() {
        super.onResume()

        // onResume runs every time the fragment comes back to the foreground. Without this cancel,
        // each return would add another collector that rebuilds the list on every emission.
        holdsJob?.cancel()
        holdsJob = holdsPledgesStore.holdsPledgesACH.getDataFlow().onEachTry(
            onLoading = {
                binding.networkOverlay.setLoading(true)
            },
            onFailure = { error ->
                binding.networkOverlay.errorMessageText = error.message
                binding.networkOverlay.setError(true)
            },
            onSuccess = {
                if (it.holds.isEmpty() && it.pendingACH.isEmpty() && it.pledges.isEmpty()) {
                    // When all three lists are empty, the summary is never fetched and no sections
                    // are built, so the lists keep whatever values they had before, or stay
                    // unassigned.
                    binding.networkOverlay.noDataMessageText =
                        "You currently do not have any holds, pledges, or pending ACH"
                    binding.networkOverlay.setNoData(true)
                } else {
                    // All three lists are stored before loadAccountSummary, because its success
                    // path calls buildSections, which reads them.
                    holds = it.holds
                    pledges = it.pledges
                    pendingACH = it.pendingACH

                    loadAccountSummary()
                }
            }
        ).launchIn(viewScope)
    }

    private fun loadAccountSummary() {
        // Every successful holds emission with entries restarts the summary fetch, so only the
        // newest summary collection can trigger a rebuild.
        summaryJob?.cancel()
        // A summary failure replaces the message with one fixed text. The loading state turned on
        // in onResume is turned off only in this success branch.
        summaryJob = accountSummaryStore.fetchSummary.getDataFlow().onEachTry(
            onFailure = {
                binding.networkOverlay.errorMessageText =
                    "Error loading Holds, Pledges, and Pending ACH"
                binding.networkOverlay.setError(true)
            },
            onSuccess = {
                binding.networkOverlay.setLoading(false)
                summary = it

                buildSections()
            }
        ).launchIn(viewScope)
    }

    /**
     * Builds up to three sections, always in the order Holds, Pledges, Pending ACH, and skips any
     * list that is empty. setSections then replaces the whole recycler content with them.
     */
    private fun buildSections() {
        val sections = mutableListOf<CellSection>()

        if (holds.isNotEmpty()) {
            val cells = holds.map {
                // The subtitle is the formatted amount, " held on ", and the formatted hold date.
                // With a location "Main", it becomes "Main - <amount> held on <date>".
                var text =
                    FormatUtils.formatBigDecimal(it.amount) + " held on " + FormatUtils.formatLocalDate(
                        it.initialHoldDate
                    )
                // A blank location, meaning empty or whitespace only, adds no prefix, so no row
                // starts with a bare " - ".
                if (!it.location.isBlank()) {
                    text = it.location + " - " + text
                }
                // The suffix colour comes from the account summary. When colorForSuffix returns
                // null, the branding tint is used instead.
                val cell = SuffixCell(
                    it.suffix,
                    it.reason,
                    text,
                    suffixColor = summary.colorForSuffix(it.suffix)
                        ?: Configuration.branding.tintHex,
                    showAccessory = true
                )
                // The model object is kept on the cell so onItemInteraction can tell the three row
                // kinds apart by type and build the matching detail rows.
                cell.tag = it
                cell
            }

            val header = ThinHeaderCell("Holds")
            val section = CellSection(header, cells)
            sections.add(section)
        }

        if (pledges.isNotEmpty()) {
            // Each pledge row shows the loan number as its title and only the current amount as
            // its subtitle.
            val cells = pledges.map {
                val cell = SuffixCell(
                    it.suffix,
                    "Loan: ${it.loanNumber}",
                    FormatUtils.formatBigDecimal(it.currentAmount),
                    suffixColor = summary.colorForSuffix(it.suffix)
                        ?: Configuration.branding.tintHex,
                    showAccessory = true
                )
                cell.tag = it
                cell
            }
            val header = ThinHeaderCell("Pledges")
            val section = CellSection(header, cells)
            sections.add(section)
        }

        if (pendingACH.isNotEmpty()) {
            // Each pending ACH row shows the company name as its title, and the amount with its
            // effective date as its subtitle.
            val cells = pendingACH.map {
                val cell = SuffixCell(
                    it.suffix,
                    it.companyName,
                    FormatUtils.formatBigDecimal(it.amount) + " effective on " + FormatUtils.formatLocalDate(
                        it.effectiveDate
                    ),
                    suffixColor = summary.colorForSuffix(it.suffix)
                        ?: Configuration.branding.tintHex,
                    showAccessory = true
                )
                cell.tag = it
                cell
            }
            val header = ThinHeaderCell("Pending ACH")
            val section = CellSection(header, cells)
            sections.add(section)
        }

        binding.recycler.manager.setSections(sections)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This fragment receives row taps through onItemInteraction. Rows get divider decoration,
        // and sticky is turned on for the recycler.
        binding.recycler.setOnInteractionListener(this)
        binding.recycler.decorator = DividerItemDecoration(requireContext())
        binding.recycler.sticky = true
    }

    /**
     * Chooses the detail screen by the runtime type of the cell's tag. Every branch opens
     * GenericDetailActivity with the title "suffix - suffixDescription" and an ordered list of
     * label/value rows. The handler returns false in every case.
     */
    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean {
        val intent = when (val tag = cell.tag) {
            is HoldData -> {
                val item = tag

                // Rows for a hold appear in this order: suffix, description, amount, then location
                // if present, then hold date and reason.
                val rows = mutableListOf<DetailRowInfo>(
                    DetailRowInfo("Suffix", item.suffix),
                    DetailRowInfo("Suffix Description", item.suffixDescription),
                    DetailRowInfo(
                        "accountHolds.holds.amount".translate(),
                        FormatUtils.formatBigDecimal(item.amount)
                    )
                )
                // The Location row follows the same non-blank rule as the list subtitle, so the
                // detail screen shows a location only when the row did.
                if (!item.location.isBlank()) {
                    rows.add(DetailRowInfo("Location", item.location))
                }
                rows.addAll(
                    listOf(
                        DetailRowInfo(
                            "accountHolds.holds.add_date".translate(),
                            FormatUtils.formatLocalDate(item.initialHoldDate)
                        ),
                        DetailRowInfo("accountHolds.holds.reason".translate(), item.reason)
                    )
                )

                GenericDetailActivity.createIntent(
                    requireContext(),
                    item.suffix + " - " + item.suffixDescription,
                    rows
                )
            }
            is PledgeData -> {
                val item = tag

                // Rows for a pledge are all unconditional: suffix, description, original amount,
                // current amount and loan number.
                val rows = mutableListOf<DetailRowInfo>(
                    DetailRowInfo("Suffix", item.suffix),
                    DetailRowInfo("Suffix Description", item.suffixDescription),
                    DetailRowInfo(
                        "accountPledges.pledges.originalAmount".translate(),
                        FormatUtils.formatBigDecimal(item.originalAmount)
                    ),
                    DetailRowInfo(
                        "accountPledges.pledges.currentAmount".translate(),
                        FormatUtils.formatBigDecimal(item.currentAmount)
                    ),
                    DetailRowInfo(
                        "accountPledges.pledges.loanNumber".translate(),
                        item.loanNumber
                    )
                )
                GenericDetailActivity.createIntent(
                    requireContext(),
                    item.suffix + " - " + item.suffixDescription,
                    rows
                )
            }
            is PendingACHData -> {
                val item = tag

                val rows = mutableListOf<DetailRowInfo>(
                    DetailRowInfo("Suffix", item.suffix),
                    DetailRowInfo("Suffix Description", item.suffixDescription),
                    DetailRowInfo(
                        "pendingACH.ach.amount".translate(),
                        FormatUtils.formatBigDecimal(item.amount)
                    ),
                    DetailRowInfo(
                        "pendingACH.ach.effectiveDate".translate(),
                        FormatUtils.formatLocalDate(item.effectiveDate)
                    )
                )
                // The settlement date is read into a local val so the null check smart-casts it
                // for formatLocalDate.
                val settlementDate = item.settlementDate
                // The settlement row appears only when a date exists. The company name is always
                // appended last, so its position depends on this check.
                if (settlementDate != null) {
                    rows.add(
                        DetailRowInfo(
                            "pendingACH.ach.settlementDate".translate(),
                            FormatUtils.formatLocalDate(settlementDate)
                        )
                    )
                }
                rows.add(
                    DetailRowInfo(
                        "pendingACH.ach.companyName".translate(),
                        item.companyName
                    )
                )

                GenericDetailActivity.createIntent(
                    requireContext(),
                    item.suffix + " - " + item.suffixDescription,
                    rows
                )
            }
            else -> Intent()
        }
        startActivity(intent)
        return false
    }
}
