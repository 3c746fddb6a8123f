/*
 * Fixed category ids that AppMenuItemDetails.category holds through each entry's id.
 */
package com.tortanix.android.config.app.menu

enum class AppMenuCategories(val id: String) {
    AccountCategoryID("accounts"),
    ServicesCategoryID("services"),
    UserProfileCategoryID("profile"),
    ExternalCategoryID("external"),
}
