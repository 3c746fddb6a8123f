package com.tortanix.android.ui.transfers.scheduled

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.activities.TransferDatePickerActivity
import com.dorlafen.ftmobile.binding.ScheduledTransferEditBinding
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.transfers.TransferAPI
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import com.dorlafen.ftmobile.networking.stores.transfers.model.TransferFrequency
import com.dorlafen.ftmobile.networking.stores.transfers.model.request.EditScheduledTransferRequest
import com.dorlafen.ftmobile.networking.stores.transfers.response.ScheduledTransfer
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.ui.transfers.maketransfer.TransferFrequencyPickerActivity
import com.tortanix.android.utils.FormatUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDate
import java.math.BigDecimal

class ScheduledTransferEditActivity : BaseActivity() {
    private lateinit var transfer: ScheduledTransfer
    private val transfersStore: TransfersStore by inject()
    private val transferApi: TransferAPI by inject()

    private lateinit var disposables: CompositeDisposable
    private lateinit var viewModel: EditFormViewModel
    private lateinit var binding: ScheduledTransferEditBinding

    private fun launchFrequencyPicker() {
        val intent = TransferFrequencyPickerActivity.createIntent(this)
        startActivityForResult(intent, 6)
    }

    // Populates needed data from the received scheduled transfer object when
    // an instance state is first created
    private fun populateViewModel() {
        viewModel.setAmount(transfer.amount)
        viewModel.frequency = transfer.frequency
        viewModel.date = transfer.nextPostDateISO
        viewModel.setFromDescription(transfer.fromDescription)
        viewModel.setToDescription(transfer.toDescription)
    }

    private fun openDatePicker() {
        val intent = TransferDatePickerActivity.createIntent(this, transfer.nextPostDateISO)
        // Lets the date picker allow or reject weekend dates according to app configuration.
        intent.putExtra("weekendsAllowed", Configuration.tortanixConfig.features.transfers.allowWeekendTransfers)
        startActivityForResult(intent, 7)
    }

    private fun submitEdit() {
        // The frequency and date were set either in populateViewModel or by a picker result. The
        // amount text must be a plain decimal; empty or non-numeric text is shown as an error on
        // the amount field instead of being sent.
        val amount = binding.scheduledTransferAmountInput.text.toString().toBigDecimalOrNull()
        if (amount == null) {
            binding.scheduledTransferAmountInput.error = "Enter a valid amount"
            return
        }
        val body =
            EditScheduledTransferRequest(
                transfer.id,
                viewModel.frequency!!,
                amount,
                viewModel.date!!,
                binding.fromDescriptionInput.text.toString(),
                binding.toDescriptionInput.text.toString()
            )

        val inquiry = transfersStore.scheduledTransferInquiry
        inquiry.clearData()

        val apiCall = APICall { transferApi.editScheduledTransfer(body) }
            .execute()

        val disposable = apiCall.trySubscribe(
            onLoading = {
                binding.networkOverlay.setLoading(true)
            },
            onSuccess = {
                binding.networkOverlay.setLoading(false)
                setResult(Activity.RESULT_OK)
                finish()
            },
            onFailure = {
                binding.networkOverlay.errorMessageText = it.message
                binding.networkOverlay.isError = true
            }
        )

        disposable.addTo(disposables)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The request codes must match those passed in launchFrequencyPicker (6) and
        // openDatePicker (7). A successful result without extras, or with a value of another type,
        // throws here.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            val bundle = data?.extras!!
            viewModel.frequency = bundle.get("RESULT_FREQUENCY") as TransferFrequency
        }

        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            val bundle = data?.extras!!
            viewModel.date = bundle.get(TransferDatePickerActivity.dateArgKey) as LocalDate
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get the scheduled transfer object and viewModel instance before anything so that the
        // population method can use them
        transfer = intent.getParcelableExtra("SCHEDULED_TRANSFER")!!
        // The view model outlives configuration changes, so it is filled from the transfer only on
        // first creation or when it comes back empty after the process was restored. Refilling
        // after a rotation would discard dates or frequencies picked since.
        viewModel = ViewModelProviders.of(this).get(EditFormViewModel::class.java)

        if (savedInstanceState == null || viewModel.frequency == null) {
            populateViewModel()
        }

        title = "Edit Transfer"
        binding = ScheduledTransferEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setHomeUpEnabled(true)
        binding.fromDescriptionInput.doAfterTextChanged { viewModel.setFromDescription(it.toString()) }
        binding.toDescriptionInput.doAfterTextChanged { viewModel.setToDescription(it.toString()) }
        binding.scheduledTransferAmountInput.doAfterTextChanged { viewModel.amount = it.toString() }
        disposables = CompositeDisposable()
    }

    override fun onResume() {
        super.onResume()

        // Refreshes the rows with the values held by the view model
        binding.postDateItem.setLine2Text(FormatUtils.formatLocalDate(viewModel.date))
        // onResume runs after onStart, so these view-model values replace the line-2 text that
        // onStart set from the transfer, including values returned by the pickers.
        binding.postDateItem.invalidate()
        binding.frequencyItem.setLine2Text(viewModel.frequency!!.description)
        binding.frequencyItem.invalidate()
    }

    override fun onStart() {
        super.onStart()

        // Sets up the needed clickable items
        binding.postDateItem.setOnClickListener { openDatePicker() }
        binding.postDateItem.setLine2Text(FormatUtils.formatLocalDate(transfer.nextPostDateISO))
        binding.frequencyItem.setOnClickListener { launchFrequencyPicker() }
        binding.frequencyItem.setLine2Text(transfer.frequency.description)
        binding.submitButton.setOnClickListener { submitEdit() }
        binding.cancelButton.setOnClickListener {
            finish()
        }

        // Sets up the inputs to the "auto fill" values, or to what was typed before a picker showed
        binding.fromDescriptionInput.setText(SpannableStringBuilder(viewModel.fromDescription ?: ""))
        binding.toDescriptionInput.setText(SpannableStringBuilder(viewModel.toDescription ?: ""))
        binding.scheduledTransferAmountInput.setText(SpannableStringBuilder(viewModel.amount ?: ""))

        // Hides the amount row if it is not able to be edited
        if (!transfer.isMaintainable) {
            // The hidden field still holds the amount filled in above, so submitEdit sends the
            // transfer's existing amount.
            binding.scheduledTransferAmountContainer.visibility = View.GONE
        }

        binding.networkOverlay.setOnRetryListener {
            // Retrying only clears the error overlay. The user must press submit again to resend.
            binding.networkOverlay.isError = false
        }
    }

    // The view model used to hold the state of temporary data.
    class EditFormViewModel : ViewModel() {
        var date: LocalDate? = null

        var frequency: TransferFrequency? = null

        // The texts of the amount and description fields
        @JvmField var amount: String? = null
        @JvmField var fromDescription: String? = null
        @JvmField var toDescription: String? = null

        fun setAmount(decimal: BigDecimal?) {
            amount = decimal?.toString()
        }

        fun setToDescription(description: String?) {
            toDescription = description
        }

        fun setFromDescription(description: String?) {
            fromDescription = description
        }
    }

    // Static functions used to launch this activity
    companion object Launcher {
        fun createIntent(context: Context, transfer: ScheduledTransfer): Intent {
            val intent = Intent(context, ScheduledTransferEditActivity::class.java)
            // The key must match the one read in onCreate.
            intent.putExtra("SCHEDULED_TRANSFER", transfer)
            return intent
        }
    }
}
