/*
 * Parcelable record of one document type, its label and its dated references.
 */
package com.dorlafen.ftmobile.networking.stores.documents

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Document(
    val type: String,
    val label: String,
    val documentReferences: List<DocumentReference>
    ) : Parcelable
