/*
 * Shows the details of one deposit from history, built from a deposit detail and a history record
 * passed as intent extras. onCreate reads both extras, then bindViews looks up the rows and
 * bindDetails fills them, adding one row per distribution and one clickable row per check. Tapping
 * a check row fetches its image through CheckImageStore and opens the bytes in ImageViewActivity.
 * Fetch subscriptions go into a CompositeDisposable that onResume creates and onPause disposes, so
 * a fetch never outlives the resumed state.
 */
package com.tortanix.android.ui.summary.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.dorlafen.ftmobile.activities.ImageViewActivity
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.stores.checkimage.CheckImageStore
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.view.newMaterial.IconThreeLineItemView
import com.tortanix.android.utils.FormatUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.getKoin
import java.math.BigDecimal
import kotlin.LazyThreadSafetyMode

class HistoryDepositDetailsActivity : com.dorlafen.ftmobile.activities.BaseActivity(), View.OnClickListener {
    /**
     * Resolved from Koin only on the first read of checkImageStore, which only onClick does, so
     * screens where no check is tapped never resolve the store.
     */
    private val checkImageStoreLazy: kotlin.Lazy<CheckImageStore> = kotlin.lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(CheckImageStore::class, null, null)
    }
    /**
     * These lateinit views are assigned in bindViews during onCreate, so reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var checksLayout: LinearLayout
    lateinit var cashBackTwoLineView: IconThreeLineItemView
    lateinit var historyRecord: com.dorlafen.ftmobile.networking.stores.history.response.HistoryRecord
    lateinit var depositDistributionLayout: LinearLayout
    lateinit var descriptionThreeLineView: IconThreeLineItemView
    lateinit var details: com.dorlafen.ftmobile.networking.stores.history.model.HistoryDepositDetail
    lateinit var balanceTwoLineView: IconThreeLineItemView
    lateinit var transactionDateTwoLineView: IconThreeLineItemView
    lateinit var depositTotalTwoLineView: IconThreeLineItemView
    lateinit var effectiveDateTwoLineView: IconThreeLineItemView
    lateinit var checkAmountTwoLineView: IconThreeLineItemView
    lateinit var cashAmountTwoLineView: IconThreeLineItemView
    /**
     * Created in onResume and disposed in onPause; onClick adds to it, which relies on clicks only
     * arriving while the activity is resumed.
     */
    private lateinit var disposable: CompositeDisposable

    companion object {
        private const val depositDetailsIntentKey = "DEPOSIT_DETAILS_INTENT_KEY"
        private const val historyRecordIntentKey = "HISTORY_RECORD_INTENT_KEY"

        /**
         * onCreate reads the same two keys back, details with getSerializableExtra and
         * historyRecord with getParcelableExtra, so the putExtra overloads chosen here have to
         * match those reads.
         */
        fun createIntent(context: Context, details: com.dorlafen.ftmobile.networking.stores.history.model.HistoryDepositDetail, historyRecord: com.dorlafen.ftmobile.networking.stores.history.response.HistoryRecord): Intent {
            val intent = Intent(context, HistoryDepositDetailsActivity::class.java)
            intent.putExtra(depositDetailsIntentKey, details)
            intent.putExtra(historyRecordIntentKey, historyRecord)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_depositdetails)
        setHomeUpEnabled(true)
        // If either extra is missing the cast of null to a non-null type throws, so this activity
        // can only be started through createIntent.
        details = intent.getSerializableExtra(depositDetailsIntentKey) as com.dorlafen.ftmobile.networking.stores.history.model.HistoryDepositDetail
        historyRecord = intent.getParcelableExtra(historyRecordIntentKey) as com.dorlafen.ftmobile.networking.stores.history.response.HistoryRecord
        title = getString(R.string.historydepositdetails_title)
        // bindViews has to run first because bindDetails writes to the views it assigns.
        bindViews()
        bindDetails()
    }

    private fun bindDetails() {
        descriptionThreeLineView.setLine2Text(historyRecord.description)
        if (historyRecord.description2 == null || historyRecord.description2!!.isBlank()) {
            descriptionThreeLineView.setLine3Text("")
        } else {
            descriptionThreeLineView.setLine3Text(historyRecord.description2)
        }
        transactionDateTwoLineView.setLine2Text(FormatUtils.formatLocalDate(historyRecord.transactionDate))
        effectiveDateTwoLineView.setLine2Text(FormatUtils.formatLocalDate(historyRecord.effectiveDate))
        // The total is check plus cash minus cash back, counting only amounts above zero; for
        // example check 100.00, cash 50.00 and cash back 20.00 give 130.00. A null, zero or
        // negative amount hides its row and adds nothing.
        var deposit: BigDecimal = BigDecimal(0)
        if (details.checkAmount != null && details.checkAmount!!.compareTo(BigDecimal.ZERO) > 0) {
            checkAmountTwoLineView.setLine2Text(FormatUtils.parseAndFormatCurrency(details.checkAmount.toString()))
            deposit = deposit.add(details.checkAmount!!)
        } else {
            checkAmountTwoLineView.visibility = View.GONE
        }
        if (details.cashAmount != null && details.cashAmount!!.compareTo(BigDecimal.ZERO) > 0) {
            cashAmountTwoLineView.setLine2Text(FormatUtils.parseAndFormatCurrency(details.cashAmount.toString()))
            deposit = deposit.add(details.cashAmount!!)
        } else {
            cashAmountTwoLineView.visibility = View.GONE
        }
        if (details.cashBack != null && details.cashBack!!.compareTo(BigDecimal.ZERO) > 0) {
            cashBackTwoLineView.setLine2Text(FormatUtils.parseAndFormatCurrency(details.cashBack.toString()))
            deposit = deposit.subtract(details.cashBack!!)
        }
        else {
            cashBackTwoLineView.visibility = View.GONE
        }
        // The total goes through formatBigDecimal directly, while the amount rows above format the
        // value's toString text with parseAndFormatCurrency.
        depositTotalTwoLineView.setLine2Text(FormatUtils.formatBigDecimal(deposit))
        balanceTwoLineView.setLine2Text(FormatUtils.formatBigDecimal(historyRecord.balance))
        // Each distribution gets a row with the masked account number, a hyphen and the suffix,
        // and its amount text after a literal dollar sign.
        for (distribution in details.checkDistribution) {
            val row = IconThreeLineItemView(this)
            row.setLine1Text(FormatUtils.maskAccountNumber(distribution.account) + "-" + distribution.suffix)
            row.setLine2Text("$" + distribution.amount)
            depositDistributionLayout.addView(row)
        }
        // withIndex gives each check its 0-based position, which becomes the row id so onClick can
        // find the check again.
        for ((itemCount, check) in details.checkInfo.withIndex()) {
            val row = IconThreeLineItemView(this)
            row.setLine2Text("$" + check.amount)
            row.setSelectable(true)
            row.setShowAccessory(true)
            // the row id is the check's index, read back in onClick
            row.id = itemCount
            row.setOnClickListener(this)

            // The label is 1-based, so index 0 is shown as Check 1.
            val checkItemCount : Int = itemCount + 1
            row.setLine1Text("Check $checkItemCount")
            checksLayout.addView(row)
        }
    }

    /**
     * The image bytes travel to ImageViewActivity under the "image" extra.
     */
    private fun openCheckImage(imageBytes: ByteArray) {
        val intent = Intent(this, ImageViewActivity::class.java)
        intent.putExtra("image", imageBytes)
        startActivity(intent)
    }

    /**
     * Must run after setContentView, because the lookups only find these ids in
     * activity_history_depositdetails.
     */
    private fun bindViews() {
        this.descriptionThreeLineView = findViewById(R.id.historydepositdetails_description_row) as IconThreeLineItemView
        this.transactionDateTwoLineView = findViewById(R.id.historydepositdetails_transactiondate_row) as IconThreeLineItemView
        this.effectiveDateTwoLineView = findViewById(R.id.historydepositdetails_effectivedate_row) as IconThreeLineItemView
        this.checkAmountTwoLineView = findViewById(R.id.historydepositdetails_checkamount_row) as IconThreeLineItemView
        this.cashAmountTwoLineView = findViewById(R.id.historydepositdetails_cashamount_row) as IconThreeLineItemView
        this.cashBackTwoLineView = findViewById(R.id.historydepositdetails_cashback_row) as IconThreeLineItemView
        this.depositTotalTwoLineView = findViewById(R.id.historydepositdetails_total_row) as IconThreeLineItemView
        this.balanceTwoLineView = findViewById(R.id.historydepositdetails_balance_row) as IconThreeLineItemView
        this.depositDistributionLayout = findViewById(R.id.historydepositdetails_depositdistribution_layout) as LinearLayout
        this.checksLayout = findViewById(R.id.historydepositdetails_checks_layout) as LinearLayout
    }

    /**
     * Only the check rows' clicks are handled. The view id is the check's 0-based index set in
     * bindDetails, used straight as the position in getCheckInfo(). Checks with a null url fetch
     * nothing.
     */
    override fun onClick(view: View) {
        if (view is IconThreeLineItemView) {
            val id = view.id
            val checkInfo = details.checkInfo.get(id)
            val checkUrlPath = checkInfo.url
            if (checkUrlPath != null) {
                // The check's url is appended to a fixed path. The first callback shows the
                // progress dialog; the second dismisses it and opens the bytes; the third
                // dismisses it and shows the error's text in a long toast.
                val d = checkImageStore.fetchImage("/history/deposit-detail/check/image$checkUrlPath").trySubscribe(
                        {
                            showProgress(getString(R.string.historydetails_retrievingCheckImage))
                        },
                        { imageBytes ->
                            dismissProgressDialog()
                            openCheckImage(imageBytes)
                        },
                        {
                            dismissProgressDialog()
                            Toast.makeText(this@HistoryDepositDetailsActivity, it.toString(), Toast.LENGTH_LONG).show()
                        }
                )
                // Adding the subscription lets onPause cancel an in-flight fetch together with its
                // callbacks.
                d.addTo(disposable)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // A disposed CompositeDisposable disposes anything added to it later, so a new one is
        // created on every resume.
        disposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        disposable = CompositeDisposable()
    }

    /**
     * Reading this forces the lazy delegate.
     */
    private val checkImageStore get() = checkImageStoreLazy.value
}
