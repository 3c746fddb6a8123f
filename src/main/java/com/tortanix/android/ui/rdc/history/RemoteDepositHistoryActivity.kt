/*
 * Shows the user's remote deposit history as a list of pending and past deposits, and opens a
 * details screen when a row is tapped. The deposit store is resolved lazily through Koin. onResume
 * subscribes to its history data unless the history is already loaded, and the result goes to
 * populateList, which builds either the cells or the no-data overlay. Subscriptions are held in a
 * CompositeDisposable that is created in onResume and disposed in onPause.
 */
package com.tortanix.android.ui.rdc.history

import android.content.ComponentCallbacks
import android.os.Bundle
import org.koin.android.ext.android.getKoin
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.networking.stores.deposit.DepositInfoStore
import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositHistoryRecord
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ThreeLineMRCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.TwoLineCell
import com.tortanix.android.utils.FormatUtils

class RemoteDepositHistoryActivity : BaseActivity(), TortanixNeoRecyclerView.OnInteractionListener {
    /**
     * This is created anew in each onResume because a disposed CompositeDisposable also disposes
     * anything added to it later. onResume always runs before onPause, so the lateinit is set by
     * the time it is disposed.
     */
    private lateinit var disposable: io.reactivex.rxjava3.disposables.CompositeDisposable
    /**
     * Written to the bundle in onSaveInstanceState but not restored, because the fetched list is
     * not written to the bundle and a recreated activity must fetch again.
     */
    private var isLoaded: Boolean = false
    private lateinit var binding: FragmentGenericRecyclerBinding
    /**
     * lazy with SYNCHRONIZED runs the factory at most once, and every later read gets the same
     * store.
     */
    private val depositStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED, DepositStoreFactory(this, null, null))

    private fun populateList(list: List<RemoteDepositHistoryRecord>) {
        val cells = ArrayList<TaggedCell>()
        if (list.isNotEmpty()) {
            // The cells come from the store's pendingDeposits and pastDeposits. The list passed in
            // only decides whether cells or the no-data message are shown. Pending rows come
            // first, then past ones.
            for (record in depositStore.pendingDeposits) {
                val cell: TaggedCell = ThreeLineMRCell(
                    FormatUtils.formatLocalDate(record.depositDate),
                    FormatUtils.formatBigDecimal(record.amountEntered),
                    "Pending",
                    true)
                // The record is stored as the cell's tag so that onItemInteraction can read it
                // back when the row is tapped.
                cell.tag = record
                cells.add(cell)
            }

            for (pastDeposit in depositStore.pastDeposits) {
                val cell: TaggedCell = TwoLineCell(
                    FormatUtils.formatLocalDate(pastDeposit.depositDate),
                    FormatUtils.formatBigDecimal(pastDeposit.amountKeyed),
                    true)
                cell.tag = pastDeposit
                cells.add(cell)

            }
            binding.recycler.manager.setCells(cells)
        } else {
            binding.networkOverlay.setNoDataMessageText("You do not have any past remote deposits to review")
            binding.networkOverlay.setNoData(true)
        }
    }

    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean {
        // The cast expects every tapped cell's tag to be a RemoteDepositHistoryRecord. A tag of
        // any other type throws ClassCastException.
        val record = cell.tag as RemoteDepositHistoryRecord
        startActivity(RemoteDepositHistoryDetailsActivity.createIntent(this, record))
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentGenericRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(AppI18n.translate("mobile.rdc.history.title"))
        // A recreated activity holds no list, so the history is always fetched.
        isLoaded = false
        setHomeUpEnabled(true)
    }

    override fun onPause() {
        super.onPause()
        disposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        disposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
        if (!isLoaded) {
            val historyData = depositStore.depositHistory.data
            disposable.add(historyData.trySubscribe(
                { binding.networkOverlay.setLoading(true) },
                {
                // isLoaded is set before the list is filled, so a later resume skips the fetch and
                // keeps the cells already shown.
                isLoaded = true
                populateList(it.depositHistory)
                binding.networkOverlay.setLoading(false) },
                { binding.networkOverlay.setErrorMessageText("Error loading deposit history")
                    binding.networkOverlay.setError(true) }
            ))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isLoaded", isLoaded)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, after onCreate has set binding.
        binding.recycler.setOnInteractionListener(this)
    }

    // Resolves the deposit store from the dependency container on first access.
    private class DepositStoreFactory(
        private val callbacks: ComponentCallbacks,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: (() -> Any?)?) : Function0<DepositInfoStore> {
        /**
         * Koin resolves the store by its class, using the given qualifier and parameters. This
         * activity passes null for both.
         */
        override operator fun invoke(): DepositInfoStore = callbacks.getKoin()
            .get(DepositInfoStore::class, qualifier, parameters as org.koin.core.parameter.ParametersDefinition?)
    }
}
