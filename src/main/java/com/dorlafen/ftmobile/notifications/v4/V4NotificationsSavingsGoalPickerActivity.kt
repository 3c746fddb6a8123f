/*
 * Lists the savings-goal suffixes from the v4 notification settings that are not yet enabled and
 * that match a share in the account summary, then returns the tapped one to the caller. Each
 * onResume builds a fresh CompositeDisposable and reloads both sources, and onPause clears it,
 * which ends the subscription. Once both loads succeed, the results are stored and turned into
 * cells, each tagged with its SavingsGoalSuffix. A tap reads that tag, puts the suffix in the
 * RESULT_SUFFIX extra with RESULT_OK, and finishes the activity.
 */
package com.dorlafen.ftmobile.notifications.v4

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationStore
import com.dorlafen.ftmobile.networking.stores.notifications.model.v4.NotificationSettingsV4
import com.dorlafen.ftmobile.networking.stores.notifications.model.v4.SavingsGoalSuffix
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryStore
import com.dorlafen.ftmobile.networking.stores.summary.model.response.SummaryResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.networking.tryData.tryCombineLatestSuccess
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ThreeLineMRCell
import com.tortanix.android.utils.FormatUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class V4NotificationsSavingsGoalPickerActivity : BaseActivity(), TortanixNeoRecyclerView.OnInteractionListener {

    private val summaryStore: AccountSummaryStore by inject()
    private val notificationStore: NotificationStore by inject()

    /**
     * Initialized in onResume, which runs before onPause, so the clear in onPause never reaches an
     * uninitialized field.
     */
    private lateinit var disposable: CompositeDisposable

    private lateinit var binding: FragmentGenericRecyclerBinding

    /**
     * Set only by a successful load, just before buildSavingsGoalCells reads them.
     */
    private lateinit var summaryInfo: SummaryResponse
    private lateinit var notificationInfo: NotificationSettingsV4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = "Select a Suffix"

        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setHomeUpEnabled(true)
    }

    override fun onPause() {
        super.onPause()
        disposable.clear()
    }

    override fun onResume() {
        super.onResume()
        binding.recycler.setOnInteractionListener(this)
        disposable = CompositeDisposable()
        loadData()
    }

    private fun loadData() {
        // While loading, the overlay shows its spinner. On failure it shows the error state and
        // message, and the recycler keeps whatever cells it already had.
        Observables.tryCombineLatestSuccess(
            summaryStore.fetchSummary.getData(),
            notificationStore.notificationInquiryV4.getData()
        ) { summary, notification ->
            Pair(summary, notification)
        }.trySubscribe(
            onLoading = { binding.networkOverlay.setLoading(true) },
            onSuccess = {
                binding.networkOverlay.setLoading(false)
                summaryInfo = it.first
                notificationInfo = it.second
                buildSavingsGoalCells()
            },
            onFailure = {
                binding.networkOverlay.setError(true)
                binding.networkOverlay.setErrorMessageText(it.message)
            }
        ).addTo(disposable)
    }

    private fun buildSavingsGoalCells() {
        val cells = mutableListOf<TaggedCell>()

        // Enabled goals are dropped, and a suffix with no share of the same suffix in the summary
        // is skipped without notice, so the list can be shorter than savingsGoals or empty.
        notificationInfo.savingsGoals
            .filter { !it.enabled }
            .forEach { suffix ->
                summaryInfo.shares
                    .find { it.suffix == suffix.savingsGoalSuffix }
                    ?.also { shares ->
                        cells.add(
                            ThreeLineMRCell(
                                "${shares.suffix} - ${shares.description}",
                                "Balance: ${FormatUtils.formatBigDecimal(shares.balance)}",
                                "Available: ${FormatUtils.formatBigDecimal(shares.availableBalance)}",
                                true,
                                shares.suffixColorAsHexString
                            ).apply { tag = suffix }
                        )
                    }
            }

        // Runs on every successful emission and builds the list from scratch from the latest pair.
        binding.recycler.manager.setCells(cells)
    }

    override fun onItemInteraction(
        position: Int,
        section: CellSection,
        cell: TaggedCell
    ): Boolean {
        val intent = Intent()
        // The cast holds because every cell built above carries its SavingsGoalSuffix as its tag.
        // The extra holds that object's savingsGoalSuffix value.
        intent.putExtra("RESULT_SUFFIX", (cell.tag as SavingsGoalSuffix).savingsGoalSuffix)
        setResult(RESULT_OK, intent)
        finish()
        return false
    }

    companion object {
        /**
         * Explicit intent with no extras, since the picker reads nothing from its intent. The
         * chosen suffix comes back only through the result set on tap.
         */
        fun createIntent(context: Context) =
            Intent(context, V4NotificationsSavingsGoalPickerActivity::class.java)
    }
}
