package com.tortanix.android.ui.login.menu

import com.tortanix.android.config.app.Configuration
import com.tortanix.android.config.tortanix.CustomMenuItem
import com.tortanix.android.config.tortanix.base.TortanixInsuranceType

// the limited login menu shows a total of 4 items (including the more button if necessary).
// this class maintains a list of internally defined "button items" and custom "button items"
// it consults the tortanix config to determine how to filter the items
class LoginMenuBuilder {
    /**
     * Declared before the item lists because initializers run in order, and isEnabled reads
     * config.
     */
    private val config = Configuration.tortanixConfig

    /**
     * Sorts ascending by priority, so lower values come first. Any T that is not a CustomMenuItem
     * throws ClassCastException.
     */
    class CustomMenuItemPriorityComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int =
            compareValues((o1 as CustomMenuItem).priority, (o2 as CustomMenuItem).priority)
    }

    // the internally defined items.
    // these can be filtered depending on configuration
    private val predefinedItems = listOf(
        LoginMenuButtonItem(LoginMenuItemType.LocatorType),
        LoginMenuButtonItem(LoginMenuItemType.LoanAppType),
        LoginMenuButtonItem(LoginMenuItemType.AboutUsType),
        LoginMenuButtonItem(LoginMenuItemType.HomePageType)
    ).filter { isEnabled(it.type) }

    // map the simple custom menu items to a button item just like the predefined buttons
    private val customItems =
        config.menu.items
            .filter { it.includeInLoginMenu }
            .sortedWith(CustomMenuItemPriorityComparator())
            .map {
                // A null label, id or url becomes an empty string.
                LoginMenuButtonItem(
                    type = LoginMenuItemType.ExternalLinkType(
                        it.label ?: "",
                        it.id ?: "",
                        it.url ?: "",
                        it.warnThirdParty
                    )
                )
            }

    private fun limitToMainItems(list: List<LoginMenuButtonItem>): List<LoginMenuButtonItem> {
        var mainItems = list.toMutableList()
        // A list of exactly 4 is returned unchanged. For example, 6 items become the first 3 plus
        // More, which makes 4.
        if (mainItems.size > 4) {
            // If there are more than four items, take the top three, make the last a "More..." item
            mainItems = mainItems.subList(0, 3)
            mainItems.add(LoginMenuButtonItem(LoginMenuItemType.MoreType))
        }
        return mainItems
    }

    private fun isEnabled(type: LoginMenuItemType): Boolean =

        when (type) {
            is LoginMenuItemType.LocatorType ->
                with(config.features) {
                    mobileApp.loginMenu.locations && branchATMLocator.enabled
                }

            is LoginMenuItemType.LoanAppType ->
                with(config.features) {
                    // The loan app appears before login only when it does not require login.
                    mobileApp.loginMenu.loanapp && loanApp.enabled && !loanApp.requireLogin
                }

            is LoginMenuItemType.AboutUsType -> config.features.mobileApp.loginMenu.aboutUs

            is LoginMenuItemType.HomePageType ->
                with(config.features) {
                    // The home page item needs a non-null URL, so the action always has something
                    // to parse.
                    mobileApp.loginMenu.homePage && config.base.homePageURL != null
                }

            is LoginMenuItemType.InsuranceType -> config.features.mobileApp.loginMenu.insurance

            else -> true
        }

    private fun addInsuranceItem(nonMoreItems: List<LoginMenuButtonItem>): List<LoginMenuButtonItem> {
        val nonMoreAndInsuranceItems = nonMoreItems.toMutableList()
        // TortanixInsuranceType.none is treated as no insurance configured.
        val insuranceType = config.base.cuinfo.insuranceType.takeIf { it != TortanixInsuranceType.none }
        insuranceType?.let {
            // Only add an insurance button if an insurance type is configured
            val insuranceItem = LoginMenuItemType.InsuranceType(
                insuranceType = it
            )
            if (isEnabled(insuranceItem)) {
                if (nonMoreAndInsuranceItems.size < 4) {
                    nonMoreAndInsuranceItems.add(LoginMenuButtonItem(insuranceItem))
                } else {
                    // With 4 or more items, insurance goes in at index 2 so it survives limiting.
                    // For example, 5 items become 6, and the limited list is items 0 and 1,
                    // insurance, then More.
                    nonMoreAndInsuranceItems.add(2, LoginMenuButtonItem(insuranceItem))
                }
            }
        }
        return nonMoreAndInsuranceItems
    }

    private fun buildItems(limit: Boolean): List<LoginMenuButtonItem> {
        // Build the list excluding the more button; the insurance item is added conditionally
        val nonMoreItems = mutableListOf<LoginMenuButtonItem>().apply {
            // Predefined items come first, then custom items in priority order. This order decides
            // which items survive limitToMainItems.
            addAll(predefinedItems)
            addAll(customItems)
        }
        // conditionally include the insurance item depending on the configured insurance type
        val nonMoreAndInsuranceItems = addInsuranceItem(nonMoreItems)

        // when limiting, add a "more" button if there are more than 4 menu items
        return if (limit) limitToMainItems(nonMoreAndInsuranceItems) else nonMoreAndInsuranceItems
    }

    /**
     * Each list is built once per builder, and later config changes are not reflected.
     */
    val limitedItems by lazy { buildItems(true) }
    val allItems by lazy { buildItems(false) }
}
