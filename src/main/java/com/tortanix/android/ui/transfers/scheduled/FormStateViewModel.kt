/*
 * Provides an AndroidX view model with entry points for a picked date and a picked transfer
 * frequency, either of which may be null.
 */
package com.tortanix.android.ui.transfers.scheduled

import androidx.lifecycle.ViewModel
import com.dorlafen.ftmobile.networking.stores.transfers.model.TransferFrequency
import org.threeten.bp.LocalDate

class FormStateViewModel : ViewModel() {
    fun onDateSelected(date: LocalDate?) { }

    fun onFrequencySelected(frequency: TransferFrequency?) { }
}
