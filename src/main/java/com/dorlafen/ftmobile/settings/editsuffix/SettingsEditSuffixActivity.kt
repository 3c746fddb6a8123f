/*
 * Lists the account's share, loan and certificate suffixes in sections, each tinted with its saved
 * customization color, and opens an editor for the one tapped. onResume makes a fresh
 * CompositeDisposable and calls fetchSuffixes, which combines the account summary with the suffix
 * customizations. When both arrive, it stores them and calls buildSections to fill the recycler. A
 * tap reads the pair kept in the cell's tag and starts the customization editor. An OK result from
 * that editor clears the summary store and fetches again, and onPause disposes whatever
 * subscriptions are still running.
 */
package com.dorlafen.ftmobile.settings.editsuffix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.settings.AccountSettingsAPI
import com.dorlafen.ftmobile.networking.stores.settings.model.response.SuffixCustomization
import com.dorlafen.ftmobile.networking.stores.settings.model.response.SuffixCustomizationResponse
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryStore
import com.dorlafen.ftmobile.networking.stores.summary.model.CertData
import com.dorlafen.ftmobile.networking.stores.summary.model.LoanData
import com.dorlafen.ftmobile.networking.stores.summary.model.ShareData
import com.dorlafen.ftmobile.networking.stores.summary.model.SummaryData
import com.dorlafen.ftmobile.networking.stores.summary.model.response.SummaryResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.networking.tryData.tryCombineLatestSuccess
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ThreeLineMRCell
import com.dorlafen.ftmobile.neorecycler.cells.header.PhatHeaderCell
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class SettingsEditSuffixActivity : BaseActivity(), TortanixNeoRecyclerView.OnInteractionListener {

    companion object Launcher {
        /**
         * Builds an explicit intent for this screen with no extras, since the apply block sets
         * nothing.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SettingsEditSuffixActivity::class.java).apply {

            }
        }
    }

    //region Variables
    private lateinit var binding: FragmentGenericRecyclerBinding

    /**
     * Created in onResume and disposed in onPause, so fetch subscriptions live only while the
     * screen is resumed.
     */
    private lateinit var disposable: CompositeDisposable

    /**
     * Both responses are assigned only in fetchSuffixes' onSuccess. buildSections reads them, so
     * calling it before a successful fetch throws UninitializedPropertyAccessException.
     */
    private lateinit var summaryResponse: SummaryResponse
    private lateinit var suffixCustomizationResponse: SuffixCustomizationResponse

    /**
     * Koin resolves these lazily, on first access.
     */
    private val settingsApi: AccountSettingsAPI by inject()
    private val summaryStore: AccountSummaryStore by inject()
    //endregion

    //region Setup
    private fun fetchSuffixes() {
        // The combiner packs both results into a Pair, so onSuccess reads the summary as first and
        // the customizations as second. The loading overlay is switched on while loading, switched
        // off on success, and set to show the failure's message on error.
        Observables.tryCombineLatestSuccess(
            summaryStore.fetchSummary.getData(),
            APICall { settingsApi.fetchSuffixCustomizations() }.execute()
        ) { summary, customization -> Pair(summary, customization) }
            .trySubscribe(
                onLoading = {
                    binding.networkOverlay.loading = true
                }, onSuccess = {
                    binding.networkOverlay.loading = false
                    summaryResponse = it.first
                    suffixCustomizationResponse = it.second
                    buildSections()
                }, onFailure = {
                    binding.networkOverlay.errorMessageText = it.message
                    binding.networkOverlay.error = true
                }
            ).addTo(disposable)
    }

    /**
     * Adds up to three sections in a fixed order: Shares, Loans, Certificates. Any type whose list
     * is empty gets no section and no header. The three blocks differ only in which list they
     * read.
     */
    private fun buildSections() {
        val sections = mutableListOf<CellSection>()

        if (summaryResponse.shares.isNotEmpty()) {
            val sectionCells = summaryResponse.shares.map { shareData ->
                val title = "${shareData.suffix} - ${shareData.description}"
                // The first customization with an equal suffix wins. If there is no match, or the
                // match's color is null, the item's own suffixColor is used. For example, a
                // customization color "FF0000" gives "#FF0000", and with no match a suffixColor of
                // "00AA00" gives "#00AA00".
                val colorHex =
                    "#${suffixCustomizationResponse.suffixes.firstOrNull { it.suffix == shareData.suffix }?.color ?: shareData.suffixColor}"
                // The title joins suffix and description, so suffix "01" with description
                // "Savings" shows "01 - Savings".
                val threeLineMRCell = ThreeLineMRCell(line1 = title, highlightBarColor = colorHex)
                // The tag carries the item and its customization to onItemInteraction. A share
                // suffix without a customization entry gets an empty one.
                threeLineMRCell.tag = (
                    Pair(
                        shareData,
                        suffixCustomizationResponse.suffixes.firstOrNull { it.suffix == shareData.suffix }
                            ?: SuffixCustomization(shareData.suffix, color = null)
                    )
                )
                threeLineMRCell
            }
            sections.add(CellSection(PhatHeaderCell("Shares"), sectionCells))
        }

        if (summaryResponse.loans.isNotEmpty()) {
            val sectionCells = summaryResponse.loans.map { loanData ->
                val title = "${loanData.suffix} - ${loanData.description}"
                // Same color lookup and fallback as for shares, using the loan's suffix.
                val colorHex =
                    "#${suffixCustomizationResponse.suffixes.firstOrNull { it.suffix == loanData.suffix }?.color ?: loanData.suffixColor}"
                val threeLineMRCell = ThreeLineMRCell(line1 = title, highlightBarColor = colorHex)
                // Same rule as shares: a loan suffix without a customization entry gets an empty one.
                threeLineMRCell.tag = (
                    Pair(
                        loanData,
                        suffixCustomizationResponse.suffixes.firstOrNull { it.suffix == loanData.suffix }
                            ?: SuffixCustomization(loanData.suffix, color = null)
                    )
                )
                threeLineMRCell
            }
            sections.add(CellSection(PhatHeaderCell("Loans"), sectionCells))
        }

        if (summaryResponse.certs.isNotEmpty()) {
            val sectionCells = summaryResponse.certs.map { certData ->
                val title = "${certData.suffix} - ${certData.description}"
                // Same color lookup and fallback as for shares, using the certificate's suffix.
                val colorHex =
                    "#${suffixCustomizationResponse.suffixes.firstOrNull { it.suffix == certData.suffix }?.color ?: certData.suffixColor}"
                val threeLineMRCell = ThreeLineMRCell(line1 = title, highlightBarColor = colorHex)
                // Same rule as shares: a certificate suffix without a customization entry gets an
                // empty one.
                threeLineMRCell.tag = (
                    Pair(
                        certData,
                        suffixCustomizationResponse.suffixes.firstOrNull { it.suffix == certData.suffix }
                            ?: SuffixCustomization(certData.suffix, color = null)
                    )
                )
                threeLineMRCell
            }
            sections.add(CellSection(PhatHeaderCell("Certificates"), sectionCells))
        }

        // Replaces the recycler's sections in one call. If all three lists are empty, an empty
        // list is passed.
        binding.recycler.manager.setSections(sections)
    }

    override fun onItemInteraction(
        position: Int,
        section: CellSection,
        cell: TaggedCell
    ): Boolean {
        // The generic cast is unchecked at runtime. It relies on every tapped cell carrying the
        // Pair that buildSections put in its tag, with share, loan or cert data as SummaryData.
        val tag = cell.tag as Pair<SummaryData, SuffixCustomization>

        // Request code 20000 must match the check in onActivityResult, or an edited suffix would
        // not trigger a reload.
        startActivityForResult(
            SettingsEditSuffixCustomizationActivity.createIntent(this, tag.first, tag.second),
            20000
        )

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both conditions are needed, so cancelled edits and results from other requests leave the
        // list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 20000) {
            // Clears the summary store before fetchSuffixes reads fetchSummary again, so the new
            // sections are built from the reload.
            summaryStore.clear()
            fetchSuffixes()
        }
    }
    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created here, before any fetch, because fetchSuffixes and buildSections
        // write to its overlay and recycler.
        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTitle("Edit Suffix")
        setHomeUpEnabled(true)
    }

    override fun onPause() {
        super.onPause()

        // A disposed CompositeDisposable stays disposed, so onResume must create a new one before
        // the next fetch.
        disposable.dispose()
    }

    override fun onResume() {
        super.onResume()

        // Recreated on every resume, and each resume also starts a new fetch, so returning to the
        // screen reloads the list.
        disposable = CompositeDisposable()
        fetchSuffixes()
    }

    override fun onStart() {
        super.onStart()

        // Routes cell taps to onItemInteraction.
        binding.recycler.onInteractionListener = this
    }
    //endregion
}
