/*
 * One menu link read from JSON, where href, appMenuEnabled and appLoginMenuEnabled map to url and
 * the two include flags.
 */
package com.tortanix.android.config.tortanix

import com.fasterxml.jackson.annotation.JsonProperty

data class CustomMenuItem(
    val id: String,
    @JsonProperty("href")
    val url: String = "",
    val category: String = "",
    val label: String = "",
    val priority: Int = 500,
    val external: Boolean = false,
    val warnThirdParty: Boolean = false,
    val webDisabled: Boolean = false,
    @JsonProperty("appMenuEnabled")
    val includeInMainMenu: Boolean = false,
    @JsonProperty("appLoginMenuEnabled")
    val includeInLoginMenu: Boolean = false
) : Comparable<CustomMenuItem> {
    /**
     * Orders by priority alone, so sorting puts lower numbers first and two different items with
     * equal priority compare as 0.
     */
    override fun compareTo(other: CustomMenuItem): Int { return priority.compareTo(other.priority) }
}
