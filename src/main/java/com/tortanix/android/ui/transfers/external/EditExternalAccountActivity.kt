/*
 * Shows one external bank account handed in through the launch intent, lets the user delete it,
 * and for unverified non-loan accounts collects two amounts and sends them to the server to verify
 * the account. onCreate reads the account and any saved amounts. onResume builds a fresh
 * CompositeDisposable, fills the views and wires the buttons, and onPause disposes everything held
 * in it. The two amount strings are shared state: the text watchers write them, while the verify
 * button and onSaveInstanceState read them. Both network actions clear cached store data first,
 * and on success they return RESULT_OK to the caller and finish.
 */
package com.tortanix.android.ui.transfers.external

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.EditExternalAccountBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.transfers.TransferAPI
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import com.dorlafen.ftmobile.networking.stores.transfers.model.ExternalAccount
import com.dorlafen.ftmobile.networking.stores.transfers.model.ExternalAccountStatus
import com.dorlafen.ftmobile.networking.stores.transfers.model.ExternalAccountType
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.jakewharton.rxbinding4.widget.textChanges
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.utils.FormatUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.koin.android.ext.android.inject
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Manages the external account detail view. If the account is in an unverified state this view will
 * show the amount inputs and verify button used to verify the account.
 */
class EditExternalAccountActivity : BaseActivity() {

    val transfersStore by inject<TransfersStore>()
    val transferApi by inject<TransferAPI>()

    lateinit var binding: EditExternalAccountBinding
    /**
     * Recreated in every onResume and cleared in every onPause, so subscriptions only live while
     * the screen is in the foreground.
     */
    lateinit var disposable: CompositeDisposable

    lateinit var externalAccount: ExternalAccount
    /**
     * Raw text of the two amount inputs. onCreate always assigns them, from saved state or as
     * empty strings, before populateViews or hasAmounts can read them.
     */
    lateinit var amount1: String
    lateinit var amount2: String


    /**
     * Checks only that both strings are non-empty, not that they parse as numbers; verifyClicked
     * does the parsing.
     */
    private fun hasAmounts(): Boolean {
        return amount1.isNotEmpty() && amount2.isNotEmpty()
    }

    /**
     * Shows an ARE YOU SURE warning dialog
     */
    private fun showDeleteConfirmation() {
        showSingleListenerDialog(
            "Please Confirm",
            "Are you sure you want to delete this account?",
            "Delete",
            "Cancel",
            DialogInterface.OnClickListener { _, _ ->
                submitDelete()
            },
            true
        )
    }

    /**
     * Colors the verify button as disabled or enabled based on validation status
     */
    private fun updateVerifyButton() {
        // This only changes the colour. The button stays clickable, which is why verifyClicked
        // repeats the hasAmounts check.
        if (!hasAmounts()) {
            binding.verifyAccountButton.setTextColor(resources.getColor(R.color.text_disabled_or_hint))
        } else {
            binding.verifyAccountButton.setTextColor(resources.getColor(R.color.button_constructive))
        }
    }

    private fun populateViews() {

        binding.externalAccountDescription.setLine2Text(externalAccount.description)
        binding.externalAccountRoutingNumber.setLine2Text(externalAccount.routingTransit)

        binding.externalAccountNumber.setLine2Text(
            FormatUtils.maskAccountNumber(
                externalAccount.account
            )
        )

        binding.externalAccountType.setLine2Text(externalAccount.accountType.description)

        // Default view states
        binding.statePending.visibility = View.GONE
        // All four state panels are hidden first and at most one is shown below; a status other
        // than the three matched ones leaves every panel hidden.
        binding.stateUnverified.visibility = View.GONE
        binding.stateUnverifiedLoan.visibility = View.GONE
        binding.stateVerified.visibility = View.GONE

        // set restored values
        binding.amount1Input.setText(amount1)
        // The text is set before the textChanges subscription below. That subscription's first
        // emission therefore reads these restored values back rather than overwriting them with
        // blanks.
        binding.amount2Input.setText(amount2)

        when (externalAccount.status) {
            ExternalAccountStatus.PENDING -> {
                binding.statePending.visibility = View.VISIBLE
            }
            ExternalAccountStatus.UNVERIFIED -> {
                // Loan accounts get their own unverified panel, and no amount watchers are
                // attached for them.
                if (externalAccount.accountType == ExternalAccountType.LOAN) {
                    binding.stateUnverifiedLoan.visibility = View.VISIBLE
                } else {
                    // combineLatest emits once both inputs have reported and then again on every
                    // edit to either input. Each emission re-reads both widgets, so both fields
                    // always match what is on screen.
                    binding.stateUnverified.visibility = View.VISIBLE

                    //Add listeners to input values
                    Observables.combineLatest(
                        binding.amount1Input.textChanges(),
                        binding.amount2Input.textChanges()
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onNext = {
                            amount1 = binding.amount1Input.text.toString()
                            amount2 = binding.amount2Input.text.toString()
                            updateVerifyButton()
                        })
                        .addTo(disposable)

                }
            }
            ExternalAccountStatus.VERIFIED -> {
                binding.stateVerified.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }


    /**
     * Shows network errors in a dialog with the message
     *
     * @param error the error
     */
    private fun showError(error: TortanixError) {
        showAlert("Error", error.message, "OK", false)
    }


    /**
     * Clears the cached inquiry data before the request. On success it hands RESULT_OK back and
     * closes. On failure the overlay switches to its error state showing the message.
     */
    private fun submitDelete() {

        transfersStore.externalAccountInquiry.clearData()
        transfersStore.inquiry.clearData()

        // The three lambdas turn the loading overlay on, handle success, and handle the
        // TortanixError passed as it.
        APICall {
            transferApi.deleteExternalAccount(externalAccount.id)
        }.execute()
            .trySubscribe(
                { binding.networkOverlayView.setLoading(true) },
                {
                    binding.networkOverlayView.setLoading(false)
                    setResult(Activity.RESULT_OK)
                    finish()
                },
                {
                    binding.networkOverlayView.setErrorMessageText(it.message)
                    binding.networkOverlayView.setError(true)
                }
            ).addTo(disposable)
    }

    /**
     * Called when the verify button is clicked. Calls the server to verify the account
     */
    private fun verifyClicked() {

        // The caches are cleared even when one of the checks below returns early without sending a
        // request.
        transfersStore.externalAccountInquiry.clearData()
        transfersStore.externalTransferInquiry.clearData()
        transfersStore.inquiry.clearData()

        if (!hasAmounts()) {
            return
        }

        // RoundingMode.DOWN truncates to cents: "12.349" becomes 12.34 and "0.5" becomes 0.50.
        // Input that does not parse, such as ".", yields null and the method returns silently.
        val amountBD1 = amount1.toBigDecimalOrNull()?.setScale(2, RoundingMode.DOWN) ?: return
        val amountBD2 = amount2.toBigDecimalOrNull()?.setScale(2, RoundingMode.DOWN) ?: return

        APICall {
            transferApi.verifyExternalAccount(externalAccount.id, amountBD1, amountBD2)
        }.execute()
            .trySubscribe(
                { binding.networkOverlayView.setLoading(true) },
                {
                    binding.networkOverlayView.setLoading(false)
                    showVerifySuccessDialog()
                },
                {
                    // On failure the loading state is switched off and the message is shown in an
                    // alert. The typed amounts stay in place so the user can retry.
                    binding.networkOverlayView.setLoading(false)
                    showError(it)
                }
            ).addTo(disposable)

    }

    /**
     * Called when the account was verified.
     */
    private fun showVerifySuccessDialog() {
        // Only the OK listener sets the result and finishes, so the screen stays open until the
        // user taps OK.
        showSingleListenerDialog(
            "Success!",
            "Your account has been verified, you can now make transfers using this account",
            "OK",
            "",
            DialogInterface.OnClickListener { _, _ ->
                setResult(Activity.RESULT_OK)
                finish()
            },
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("Account Details")
        setHomeUpEnabled(true)
        binding = EditExternalAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The !! throws if the activity was started without this extra; createIntent stores the
        // account under the same key.
        externalAccount = intent.getParcelableExtra<ExternalAccount>(EXTERNAL_ACCOUNT)!!

        // savedInstanceState is null on a first launch, so both amounts start empty.
        amount1 = savedInstanceState?.getString(STATE_AMOUNT1) ?: ""
        amount2 = savedInstanceState?.getString(STATE_AMOUNT2) ?: ""
    }

    override fun onPause() {
        super.onPause()
        // Clearing disposes any in-flight delete or verify request, so its success or error
        // callbacks no longer run after the screen pauses.
        disposable.clear()
    }

    override fun onResume() {
        super.onResume()
        // A new container is needed because populateViews re-subscribes the text watchers on every
        // resume.
        disposable = CompositeDisposable()
        populateViews()

        binding.externalAccountDeleteButton.setOnClickListener {
            showDeleteConfirmation()
        }

        binding.verifyAccountButton.setOnClickListener {
            verifyClicked()
        }
    }


    /**
     * Save the state on screen rotate
     *
     * @param outState The save bundle
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the last text seen by the watchers; onCreate restores it and populateViews writes
        // it back into the inputs.
        outState.putString(STATE_AMOUNT1, amount1)
        outState.putString(STATE_AMOUNT2, amount2)
    }

    companion object Launcher {
        private const val EXTERNAL_ACCOUNT = "EXTERNAL_ACCOUNT"
        private const val STATE_AMOUNT1 = "STATE_AMOUNT1"
        private const val STATE_AMOUNT2 = "STATE_AMOUNT2"
        /**
         * Builds the launch intent. The key constants are private, so this is how callers supply
         * the account that onCreate expects.
         */
        fun createIntent(context: Context, account: ExternalAccount): Intent {
            val intent = Intent(context, EditExternalAccountActivity::class.java)
            intent.putExtra(EXTERNAL_ACCOUNT, account)
            return intent
        }
    }
}
