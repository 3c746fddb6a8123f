/*
 * Builds the app's side menu as a list of sections from the loaded configuration. The built-in
 * menu items are kept only when their feature is switched on, then updated with category, priority
 * and label from the config. External links flagged for the main menu are added to them. All items
 * are then placed, highest priority first, into fixed or custom sections, and sections left empty
 * are dropped. `externalSection` must be assigned before `buildMenuSections` runs, because that
 * map holds the same instance.
 */
package com.tortanix.android.config.app

import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.translate
import com.tortanix.android.config.app.menu.AppMenuCategories
import com.tortanix.android.config.app.menu.AppMenuItem
import com.tortanix.android.config.app.menu.AppMenuItemDetails
import com.tortanix.android.config.app.menu.AppMenuItemID
import com.tortanix.android.config.app.menu.AppMenuSection
import com.tortanix.android.config.app.menu.menuItems
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.config.tortanix.features.PayverisBillpayMode
import org.jetbrains.annotations.Contract

class MenuConfig (

    private val config: TortanixConfig,
    private val hasGoogleServices: Boolean
)
{
    val menu: List<AppMenuSection>
    /**
     * Catch-all section: it receives any item whose category matches no section key, and it is
     * also stored in the section map under the external category.
     */
    private val externalSection: AppMenuSection

    init {

        externalSection = AppMenuSection(
            header = "mobile.menu-header.external".translate(),
            categoryID = AppMenuCategories.ExternalCategoryID.id,
            priority = 500,
            items = arrayListOf()
        )

        val menuSections = buildMenuSections()

        // Built-in items come before external links here, so items with equal priority keep that
        // order through the stable sort below.
        val items = buildAppMenu() + buildExternalMenu()
        // Items are added to their sections in descending priority, so each section's list ends up
        // sorted. For example, priorities 10, 50 and 30 are added as 50, 30, 10.
        items.sortedByDescending { item ->
            item.details.priority
        }.forEach { item ->
            val section = menuSections[item.details.category] ?: externalSection
            section.items.add(item)
        }

        // Empty sections are left out. The rest are ordered by priority: account 1000, services
        // 900, external 500, user profile 300, with custom categories placed by their own
        // priority.
        menu = menuSections.values.filter { section ->
            section.items.isNotEmpty()
        }.sortedByDescending { section ->
            section.priority
        }

    }

    /**
     * Returns the enabled built-in items, changed in place by matching non-external config
     * entries.
     */
    private fun buildAppMenu(): List<AppMenuItem>
    {
        val items: ArrayList<AppMenuItem> = ArrayList()

        for (item in menuItems) {
            if (enabled(item.id)) items.add(item)
        }

        // A config entry whose id matches no enabled built-in item is ignored. If an id appears
        // more than once in the list, only the first matching item is changed.
        config.menu.items.filter { !it.external }.forEach { item ->
            items.find {
                it.id.id == item.id
            }?.let { baseItem ->
                baseItem.details.category = item.category
                baseItem.details.priority = item.priority
                // A blank label in the config keeps the item's default label.
                if (item.label.isNotBlank()) baseItem.details.label = item.label.translate()
            }
        }

        return items.toList()
    }

    private fun buildExternalMenu(): List<AppMenuItem>
    {
        // External links not flagged for the main menu are skipped entirely.
        return config.menu.items.filter { it.external && it.includeInMainMenu }.map { item ->
            AppMenuItem.ExternalLink(
                details = AppMenuItemDetails(
                    category = item.category,
                    label = item.label.translate(),
                    icon = mapExternalLinkToAssetID(item.id),
                    priority = item.priority
                ),
               url = item.url,
                showThirdPartyWarning = item.warnThirdParty
            )
        }
    }

    /**
     * Keys are category ids. The values are fresh sections with empty item lists, except for the
     * shared `externalSection`.
     */
    private fun buildMenuSections(): MutableMap<String, AppMenuSection>
    {
        val sections: MutableMap<String, AppMenuSection> = mutableMapOf(
            AppMenuCategories.AccountCategoryID.id to AppMenuSection(
                header = "mobile.menu-header.account".translate(),
                categoryID = AppMenuCategories.AccountCategoryID.id,
                priority = 1000,
                items = arrayListOf()
            ),
            AppMenuCategories.ServicesCategoryID.id to AppMenuSection(
                header = "mobile.menu-header.services".translate(),
                categoryID = AppMenuCategories.ServicesCategoryID.id,
                priority = 900,
                items = arrayListOf()
            ),
            AppMenuCategories.ExternalCategoryID.id to externalSection,
            AppMenuCategories.UserProfileCategoryID.id to AppMenuSection(
                header = "mobile.menu-header.user-profile".translate(),
                categoryID = AppMenuCategories.UserProfileCategoryID.id,
                priority = 300,
                items = arrayListOf()
            )
        )

        // A custom category whose id equals a built-in key replaces that built-in section in the
        // map.
        config.menu.customCategories.values.forEach { category ->
            sections[category.id] = AppMenuSection(
                header = category.label.translate(),
                categoryID = category.id,
                priority = category.priority,
                items = arrayListOf()
            )
        }

        return sections
    }

    /**
     * Decides from the feature flags whether a built-in item is shown. Some items need two flags,
     * and Notifications also needs Google services on the device.
     */
    private fun enabled(feature: AppMenuItemID): Boolean
    {
        return when (feature) {
            AppMenuItemID.BillPay -> {
                config.features.singleSignOn.billPay.appApiEnabled
            }
            AppMenuItemID.BillPaySSO -> {
                config.features.singleSignOn.billPay.appSSOEnabled
            }
            AppMenuItemID.BillPayPayverisSSO -> {
                config.features.singleSignOn.payveris.enabled && config.features.singleSignOn.payveris.mode == PayverisBillpayMode.sso
            }
            AppMenuItemID.Fico -> {
                config.features.ficoScore.enabled
            }
            AppMenuItemID.HoldsPledgesACH -> {
                config.features.holdsPledgesACH.enabled
            }
            AppMenuItemID.Locations -> {
                config.features.branchATMLocator.enabled
            }
            AppMenuItemID.Loanapp -> {
                config.features.loanApp.enabled
            }
            AppMenuItemID.MxSSO -> {
                config.features.singleSignOn.moneyDesktop.enabled
            }
            AppMenuItemID.Notifications -> {
                config.hasNotifications() && hasGoogleServices
            }
            AppMenuItemID.NSF -> {
                config.features.outstandingNSF.enabled
            }
            AppMenuItemID.OpenSuffix -> {
                config.features.openSuffix.enabled
            }
            AppMenuItemID.QuickAccess -> {
                config.features.mobileApp.quickAccess
            }
            AppMenuItemID.RCC -> {
                config.features.remoteCards.enabled
            }
            AppMenuItemID.SecureMessaging -> {
                config.features.secureMessaging.enabled
            }
            AppMenuItemID.Statements -> {
                config.features.statements.enabled
            }
            AppMenuItemID.ThirdPartyCCControls -> {
                config.features.singleSignOn.cCControls.enabled
            }
            AppMenuItemID.ThirdPartyCCRewards -> {
                config.features.singleSignOn.cCRewards.enabled && config.features.singleSignOn.cCRewards.appEnabled
            }
            AppMenuItemID.ThirdPartyLoanapp -> {
                config.features.singleSignOn.thirdPartyLoanapp.enabled && config.features.singleSignOn.thirdPartyLoanapp.appEnabled
            }
            AppMenuItemID.ThirdPartyStatements -> {
                config.features.singleSignOn.thirdPartyStatements.enabled && config.features.singleSignOn.thirdPartyStatements.appEnabled
            }
            // Wire info never appears in the menu, whatever the config says.
            AppMenuItemID.WireInfo -> false
            AppMenuItemID.YTD -> {
                config.features.YTD.enabled
            }
            AppMenuItemID.Zelle -> {
                config.features.singleSignOn.zelle.enabled
            }
            AppMenuItemID.Email -> {
                config.features.userSettings.showEmailInMainMenu
            }
            else -> true
        }
    }

    /**
     * Maps an external link id to a menu icon. A null or unknown id gets the default icon.
     */
    @Contract(pure = true)
    private fun mapExternalLinkToAssetID(externalLinkID: String?): Int {
        return when (externalLinkID) {
            "link.loanapp" -> R.drawable.menu_icon_loans
            "link.rates" -> R.drawable.menu_icon_percent
            "link-chatWithUs" -> R.drawable.menu_icon_comment
            else -> R.drawable.menu_icon_default
        }
    }
}
