package com.dorlafen.ftmobile.utils

import android.os.Parcel
import android.os.Parcelable

import com.google.android.material.datepicker.CalendarConstraints

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/**
 * Validator which disallows dates after the given point in time.
 */
class DateValidatorPointBackward(private val point: Long) : CalendarConstraints.DateValidator {
  override fun isValid(date: Long): Boolean {
    // The bound is inclusive: a date equal to the point is still valid.
    return date <= point
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(point)
  }

  /**
   * Reads the single long written by writeToParcel, so the two must stay in step.
   */
  constructor(parcel: Parcel) : this(parcel.readLong())

  override fun describeContents(): Int {
    return 0
  }

  class PointBackwardCreator : Parcelable.Creator<DateValidatorPointBackward> {
    override fun createFromParcel(parcel: Parcel) = DateValidatorPointBackward(parcel)
    override fun newArray(size: Int) = arrayOfNulls<DateValidatorPointBackward>(size)
    fun createWithPoint(point: Long) = DateValidatorPointBackward(point)

    // start of the current day at UTC, as the date picker gives its days, in epoch milliseconds
    fun createForToday():
        DateValidatorPointBackward = createWithPoint(LocalDate.now().atStartOfDay(ZoneId.of("UTC")).toInstant().toEpochMilli())
  }


  companion object {
    @JvmField
    val CREATOR = PointBackwardCreator()
  }
}
