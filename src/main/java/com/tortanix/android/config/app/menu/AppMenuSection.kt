/*
 * Groups one category's menu items under a header, ranked by priority.
 */
package com.tortanix.android.config.app.menu

data class AppMenuSection(
    val header: String,
    val categoryID: String,
    val priority: Int,
    val items: MutableList<AppMenuItem>
)
