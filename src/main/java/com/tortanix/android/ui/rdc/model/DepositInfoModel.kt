/*
 * Holds one check deposit as it is built: the account suffix index, check type, amount, front and
 * back image bytes, and description, made Parcelable through @Parcelize.
 */
package com.tortanix.android.ui.rdc.model

import android.os.Parcelable

import java.math.BigDecimal

import kotlinx.android.parcel.Parcelize

@Parcelize
data class DepositInfoModel(var suffixIndex: Int = -1,
                       var checkType: String = "Personal",
                       var amount: BigDecimal? = null,
                       var checkFrontBytes: ByteArray? = null,
                       var checkBackBytes: ByteArray? = null,
                       var description: String? = "") : Parcelable
