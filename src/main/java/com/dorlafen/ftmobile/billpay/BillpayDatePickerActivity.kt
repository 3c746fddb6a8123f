package com.dorlafen.ftmobile.billpay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.activities.BaseActivity
import com.dorlafen.ftmobile.binding.BillPayDatePickerBinding as ActivityBillpayDatePickerBinding
import com.dorlafen.ftmobile.networking.stores.billpay.BillPayStore
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayModelType.BILL_PAY_MODEL_PROCESS_DATE
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPayee
import com.dorlafen.ftmobile.networking.stores.billpay.model.BillPayPaymentDate
import com.dorlafen.ftmobile.view.picker.DateValidator
import com.tortanix.android.utils.FormatUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate

class BillpayDatePickerActivity : BaseActivity()
{
    private val viewModel: PaymentDateViewModel by viewModel()
    val billPayStore: BillPayStore by lazy { inject<BillPayStore>().value }
    /**
     * Read once when the activity is constructed, and every process-versus-arrival choice below
     * branches on it.
     */
    private val paymentModel = billPayStore.paymentModel

    init
    {
        // result is not used
        LocalDate.now()
    }

    lateinit var binding: ActivityBillpayDatePickerBinding
    lateinit var payee: BillPayPayee

    companion object
    {
        private val dateArgKey   = "ARG_DATE"
        private val payeeArgKey  = "ARG_PAYEE"
        // Public so the calling screen can read the returned date and build extras with the same
        // keys.
        val dateKey get() = dateArgKey
        val payeeKey get() = payeeArgKey

        fun createIntent(context: Context, payee: BillPayPayee, date: BillPayPaymentDate?): Intent
        {
            val intent = Intent(context, BillpayDatePickerActivity::class.java).putExtra(payeeKey, payee)

            if (date != null)
                intent.putExtra(dateKey, date)


            return intent
        }
    }

    private fun getDisplayDate(date: BillPayPaymentDate?): LocalDate?
    {
        date?.let {

            if (paymentModel == BILL_PAY_MODEL_PROCESS_DATE)
                return date.processDate
            else
                return date.estimatedArrivalDate
        }

        return null
    }

    private fun getAlternateDate(date: BillPayPaymentDate?): LocalDate? {
        date?.let {

            if (paymentModel == BILL_PAY_MODEL_PROCESS_DATE)
                return date.estimatedArrivalDate
            else
                return date.processDate
        }

        return null
    }

    /**
     * Linear search comparing each offered date's displayed value, so the first match wins, and
     * null means the day is not an offered date.
     */
    private fun findPaymentDate(date: LocalDate?): BillPayPaymentDate?
    {
        for (payDate in payee.paymentDates)
            if (date == getDisplayDate(payDate))
                return payDate

        return null
    }

    /**
     * Three states: nothing selected gives "Select a Date", a selection without an alternate date
     * gives "Unavailable", and otherwise the formatted alternate date.
     */
    private fun updateLine2()
    {
        viewModel.paymentDate?.let {

            getAlternateDate(viewModel.paymentDate)?.let {

                binding.billpayDatePickerDateEstimate.line2Text = FormatUtils.formatLocalDate(it)
            } ?: kotlin.run {

                binding.billpayDatePickerDateEstimate.line2Text = "Unavailable"
            }

        } ?: kotlin.run {

            binding.billpayDatePickerDateEstimate.line2Text = "Select a Date"
        }
    }

    private fun selectDate(date: LocalDate?)
    {
        // Tapping a day that matches no offered date sets the selection to null, which leaves
        // accept inactive.
        viewModel.paymentDate = findPaymentDate(date)
        updateLine2()
    }

    fun setupListeners()
    {
        binding.calendarPicker.selectedDate = getDisplayDate(viewModel.paymentDate)
        binding.calendarPicker.onDateSelected = ::selectDate
        // Uses the same lookup as selection, so only days matching an offered payment date can be
        // picked.
        binding.calendarPicker.validDateChecker = object: DateValidator {

            override fun isValid(date: LocalDate): Boolean
            {
                return findPaymentDate(date) != null
            }
        }

        binding.acceptButton.setOnClickListener {

            // Accept does nothing until a date has been selected.
            viewModel.paymentDate?.let {

                setResult(Activity.RESULT_OK, Intent().putExtra(dateKey, viewModel.paymentDate))
                finish()
            }
        }

        binding.cancelButton.setOnClickListener {

            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setHomeUpEnabled(true)
        binding = ActivityBillpayDatePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The payee extra is required, and a missing one throws here.
        payee = intent.getParcelableExtra(payeeKey)!!

        // The intent's date is used only when the view model holds none, so a selection made
        // before the activity is recreated is kept.
        if (viewModel.paymentDate == null)

            viewModel.paymentDate = intent.getParcelableExtra(dateKey)


        title = if (paymentModel == BILL_PAY_MODEL_PROCESS_DATE) "Select Send Date" else "Select Due Date"
    }

    override fun onStart()
    {
        super.onStart()

        setupListeners()

        if (paymentModel == BILL_PAY_MODEL_PROCESS_DATE)
            binding.billpayDatePickerDateEstimate.line1Text = "Estimated Arrival"
        else
            binding.billpayDatePickerDateEstimate.line1Text = "Send Date"

        updateLine2()
    }
}
