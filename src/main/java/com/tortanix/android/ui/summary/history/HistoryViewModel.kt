/*
 * Holds a screen's mutable state in a ViewModel: two year-months, an optional history filter and a
 * saved Parcelable, all null until assigned.
 */
package com.tortanix.android.ui.summary.history

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import com.dorlafen.ftmobile.networking.stores.history.model.request.HistoryFilterInfo
import org.threeten.bp.YearMonth

/**
 * Being a data class, equals and hashCode compare all four fields, so their results change
 * whenever any field is reassigned.
 */
data class HistoryViewModel(
    var initialDate: YearMonth? = null,
    var currentDate: YearMonth? = null,
    var filter: HistoryFilterInfo? = null,
    var recyclerState: Parcelable? = null
) : ViewModel()
