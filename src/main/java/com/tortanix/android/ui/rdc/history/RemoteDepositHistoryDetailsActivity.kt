package com.tortanix.android.ui.rdc.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.activities.ImageViewActivity
import com.dorlafen.ftmobile.binding.RemoteDepositHistoryDetailsBinding
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.deposit.DepositInfoStore
import com.dorlafen.ftmobile.networking.stores.deposit.model.response.RemoteDepositHistoryRecord
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.utils.FormatUtils
import org.koin.android.ext.android.inject
import io.reactivex.rxjava3.kotlin.addTo

class RemoteDepositHistoryDetailsActivity : BaseActivity() {
    private lateinit var record: RemoteDepositHistoryRecord
    lateinit var binding: RemoteDepositHistoryDetailsBinding
    lateinit var disposable: io.reactivex.rxjava3.disposables.CompositeDisposable
    private val depositStore by inject<DepositInfoStore>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RemoteDepositHistoryDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = AppI18n.translate("mobile.rdc.history-detail.title")
        setHomeUpEnabled(true)

        // The !! throws if the "historyRecord" extra is missing, so this activity must be started
        // through createIntent, which puts the record under that key.
        record = intent.getParcelableExtra<RemoteDepositHistoryRecord>("historyRecord")!!

        populateViews()

        binding.suffix.setLine1Text(AppI18n.translate("checkDeposit.form.suffix"))
        binding.amount.setLine1Text(AppI18n.translate("checkDeposit.form.amount"))
        binding.checkNumber.setLine1Text(
            AppI18n.translate("checkDeposit.form.check_number"))
    }

    override fun onResume() {
        super.onResume()

        // A new instance is made on every resume, after onPause has called dispose() on the previous
        // one.
        disposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    }

    override fun onPause() {
        super.onPause()

        disposable.dispose()
    }


    /**
     * Perform a network request to fetch an image of the deposited item.
     * When the user selects the Check Number detail item, this method is called.
     *
     * This call can result in progress indicators being shown, errors and the image bytes
     * being returned.
     *
     * On success openImageViewer() is called.
     */
    private fun viewCheck() {
        // Both the success and error callbacks call hideProgress, so the indicator shown in
        // onBegin is dismissed whichever way the call ends.
        val subscription = APICall { depositStore.api.fetchDepositImage(record.depositID) }
            .execute()
            .trySubscribe(
                onLoading = { this@RemoteDepositHistoryDetailsActivity.showProgress(
                    AppI18n.translate("mobile.rdc.history-detail.retrieving-check-image"))
                },
                onSuccess = { bytes: ByteArray ->
                    this@RemoteDepositHistoryDetailsActivity.dismissProgressDialog()
                    this@RemoteDepositHistoryDetailsActivity.openImageViewer(bytes)
                },
                onFailure = { error: TortanixError ->
                    this@RemoteDepositHistoryDetailsActivity.dismissProgressDialog()
                    Toast.makeText(this@RemoteDepositHistoryDetailsActivity, error.message, Toast.LENGTH_LONG).show()
                }
            )
        // Track the subscription so it is released in onPause
        subscription.addTo(disposable)
    }

    /**
     * Opens an ImageViewActivity to display the deposited image
     *
     * @param byteArray bytes received from the get check image call.
     */
    private fun openImageViewer(byteArray: ByteArray) {
        val i = Intent(this, ImageViewActivity::class.java)
        i.putExtra("image", byteArray)
        startActivity(i)
    }

    // Detail items are populated by the populateViews method using the
    // history record passed in the intent
    protected fun populateViews() {
        // This joins the suffix and its description, e.g. suffix 1 with "Savings" shows "1 -
        // Savings".
        binding.suffix.setLine2Text("${record.suffix} - ${record.suffixDescription}")
        binding.checkNumber.setLine2Text(record.checkNumber)
        binding.amount.setLine2Text(FormatUtils.formatBigDecimal(record.amountEntered))
        binding.depositDate.setLine2Text(FormatUtils.formatLocalDate(record.depositDate))

        // The process date row is hidden when the record has none. The !! is needed because a null
        // check on the property does not smart-cast it.
        if (record.processDate != null) binding.processDate.setLine2Text(FormatUtils.formatLocalDate(
            record.processDate!!
        ))
        else binding.processDate.visibility = View.GONE


        // The check number row becomes tappable and shows its accessory only when the store
        // reports images. Otherwise it stays a plain row.
        if (depositStore.hasImages) {
            binding.checkNumber.showAccessory = true
            binding.checkNumber.setOnClickListener { viewCheck() }
        }
    }

    companion object {
        fun createIntent(context: Context, record: RemoteDepositHistoryRecord): Intent {
            val intent = Intent(context, RemoteDepositHistoryDetailsActivity::class.java)
            // This key must match the one read in onCreate.
            intent.putExtra("historyRecord", record)
            return intent
        }
    }
}
