/*
 * Shows the quick access summary as a sticky list grouped into share, loan and certificate
 * sections. In read-only mode it shows balances and a "Last update" footer. In selectable mode the
 * user marks up to three suffixes, which are saved back into the store and mirrored as dynamic
 * launcher shortcuts. Every build reads the shared `store.impl.quickSummaryData`. The order of
 * steps matters: onCreate reads the mode flag, onCreateView sets the title from it, and
 * onViewCreated builds the list and restores the saved marks. Pull-to-refresh subscriptions live
 * in a CompositeDisposable that is created on resume and disposed on pause.
 */
package com.tortanix.android.ui.quickaccess

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorlafen.ftmobile.binding.GenericRecyclerBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.Shortcuts
import com.dorlafen.ftmobile.networking.stores.quickaccess.QuickAccessStore
import com.dorlafen.ftmobile.networking.stores.quickaccess.model.response.QuickSuffixInfo
import com.dorlafen.ftmobile.networking.stores.summary.model.SuffixType
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.suffix.SuffixCell
import com.dorlafen.ftmobile.neorecycler.suffix.SuffixHeaderCell
import com.dorlafen.ftmobile.neorecycler.divider.DividerItemDecoration
import com.dorlafen.ftmobile.utils.ErrorCodes
import com.tortanix.android.utils.FormatUtils
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.showToast
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class QuickSummaryFragment : MFragment<GenericRecyclerBinding>(),
    TortanixNeoRecyclerView.OnInteractionListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared source of the summary, the selected suffixes, the token state and enrollment state;
     * this fragment both reads and writes `impl.quickSummaryData`.
     */
    private val store: QuickAccessStore by inject()

    /**
     * A disposed CompositeDisposable immediately disposes anything added later, so onResume must
     * create a new one before onRefresh can add to it.
     */
    private lateinit var disposable: CompositeDisposable
    /**
     * Defaults to false, both when there are no arguments and when the key is absent, even though
     * QuickAccessSettingsDirections defaults the flag to true.
     */
    private var selectable: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            selectable = it.getBoolean("isSelectable", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        (activity as AppCompatActivity).supportActionBar?.let {
            // With two suffixes selected the title reads "2 of 3 Selected"; with no summary data
            // it reads "0 of 3 Selected".
            it.title = if (selectable) {
                "${store.impl.quickSummaryData?.selectedSuffixes?.size ?: 0} of 3 Selected"
            } else {
                "Quick Summary"
            }
        }

        setHasOptionsMenu(true)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()

        disposable.dispose()
        // Disposing can drop a pending refresh before its callbacks run, so the spinner is stopped
        // here instead.
        binding.swipeRefresh.isRefreshing = false
    }

    override fun onResume() {
        super.onResume()

        disposable = CompositeDisposable()
    }

    override fun createBinding(inflater: LayoutInflater): GenericRecyclerBinding {
        return GenericRecyclerBinding.inflate(inflater)
    }

    private fun setupRecycler() {
        binding.recycler.apply {
            setDecorator(DividerItemDecoration(requireContext()))
            sticky = true

            // Only selectable lists get taps routed to onItemInteraction; read-only lists ignore
            // interaction.
            if (selectable) {
                setOnInteractionListener(this@QuickSummaryFragment)
            }
        }

        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(requireContext(), R.color.primary_color)
        )

        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(requireContext(), R.color.on_primary_color)
        )
        // A pull reloads the balances through onRefresh.
        binding.swipeRefresh.setOnRefreshListener(this)

        // The footer shows the last update time, so it appears only in read-only mode.
        binding.footer.visibility = if (selectable) {
            View.GONE
        } else {
            View.VISIBLE
        }

        updateFooterText()

        // Cells must exist in the manager before the loop below can restore marks by position.
        buildSections()

        if (selectable) {
            val count = binding.recycler.manager.lastPosition

            // A negative last position means there are no cells, so the restore loop is skipped.
            if (count >= 0) {

                for (i in 0..count) {
                    val cell = binding.recycler.manager.getCell(i)

                    if (cell is SuffixCell) {
                        if (store.impl.quickSummaryData!!.selectedSuffixes.contains(cell.suffix)) {
                            // toggleSelection flips a cell's mark, as onItemInteraction relies
                            // on. Flipping the already selected suffixes restores their marks
                            // after a rebuild.
                            binding.recycler.manager.toggleSelection(i)
                        }
                    }
                }
            }
        }
    }

    /**
     * Selectable cells leave out the balance and show an accessory instead; read-only cells show
     * the formatted balance.
     */
    private fun createCell(suffixInfo: QuickSuffixInfo): SuffixCell {
        return SuffixCell(
            suffix = suffixInfo.suffix,
            description = suffixInfo.description,
            detail1 = if (selectable) null else FormatUtils.formatBigDecimal(suffixInfo.balance),
            suffixColor = suffixInfo.suffixColorAsHexString,
            showAccessory = selectable,
            // setupRecycler and onItemInteraction mark the chosen suffixes, which only selectable cells take
            selectable = selectable
        )
    }

    private fun updateFooterText() {
        // With no summary data the formatter receives null for the timestamp.
        binding.footer.text = "Last update: " + FormatUtils.formatLocalDateTime(store.impl.quickSummaryData?.lastUpdate, "M/d/yy h:mm a")
    }

    /**
     * Sections are always added in the fixed order share, loan, certificate. A type with no
     * suffixes gets no section, and suffixes of any other type are not shown.
     */
    private fun buildSections() {
        val sections = mutableListOf<CellSection>()

        val summary = store.impl.quickSummaryData?.summary

        summary?.suffixes?.let {
            val sharesSet = it.filter { item -> item.type == SuffixType.SHARE }

            if (sharesSet.isNotEmpty()) {
                val header = SuffixHeaderCell(type = SuffixType.SHARE)
                val cells = sharesSet.map { share ->
                    createCell(suffixInfo = share)
                }
                sections.add(CellSection(header, cells))
            }

            val loansSet = it.filter { item -> item.type == SuffixType.LOAN }

            if (loansSet.isNotEmpty()) {
                val header = SuffixHeaderCell(type = SuffixType.LOAN)
                val cells = loansSet.map { share ->
                    createCell(suffixInfo = share)
                }
                sections.add(CellSection(header, cells))
            }

            val certsSet = it.filter { item -> item.type == SuffixType.CERTIFICATE }

            if (certsSet.isNotEmpty()) {
                val header = SuffixHeaderCell(type = SuffixType.CERTIFICATE)
                val cells = certsSet.map { share ->
                    createCell(suffixInfo = share)
                }
                sections.add(CellSection(header, cells))
            }

            // This is inside the let block, so when the summary or its suffix list is null the
            // manager keeps whatever sections it already had.
            binding.recycler.manager.setSections(sections)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecycler()
    }

    override fun onRefresh() {
        // When the token is invalidated or the user is not enrolled, no request is made and only
        // the spinner is stopped.
        if (!store.impl.invalidatedToken && store.impl.isEnrolled) {
            // On success the sections are rebuilt from the store's current summary data and the
            // footer time is refreshed. Every path, success or failure, ends by stopping the
            // spinner.
            store.quickSummary.clearAndGetData().trySubscribe(
                onSuccess = {
                    buildSections()

                    binding.swipeRefresh.isRefreshing = false

                    updateFooterText()
                },
                onFailure = {
                    if (it.code == ErrorCodes.notEnrolledCode) {
                        showToast("${it.message} -- Please ensure you are enrolled in Quick Access to use this feature.")
                    } else {
                        showToast("Failed to refresh data, please try again...")
                    }

                    binding.swipeRefresh.isRefreshing = false
                }
            ).addTo(disposable)
        } else {
            binding.swipeRefresh.isRefreshing = false
        }
    }

    /**
     * Returns false only when there is no summary data. Taps that are refused because the limit is
     * reached still return true.
     */
    override fun onItemInteraction(index: Int, section: CellSection, cell: TaggedCell): Boolean {
        val data = store.impl.quickSummaryData ?: return false

        val mgr = binding.recycler.manager

        if (cell is SuffixCell) {
            // At most three suffixes may be selected; a selected one can always be toggled off
            if (mgr.selectedItemCount < 3 || mgr.isSelected(index)) {
                // This toggles the mark first; the isSelected check below then reads the new state
                // to decide between add and remove.
                mgr.toggleSelection(index)

                if (mgr.isSelected(index)) {
                    data.selectedSuffixes += cell.suffix

                    // Dynamic shortcuts are only touched on API 25 (N_MR1) and above; older
                    // devices still record the selection in the store.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        val shownSuffixSet = data.summary?.suffixes

                        // The balance is looked up in the summary by suffix. If no match is found,
                        // no shortcut is added, but the suffix stays selected.
                        val balance = shownSuffixSet?.firstOrNull {
                            it.suffix == cell.suffix
                        }?.balance

                        if (balance != null) {
                            val shortcutManager = with(Shortcuts) { requireContext().shortcutManager }
                            val newShortCut = QuickAccessShortcuts.createSummaryShortcut(
                                requireContext(),
                                cell.suffix,
                                cell.suffixColor,
                                cell.description,
                                balance
                            )

                            shortcutManager.addDynamicShortcuts(listOf(newShortCut))
                        }
                    }
                } else {
                    data.selectedSuffixes -= cell.suffix

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        // The shortcut id is built from the suffix, so deselecting a suffix
                        // disables the shortcut under that id.
                        val createdShortcutId = "quick_access_summary_${cell.suffix}"
                        QuickAccessShortcuts.disableShortcuts(requireContext(), createdShortcutId)
                    }
                }

                // Writes the updated selection back to the store so later screens and rebuilds see
                // it.
                store.impl.quickSummaryData = data

                (activity as AppCompatActivity).supportActionBar?.run {
                    // The title is recomputed after each accepted tap, for example "1 of 3
                    // Selected" after the first selection.
                    title = if (selectable) {
                        "${store.impl.quickSummaryData?.selectedSuffixes?.size ?: 0} of 3 Selected"
                    } else {
                        "Quick Access Data"
                    }
                }
            }
        }
        return true
    }
}
