/*
 * Menu section of the config: JSON links become items and categories a string-keyed map, both
 * empty by default.
 */
package com.tortanix.android.config.tortanix

import com.fasterxml.jackson.annotation.JsonProperty

data class CustomMenu(
    @JsonProperty("links")
    val items: List<CustomMenuItem> = emptyList(),
    @JsonProperty("categories")
    val customCategories: Map<String, CustomCategory> = emptyMap()
)
