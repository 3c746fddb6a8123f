/*
 * Holds the date and frequency picked for a transfer schedule. Both stay null until they are set.
 */
package com.tortanix.android.ui.transfers.external

import androidx.lifecycle.ViewModel
import com.dorlafen.ftmobile.networking.stores.transfers.model.TransferFrequency
import org.threeten.bp.LocalDate

class ScheduleViewModel : ViewModel() {
    var date: LocalDate? = null
    var frequency: TransferFrequency? = null
}
