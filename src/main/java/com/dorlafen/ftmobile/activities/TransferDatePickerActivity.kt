/*
 * Lets the user pick a transfer date on a calendar and returns it to the caller as an activity
 * result. The starting date comes from saved state when the activity is recreated, and otherwise
 * from the launch intent. The calendar's selection callback keeps selectedDate current, and
 * onSaveInstanceState persists it. Accept returns RESULT_OK with the date under dateArgKey, and
 * Cancel returns RESULT_CANCELED with no data.
 */
package com.dorlafen.ftmobile.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorlafen.ftmobile.binding.TransferDatePickerBinding
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import com.dorlafen.ftmobile.view.picker.DateValidator
import org.koin.android.ext.android.inject
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate

class TransferDatePickerActivity : BaseActivity() {
    lateinit var binding: TransferDatePickerBinding
    val tomorrow = LocalDate.now().plusDays(1)
    /**
     * Read once when the instance is constructed; the validator compares against this stored day,
     * not the live clock.
     */
    val today = LocalDate.now()
    val transfersStore: TransfersStore by inject()
    lateinit var selectedDate: LocalDate

    init {
        transfersStore.transferInProgress
    }

    private fun updateSelectedDate(selectedDate: LocalDate) {
            this.selectedDate = selectedDate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TransferDatePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Saved state takes priority, so a date picked before recreation survives. Without saved
        // state, the launch intent must carry a LocalDate under dateArgKey or the cast throws.
        selectedDate = savedInstanceState?.getSerializable(dateArgKey) as? LocalDate
            ?: intent.getSerializableExtra(dateArgKey) as LocalDate
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (this::selectedDate.isInitialized) {
            outState.putSerializable(dateArgKey, selectedDate)
        }
    }

    override fun onStart() {
        super.onStart()

        // These flags default to false and createIntent never sets them, so callers that want
        // weekends or same-day transfers must add them to the intent themselves.
        val weekendsAllowed = intent.getBooleanExtra("weekendsAllowed", false)
        val isExternalTransfer = intent.getBooleanExtra("isExternalTransfer", false)
        val allowSameDayACHO = intent.getBooleanExtra("allowSameDayACHO", false)

        binding.calendarPicker.setSelectedDate(selectedDate)
        binding.calendarPicker.setOnDateSelected { date ->
            updateSelectedDate(date)
        }
        binding.calendarPicker.setValidDateChecker(object : DateValidator {
            override fun isValid(date: LocalDate): Boolean {
                val isWeekend = date.dayOfWeek == DayOfWeek.SATURDAY || date.dayOfWeek == DayOfWeek.SUNDAY
                // Lowering the bound to yesterday makes today selectable, because isAfter is
                // strict. For an external transfer with same-day allowed, today is the earliest
                // valid day; otherwise the earliest is tomorrow. Weekend days are rejected unless
                // weekendsAllowed is set.
                val minStartDate = if (isExternalTransfer && allowSameDayACHO) today.minusDays(1) else today
                val isValidStartDay = (date.isAfter(minStartDate) && (weekendsAllowed || !isWeekend))
                return isValidStartDay
            }
        })
        binding.datePickerAcceptButton.setOnClickListener {
            val resultIntent = Intent().apply {
                putExtra(dateArgKey, selectedDate)
            }
            this.setResult(Activity.RESULT_OK, resultIntent)
            this.finish()
        }
        binding.datePickerCancelButton.setOnClickListener {
            this.setResult(Activity.RESULT_CANCELED)
            this.finish()
        }
    }

    companion object DatePickerIntents {
        fun createIntent(context: Context, date: LocalDate): Intent {
            val intent = Intent(context, TransferDatePickerActivity::class.java)
            intent.putExtra(dateArgKey, date)
            return intent
        }

        val dateArgKey: String = "ARG_DATE"
    }



}
