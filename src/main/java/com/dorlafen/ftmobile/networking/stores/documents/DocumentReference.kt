/*
 * Parcelable pointer to a single document, identified by its date and a key string.
 */
package com.dorlafen.ftmobile.networking.stores.documents

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.LocalDate

@Parcelize
data class DocumentReference(
    val documentDate: LocalDate,
    val documentKey: String
) : Parcelable
