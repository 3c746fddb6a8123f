/*
 * Names the five date filter choices used by history requests.
 */
package com.dorlafen.ftmobile.networking.stores.history.model.request

enum class DateFilterType {
    ALL,
    LAST_30,
    CURRENT_MONTH,
    CURRENT_AND_PREVIOUS,
    RANGE
}
