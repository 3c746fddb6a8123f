package com.tortanix.android.utils

import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDate
import java.util.Date

/**
 * Converts a [Date] into a [LocalDate].
 */
fun Date.toLocalDate(): LocalDate {
    // Going through java.sql.Date takes the day in the default time zone.
    return DateTimeUtils.toLocalDate(java.sql.Date(time))
}
