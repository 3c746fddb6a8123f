/*
 * Shows one scheduled external transfer passed in through the launch intent and lets the user edit
 * or cancel it. onCreate reads the transfer and creates the disposable container, and onStart
 * fills each labeled row and wires the two buttons. Editing opens the edit screen for a result.
 * Cancelling asks for confirmation, calls the delete endpoint, clears the store's external
 * transfer inquiry data and closes. A confirmed edit and a successful delete both end this screen
 * with RESULT_OK, so the caller can tell that the transfer changed.
 */
package com.tortanix.android.ui.transfers.external

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.ExternalTransferDetailsBinding
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.transfers.TransferAPI
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import com.dorlafen.ftmobile.networking.stores.transfers.response.ScheduledExternalTransfer
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.utils.FormatUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class ExternalTransferDetailsActivity : BaseActivity() {

    companion object ExternalTransferDetailsLauncher {
        /**
         * Request code that onActivityResult matches to recognize the answer from the edit screen.
         */
        private const val EDIT_TRANSFER_REQUEST = 6

        fun createIntent(
            context: Context,
            transfer: ScheduledExternalTransfer
        ): Intent {
            val intent = Intent(context, ExternalTransferDetailsActivity::class.java)
            // This key must match the one onCreate reads back with getParcelableExtra.
            intent.putExtra("EXTRA_TRANSFER", transfer)

            return intent
        }
    }

    val transfersStore: TransfersStore by inject()
    val transferApi: TransferAPI by inject()

    private lateinit var binding: ExternalTransferDetailsBinding
    private lateinit var transfer: ScheduledExternalTransfer
    /**
     * Holds the delete subscription so that onDestroy can dispose it and no callback touches this
     * screen after it is destroyed.
     */
    private lateinit var disposable: CompositeDisposable

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A saved edit is passed on as RESULT_OK and this screen closes, since the details it
        // shows would be out of date. Any other result leaves it open.
        if (requestCode == EDIT_TRANSFER_REQUEST && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Transfer Details"

        binding = ExternalTransferDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setHomeUpEnabled(true)

        // The !! makes a launch without EXTRA_TRANSFER fail here, so later code can use transfer
        // without null checks.
        transfer = intent.getParcelableExtra("EXTRA_TRANSFER")!!
        disposable = CompositeDisposable()
    }

    override fun onStart() {
        super.onStart()

        binding.externalTransferFrom.setLine2Text(transfer.from)
        binding.externalTransferTo.setLine2Text(transfer.to)
        binding.externalTransferAmount.setLine2Text(
            FormatUtils.formatBigDecimal(
                transfer.amount
            )
        )
        binding.externalTransferFrequency.setLine2Text(transfer.frequency.description)
        binding.externalTransferProcessDate.setLine2Text(
            FormatUtils.formatLocalDate(
                transfer.processingDate
            )
        )
        binding.externalTransferEffectiveDate.setLine2Text(
            FormatUtils.formatLocalDate(
                transfer.effectiveDate
            )
        )

        // A blank description, either empty or whitespace only, hides the row instead of showing
        // an empty value.
        if (!transfer.description.isBlank()) {
            binding.externalTransferDescription.setLine2Text(transfer.description)
        } else {
            binding.externalTransferDescription.visibility = View.GONE
        }

        binding.externalTransferEditButton.setOnClickListener {
            startActivityForResult(
                ExternalTransferEditActivity.createIntent(this, transfer),
                EDIT_TRANSFER_REQUEST
            )
        }

        binding.externalTransferDeleteButton.setOnClickListener { showCancelDialog() }
    }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    private fun showCancelDialog() {
        showSingleListenerDialog(
            "Please Confirm",
            "Are you sure you want to cancel this transfer?",
            "Yes",
            "No",
            DialogInterface.OnClickListener { _, _ -> submitDelete() },
            true
        )
    }

    private fun submitDelete() {
        val transferCall = APICall { transferApi.deleteExternalTransfer(transfer.id) }

        // The first callback turns on the loading overlay. On success, the external transfer
        // inquiry data is cleared, loading is turned off and the screen closes with RESULT_OK. On
        // error, the overlay shows the error's message and the screen stays open.
        transferCall.execute().trySubscribe(
            { binding.networkOverlayView.setLoading(true) },
            {
                transfersStore.externalTransferInquiry.clearData()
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

}
