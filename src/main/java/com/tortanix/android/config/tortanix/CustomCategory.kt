/*
 * Menu category with an id, a priority defaulting to 500 and an empty label.
 */
package com.tortanix.android.config.tortanix

data class CustomCategory(val id: String, val priority: Int = 500, val label: String = "")
