/*
 * Holds mutable quick-access state: the last summary with its update time, the selected suffixes
 * and the notification settings.
 */
package com.dorlafen.ftmobile.networking.stores.quickaccess

import com.dorlafen.ftmobile.networking.stores.quickaccess.model.response.QuickSummaryResponse
import org.threeten.bp.LocalDateTime

/**
 * lastUpdate defaults to when the instance is built, not to when a summary arrives.
 */
data class QuickAccessData(var summary: QuickSummaryResponse? = null,
                           var lastUpdate: LocalDateTime = LocalDateTime.now(),
                           var selectedSuffixes: List<String> = ArrayList(),
                           var shouldNotify: Boolean = false,
                           var notifyOnWeekday: Boolean = true,
                           var notifyOnWeekend: Boolean = true,
                           var notifyTime: Int = 0)
