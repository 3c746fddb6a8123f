/*
 * Lets the user set or remove the alert amount for one savings goal, picked by the account suffix
 * in the launching intent, and hands the choice back as an activity result. onCreate reads the
 * suffix and mode. onResume subscribes to the account summary and the V4 notification settings
 * together. Each successful pair of results fills the goal cell and amount field through
 * populateViews. Save and delete return RESULT_OK with extras under the companion's keys, and the
 * subscription lives only between onResume and onPause.
 */
package com.dorlafen.ftmobile.notifications.v4

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.SavingsGoalEditBinding
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationStore
import com.dorlafen.ftmobile.networking.stores.notifications.model.v4.NotificationSettingsV4
import com.dorlafen.ftmobile.networking.stores.notifications.model.v4.SavingsGoalSuffix
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryStore
import com.dorlafen.ftmobile.networking.stores.summary.model.response.SummaryResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.networking.tryData.tryCombineLatestSuccess
import com.tortanix.android.utils.FormatUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables
import org.koin.android.ext.android.get
import java.math.BigDecimal
import java.math.RoundingMode

class V4NotificationsSavingsGoalEditActivity : BaseActivity() {

    companion object {
        val extraSuffixKey = "EXTRA_SUFFIX"
        val extraModeKey = "EXTRA_MODE"

        val resultDeleteKey = "RESULT_DELETE"
        val resultSuffixKey = "RESULT_SUFFIX"
        val resultAmountKey = "RESULT_AMOUNT"

        /**
         * Only the suffix string and the mode travel as extras, and onCreate requires both.
         */
        fun createIntent(context: Context, goal: SavingsGoalSuffix, editMode: SavingsGoalPickerMode): Intent {
            return Intent(context, V4NotificationsSavingsGoalEditActivity::class.java).apply {
                putExtra(extraSuffixKey, goal.savingsGoalSuffix)
                putExtra(extraModeKey, editMode)
            }
        }
    }

    private val accountSummaryStore: AccountSummaryStore by lazy {
        get<AccountSummaryStore>()
    }
    private val notificationStore: NotificationStore by lazy {
        get<NotificationStore>()
    }

    private lateinit var binding: SavingsGoalEditBinding
    /**
     * Created fresh in each onResume and cleared in onPause, so the data subscription runs only
     * while the screen is in the foreground.
     */
    private lateinit var disposable: CompositeDisposable

    lateinit var suffix: String
    lateinit var mode: SavingsGoalPickerMode

    /**
     * Set only in onSuccess, just before populateViews, which is their only reader.
     */
    private lateinit var summaryInfo: SummaryResponse
    private lateinit var notificationInfo: NotificationSettingsV4

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = "Edit Goal"

        binding = SavingsGoalEditBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        setHomeUpEnabled(true)

        // If either extra is missing, the force-unwrap or the cast throws and the screen never
        // opens.
        suffix = intent.getStringExtra(extraSuffixKey)!!
        mode = intent.getSerializableExtra(extraModeKey) as SavingsGoalPickerMode
    }

    override fun onPause() {
        super.onPause()
        disposable.clear()
    }

    override fun onResume() {
        super.onResume()
        disposable = CompositeDisposable()
        subscribeToData()
    }

    override fun onStart() {
        super.onStart()

        // Every button ends the screen. Cancel finishes without setting a result.
        binding.saveButton.setOnClickListener { returnSavedAmount() }
        binding.cancelButton.setOnClickListener { closeScreen() }
        binding.deleteButton.setOnClickListener { returnDeleteResult() }
    }

    private fun closeScreen() {
        finish()
    }

    private fun returnDeleteResult() {
        // The delete result carries the suffix and a true delete flag but no amount, so the caller
        // must check the flag before reading RESULT_AMOUNT.
        Intent().apply {
            putExtra(resultSuffixKey, suffix)
            putExtra(resultDeleteKey, true)

            setResult(Activity.RESULT_OK, this)

            finish()
        }
    }

    private fun returnSavedAmount() {
        val amount = try {
            // Rounds to cents with banker's rounding: "12.345" becomes 12.34 and "12.355" becomes
            // 12.36. Empty or non-numeric text throws here and nothing is saved.
            BigDecimal(binding.goalAmount.text.toString()).setScale(2, RoundingMode.HALF_EVEN)
        } catch (e: Exception) {
            Toast.makeText(this, "Please enter a valid amount", Toast.LENGTH_LONG).show()
            return
        }

        // The caller gets the scaled BigDecimal under RESULT_AMOUNT and a false delete flag.
        Intent().apply {
            putExtra(resultSuffixKey, suffix)
            putExtra(resultDeleteKey, false)
            putExtra(resultAmountKey, amount)

            setResult(Activity.RESULT_OK, this)

            finish()
        }
    }

    private fun populateViews() {
        // The suffix must match both a configured goal and an account in the summary. If either
        // lookup fails, the screen toasts and finishes without setting a result, so the caller
        // gets RESULT_CANCELED.
        val savingsGoalSuffix = notificationInfo.savingsGoals.firstOrNull { it.savingsGoalSuffix == suffix }
        val accountSummary = summaryInfo.summaryDataFromSuffix(suffix)

        if (savingsGoalSuffix == null || accountSummary == null) {
            Toast.makeText(this, "Error looking up savings goal suffix", Toast.LENGTH_LONG).show()
            finish()
            return
        }

        binding.goalCell.line1Text = "$suffix - ${accountSummary.description}"
        binding.goalCell.line2Text = "Balance: ${FormatUtils.formatBigDecimal(accountSummary.balance)}"
        binding.goalCell.line3Text = "Available: ${FormatUtils.formatBigDecimal(accountSummary.availableBalance)}"
        binding.goalCell.highlightBarColor = Color.parseColor(accountSummary.suffixColorAsHexString)

        // This runs on every successful emission, so a later emission replaces any amount the user
        // has typed.
        binding.goalAmount.setText(savingsGoalSuffix.savingsGoal.toString())

        // In create mode the delete button is hidden. In every other mode the cancel button is
        // hidden, so the user leaves by save, delete or up.
        if (mode == SavingsGoalPickerMode.SAVINGS_GOAL_CREATE) {
            binding.deleteButton.visibility = View.GONE
        } else {
            binding.cancelButton.visibility = View.GONE
        }
    }

    private fun subscribeToData() {
        // The combiner packs the latest summary and settings into a Pair, which onSuccess unpacks.
        // onFailure turns on the overlay's error state with the error message and leaves the
        // loading flag unchanged.
        val d = Observables.tryCombineLatestSuccess(
            accountSummaryStore.fetchSummary.getData(),
            notificationStore.notificationInquiryV4.getData(),
            { summary: SummaryResponse, notification: NotificationSettingsV4 -> Pair(summary, notification) }
        ).trySubscribe(
            onLoading = {
                binding.networkOverlay.isLoading = true
            },
            onSuccess = {
                binding.networkOverlay.isLoading = false

                summaryInfo = it.first
                notificationInfo = it.second

                populateViews()
            },
            onFailure = {
                binding.networkOverlay.isError = true
                binding.networkOverlay.errorMessageText = it.message
            }
        )

        // Adding the subscription here means onPause disposes it, and the next onResume builds a
        // new one.
        disposable.add(d)
    }
}
