/*
 * Parcelable response holding the documents returned by the document list request.
 */
package com.dorlafen.ftmobile.networking.stores.documents

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DocumentListResponse (
        val documents: List<Document>
        ) : Parcelable
