/*
 * Mutable display and access data shared by every kind of menu item.
 */
package com.tortanix.android.config.app.menu

import com.tortanix.android.ui.mfa.model.MFASettingKey

data class AppMenuItemDetails(
    var category: String,
    var label: String,
    var icon: Int,
    var priority: Int,
    var mfaKey: MFASettingKey? = null
)
