/*
 * Shows one transaction-history record passed in through the launching intent. It fills labelled
 * rows from the record's fields and hides rows whose optional values are null. When the record has
 * a check image address, tapping the view-check row fetches the image through CheckImageStore,
 * shows a progress dialog while waiting, and then opens ImageViewActivity with the returned bytes
 * or shows the error as a toast. Fetch subscriptions go into a CompositeDisposable that onResume
 * creates and onPause disposes.
 */
package com.tortanix.android.ui.summary.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.activities.ImageViewActivity
import com.dorlafen.ftmobile.binding.HistoryDetailsBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.stores.checkimage.CheckImageStore
import com.dorlafen.ftmobile.networking.stores.history.response.HistoryRecord
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.utils.FormatUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import java.math.BigDecimal

class HistoryDetailsActivity : BaseActivity(), View.OnClickListener {

    companion object {

        private const val RECORD_INTENT_KEY = "HISTORY_RECORD_INTENT_KEY"

        /**
         * The record travels as a parcelable extra under RECORD_INTENT_KEY, and onCreate asserts
         * it back as non-null.
         */
        fun createIntent(context: Context, record: HistoryRecord): Intent {
            val intent = Intent(context, HistoryDetailsActivity::class.java)
            intent.putExtra(RECORD_INTENT_KEY, record)
            return intent
        }
    }

    private lateinit var binding: HistoryDetailsBinding
    lateinit var record: HistoryRecord
    /**
     * This is replaced on every onResume because a disposed CompositeDisposable immediately
     * disposes anything added to it afterwards.
     */
    private lateinit var disposable: CompositeDisposable

    private val checkImageStore: CheckImageStore by inject()

    private fun populateViews() {
        binding.effectiveDate.setLine2Text(FormatUtils.formatLocalDate(record.effectiveDate))
        binding.transactionDate.setLine2Text(FormatUtils.formatLocalDate(record.transactionDate))
        binding.description.setLine2Text(record.description)

        if (record.description2.isBlank()) {
            binding.description.setLine3Text("")
        } else {
            binding.description.setLine3Text(record.description2)
        }

        val amountText = FormatUtils.formatBigDecimal(record.amount)
        // Negative amounts such as -25.00 get the red line colour; zero and positive amounts keep
        // the default colour.
        if (record.amount < BigDecimal.ZERO) {
            binding.amount.line2TextColor = resources.getColor(R.color.red)
        }
        binding.amount.setLine2Text(amountText)

        // Principal, interest and reference number are optional, and a null value hides the whole
        // row instead of showing an empty line.
        if (record.principalPayment != null) {
            binding.principleAmount.setLine2Text(FormatUtils.formatBigDecimal(record.principalPayment))
        } else {
            binding.principleAmount.visibility = View.GONE
        }

        if (record.interestPayment != null) {
            binding.interestAmount.setLine2Text(FormatUtils.formatBigDecimal(record.interestPayment))
        } else {
            binding.interestAmount.visibility = View.GONE
        }

        binding.balance.setLine2Text(FormatUtils.formatBigDecimal(record.balance))

        if (record.referenceNumber != null) {
            binding.referenceNumber.setLine2Text(record.referenceNumber!!)
        } else {
            binding.referenceNumber.visibility = View.GONE
        }

        // The listener is attached only when an image address exists, which is what lets onClick
        // assert checkImageURL as non-null.
        if (record.checkImageURL != null) {
            binding.viewCheck.setOnClickListener(this)
        } else {
            binding.viewCheck.visibility = View.GONE
        }
    }

    private fun openImageViewer(bs: ByteArray) {
        val intent = Intent(this, ImageViewActivity::class.java)
        // The viewer receives the raw image bytes under the "image" extra, not the address.
        intent.putExtra("image", bs)
        startActivity(intent)
    }

    override fun onClick(v: View) {
        if (v == binding.viewCheck) {
            checkImageStore.fetchImage(record.checkImageURL!!)
                .trySubscribe({
                    showProgress(getString(R.string.historydetails_retrievingCheckImage))
                }, {
                    dismissProgressDialog()
                    openImageViewer(it)
                }, {
                    dismissProgressDialog()
                    Toast.makeText(this@HistoryDetailsActivity, it.toString(), Toast.LENGTH_LONG).show()
                })
                // Tie the request to this screen's subscriptions
                .addTo(disposable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HistoryDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setHomeUpEnabled(true)

        // Both the extras and the parcelable are asserted non-null, so an intent not built by
        // createIntent fails here.
        record = intent.extras!!.getParcelable(RECORD_INTENT_KEY)!!
        populateViews()

        setTitle(record.description)
    }

    override fun onPause() {
        super.onPause()
        // Release the subscriptions made while the screen was shown
        disposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        disposable = CompositeDisposable()
    }
}
