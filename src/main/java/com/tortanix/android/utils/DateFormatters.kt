/*
 * Holds shared threetenbp formatters that always use one fixed locale, not the device's, so month
 * names and digits stay the same on every device. The object is created on first access, and the
 * properties are built in declaration order at that time.
 */
package com.tortanix.android.utils

import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

/**
 * Handles date parsing and formatting.
 */
object DateFormatters {

    /**
     * Each call makes a new formatter for the pattern. An invalid pattern makes ofPattern throw
     * IllegalArgumentException.
     */
    fun createFormatter(format: String): DateTimeFormatter {
        val locale = Locale.forLanguageTag("en-US-POSIX")
        return DateTimeFormatter.ofPattern(format, locale)
    }

    init {
        createFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        createFormatter("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
        createFormatter("yyyy-MM-dd'T'HH:mm:ss.SSS")
        createFormatter("yyyy-MM-dd'T'HH:mm:ss")
        createFormatter("yyyy-MM-dd")
        createFormatter("yyyy-MM")
        createFormatter("HH:mm:ss.SSSZZZZZ")
        createFormatter("HH:mm:ssZZZZZ")
        createFormatter("HH:mm:ss.SSS")
        createFormatter("HH:mm:ss")
    }

    /**
     * Month and day without leading zeros, then a two-digit year.
     */
    val shortDateFormatter = createFormatter("M/d/yy")

    init {
        createFormatter("MMMM d, yyyy")
        createFormatter("MMM y")
    }

    /**
     * Full month name followed by the year.
     */
    val monthYearFormatter = createFormatter("MMMM y")
}
