/*
 * Shows the user's savings-goal notification settings as a tappable list and lets them add, edit
 * or remove goals through a picker screen and an edit screen. On every resume it subscribes to the
 * account summary and the V4 notification settings together, keeps both results, and builds one
 * cell per enabled goal, plus an add row when at least one goal is disabled. The subscription
 * lives in a composite disposable created in onResume and disposed in onPause. Results from the
 * picker open the edit screen. Results from the edit screen flip the matching goal's enabled flag
 * or amount on the loaded settings object and redraw the list. Nothing in this file sends those
 * changes back to a store.
 */
package com.dorlafen.ftmobile.notifications.v4

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.neorecycler.TortanixNeoRecyclerView
import com.dorlafen.ftmobile.neorecycler.cell.MRSection as CellSection
import com.dorlafen.ftmobile.neorecycler.cell.TaggedCell
import com.dorlafen.ftmobile.neorecycler.cell.widgets.ThreeLineMRCell
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationStore
import com.dorlafen.ftmobile.networking.stores.notifications.model.v4.NotificationSettingsV4
import com.dorlafen.ftmobile.networking.stores.notifications.model.v4.SavingsGoalSuffix
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryStore
import com.dorlafen.ftmobile.networking.stores.summary.model.response.SummaryResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.networking.tryData.tryCombineLatestSuccess
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.utils.FormatUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.getKoin
import java.math.BigDecimal

class V4NotificationsSavingsGoalActivity : BaseActivity(),
    TortanixNeoRecyclerView.OnInteractionListener {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, V4NotificationsSavingsGoalActivity::class.java)
        }
    }

    /**
     * Both stores are resolved from Koin on first access, under a lock, and reused after that.
     */
    private val accountSummaryLazy = lazy<AccountSummaryStore>(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(AccountSummaryStore::class, null, null)
    }

    private val notificationStoreLazy = lazy<NotificationStore>(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(NotificationStore::class, null, null)
    }

    private lateinit var binding : FragmentGenericRecyclerBinding

    /**
     * A disposed CompositeDisposable immediately disposes anything added to it later, so onResume
     * must build a fresh one before loadData adds the new subscription.
     */
    private lateinit var disposable : CompositeDisposable

    /**
     * Set only when the combined request succeeds. onActivityResult checks isInitialized on this
     * and summaryInfo before touching either.
     */
    private lateinit var notificationInfo : NotificationSettingsV4

    private lateinit var summaryInfo : SummaryResponse

    private val notificationStore : NotificationStore
        get() {
            return notificationStoreLazy.value
        }

    private val accountSummary : AccountSummaryStore
        get() {
            return accountSummaryLazy.value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Savings Goals"
        val binding = FragmentGenericRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        this.binding = binding
        setHomeUpEnabled(true)
    }

    override fun onPause() {
        super.onPause()
        // Stops the pending fetch so its callbacks don't update the view while the activity is
        // paused.
        disposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        binding.recycler.setOnInteractionListener(this)

        disposable = CompositeDisposable()

        loadData()
    }

    /**
     * Marks only the first goal whose suffix equals the given one. With no match nothing changes,
     * and a null suffix matches only goals whose suffix is also null.
     */
    private fun disableSavingsGoal(suffix: String?) {
        val sgs = notificationInfo.savingsGoals.filter { it.savingsGoalSuffix == suffix }
        if (sgs.isNotEmpty()) {
            sgs[0].enabled = false
        }
    }

    private fun loadData() {
        // Pairs the summary with the notification settings so updateView gets both at once.
        val request = Observables.tryCombineLatestSuccess(
            accountSummary.fetchSummary.getData(),
            notificationStore.notificationInquiryV4.getData()
        ) { one: SummaryResponse, two: NotificationSettingsV4 ->
            Pair(one, two)
        }

        val startTask = {
            binding.networkOverlay.setLoading(true)
        }

        val setError = { error: TortanixError ->
            binding.networkOverlay.setLoading(false)
            binding.networkOverlay.setError(true)

            binding.networkOverlay.setErrorMessageText(error.message)
        }

        val updateView = { tuple: Pair<SummaryResponse, NotificationSettingsV4> ->
            binding.networkOverlay.setLoading(false)

            summaryInfo = tuple.first
            notificationInfo = tuple.second

            populateList()
        }

        // The three lambdas drive the network overlay: loading is shown at start, cleared with the
        // data stored on success, and replaced by the error message on failure.
        val disposable = request.trySubscribe(startTask, updateView, setError)
        disposable.addTo(this.disposable)
    }

    private fun populateList() {
        val cells = ArrayList<TaggedCell>()

        // The add row appears when the enabled count differs from the total. For example, with 3
        // goals of which 2 are enabled, 2 != 3 and the row is added. With every goal enabled, or
        // with no goals, it is left out.
        if (notificationInfo.savingsGoals.filter { it.enabled }.size != notificationInfo.savingsGoals.size) {
            cells.add(
                ThreeLineMRCell(
                    "Add a Savings Goal",
                    "",
                    "",
                    true,
                    null,
                    R.drawable.fa_plus
                ).apply {
                    // onItemInteraction matches this exact string to open the picker.
                    tag = "ADD"
                }
            )
        }

        // Each enabled goal is looked up in the summary's shares by suffix. A goal with no
        // matching share is disabled in place and gets no cell.
        notificationInfo.savingsGoals.filter { it.enabled }.forEach { sgs ->
            val summarySG = summaryInfo.shares.firstOrNull { it.suffix == sgs.savingsGoalSuffix }
            if (summarySG == null) {
                sgs.enabled = false
                return@forEach
            }

            cells.add(
                ThreeLineMRCell(
                    "${summarySG.suffix} - ${summarySG.description}",
                    "Savings Goal: ${FormatUtils.formatBigDecimal(sgs.savingsGoal)}",
                    "",
                    true,
                    summarySG.suffixColorAsHexString
                ).apply {
                    // The cell carries the goal object itself, so a tap can hand it straight to
                    // openEditScreen.
                    tag = sgs
                }
            )
        }

        binding.recycler.manager.setCells(cells)
    }

    private fun openGoalPicker() {
        val pickerIntent = V4NotificationsSavingsGoalPickerActivity.createIntent(this)
        // onActivityResult matches request code 513 to recognise the picker's result.
        startActivityForResult(pickerIntent, 513)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are ignored until both responses have loaded, because the handlers below read
        // notificationInfo and summaryInfo.
        if (!::notificationInfo.isInitialized || !::summaryInfo.isInitialized) return
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 513) {
                // The picker returns a suffix. The matching goal opens in create mode, and the
                // early return skips the list rebuild because nothing has changed yet.
                val suffix = data.getStringExtra("RESULT_SUFFIX")
                val sgs = notificationInfo.savingsGoals.firstOrNull { it.savingsGoalSuffix == suffix }
                if (sgs != null) {
                    openEditScreen(sgs, SavingsGoalPickerMode.SAVINGS_GOAL_CREATE)
                }
                return
            } else if (requestCode == 326) {
                val suffix = data.getStringExtra(V4NotificationsSavingsGoalEditActivity.resultSuffixKey)
                // The amount is read as a serializable extra, and the safe cast yields null if it
                // is missing or of another type.
                val amount = data.getSerializableExtra(V4NotificationsSavingsGoalEditActivity.resultAmountKey) as? BigDecimal
                val remove = data.getBooleanExtra(V4NotificationsSavingsGoalEditActivity.resultDeleteKey, false)

                if (remove) {
                    disableSavingsGoal(suffix)
                } else {
                    enableSavingsGoal(suffix, amount!!)
                }

                // Redraws from the updated in-memory goals, so a removed goal disappears and the
                // add row can reappear.
                populateList()
            }
        }
    }

    /**
     * Updates the flag and amount on the first goal with the same suffix. With no match, both safe
     * calls do nothing.
     */
    private fun enableSavingsGoal(suffix: String?, amount: BigDecimal) {
        val sgs = notificationInfo.savingsGoals.firstOrNull { it.savingsGoalSuffix == suffix }
        sgs?.enabled = true

        sgs?.savingsGoal = amount
    }

    // Only goals whose share is present in the account summary can be edited
    private fun openEditScreen(sgs: SavingsGoalSuffix, mode: SavingsGoalPickerMode) {
        // The share found here is used only as a presence check.
        val summarySG = summaryInfo.shares.firstOrNull { it.suffix == sgs.savingsGoalSuffix } ?: return
        val editIntent = V4NotificationsSavingsGoalEditActivity.createIntent(this, sgs, mode)
        // onActivityResult matches request code 326 to read the edit screen's suffix, amount and
        // delete flag.
        startActivityForResult(editIntent, 326)
    }

    override fun onItemInteraction(position: Int, section: CellSection, cell: TaggedCell): Boolean {
        // Goal-tagged cells open in edit mode and the "ADD" cell opens the picker. Cells with any
        // other tag do nothing.
        if (cell.tag is SavingsGoalSuffix) {
            val sgs = cell.tag as SavingsGoalSuffix
            openEditScreen(sgs, SavingsGoalPickerMode.SAVINGS_GOAL_EDIT)
        } else if (cell.tag == "ADD") {
            openGoalPicker()
        }
        return false
    }
}
