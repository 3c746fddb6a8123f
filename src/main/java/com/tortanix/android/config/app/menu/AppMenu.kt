/*
 * Builds the fixed catalogue of menu entries for the accounts, services and profile categories.
 * Each entry pairs an AppMenuItemID with an AppMenuItemDetails (category id, translated label,
 * icon, priority, optional MFA key) and one way to open it: a navigation action, a session
 * redirect target or an external app provider. The private list is built once, when this top-level
 * property is first initialized, so translate and Configuration.tortanixConfig are read at that
 * moment and their results stay fixed afterwards. The public menuItems getter hands out that one
 * list, so every caller works with the same item objects.
 */
package com.tortanix.android.config.app.menu

import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.networking.stores.sessionredirect.SessionRedirectTarget
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.config.tortanix.base.FlexReleaseLevel
import com.tortanix.android.ui.mfa.model.MFASettingKey
import com.tortanix.android.ui.more.MorePageDirections

/**
 * Entries are grouped by category, but their order here does not follow priority: in accounts,
 * HoldsPledgesACH at 490 comes before Statements at 485. Several entries share a priority, such as
 * MxSSO and the three bill-pay variants at 455. Those three variants also share a label and icon
 * and differ only in id, item kind and MFA key, so this list alone does not pick one of them.
 * Every SessionRedirectTarget.SSO entry sets embed to false, and every
 * SessionRedirectTarget.Tortanix entry sets it to true. Notifications opens the V4 settings screen
 * when the configured release level is FLEX_804 or later, and the older screen otherwise.
 */
private val MenuItems = listOf<AppMenuItem> (
    // Accounts Category
    AppMenuItem.Feature(
        AppMenuItemID.NSF,
        details = AppMenuItemDetails(
            AppMenuCategories.AccountCategoryID.id,
            translate("mobile.menu.outstanding-items"),
            R.drawable.menu_icon_outstanding_items,
            priority = 460
        ),
        action = MorePageDirections.actionToOutstandingItems()
    ),
    AppMenuItem.Feature(
        AppMenuItemID.YTD,
        details = AppMenuItemDetails(
            AppMenuCategories.AccountCategoryID.id,
            translate("mobile.menu.year-to-date"),
            R.drawable.menu_icon_ytd,
            priority = 480
        ),
        action = MorePageDirections.actionToYtdGraph()
    ),
    AppMenuItem.Feature(
        AppMenuItemID.HoldsPledgesACH,
        details = AppMenuItemDetails(
            AppMenuCategories.AccountCategoryID.id,
            translate("mobile.menu.holds-pledges-ach"),
            R.drawable.menu_icon_holds,
            priority = 490
        ),
        action = MorePageDirections.actionToHoldsPledgesAch()
    ),
    AppMenuItem.Feature(
        AppMenuItemID.Statements,
        details = AppMenuItemDetails(
            AppMenuCategories.AccountCategoryID.id,
            translate("mobile.menu.statements"),
            R.drawable.menu_icon_documents,
            priority = 485,
            mfaKey = MFASettingKey.VIEW_DOCUMENTS
        ),
        action = MorePageDirections.actionToDocuments()
    ),
    AppMenuItem.SessionRedirectSSO(
        AppMenuItemID.ThirdPartyStatements,
        details = AppMenuItemDetails(
            AppMenuCategories.AccountCategoryID.id,
            label = translate("link.thirdpartystatements"),
            R.drawable.menu_icon_documents,
            priority = 440,
            mfaKey = MFASettingKey.VIEW_DOCUMENTS
        ),
        redirectTarget = SessionRedirectTarget.SSO(Configuration.tortanixConfig.features.singleSignOn.thirdPartyStatements.provider),
        embed = false
    ),
    AppMenuItem.SessionRedirectSSO(
        AppMenuItemID.OpenSuffix,
        details = AppMenuItemDetails(
            AppMenuCategories.AccountCategoryID.id,
            translate("link.opensuffix"),
            R.drawable.menu_icon_opensuffix,
            priority = 465
        ),
        redirectTarget = SessionRedirectTarget.Tortanix("opensuffix"),
        embed = true
    ),

    // Services Category
    AppMenuItem.Feature(
        AppMenuItemID.Notifications,
        details = AppMenuItemDetails(
            AppMenuCategories.ServicesCategoryID.id,
            translate("mobile.menu.notifications"),
            R.drawable.menu_icon_notifications,
            priority = 460
        ),
        action = if(Configuration.tortanixConfig.base.releaseLevel() >= FlexReleaseLevel.FLEX_804) MorePageDirections.actionToNotificationSettingsV4() else MorePageDirections.actionToNotificationSettings()
    ),
    AppMenuItem.Feature(
        AppMenuItemID.MxSSO,
        details = AppMenuItemDetails(
            AppMenuCategories.ServicesCategoryID.id,
            label = translate("link.moneydesktop"),
            R.drawable.fa_money_bill,
            priority = 455,
            mfaKey = MFASettingKey.THIRD_PARTY_SSO
        ),
        action = MorePageDirections.actionToMoneyDesktopSso()
    ),
    AppMenuItem.Feature(
        AppMenuItemID.BillPay,
        details = AppMenuItemDetails(
            AppMenuCategories.ServicesCategoryID.id,
            translate("link.billpay"),
            R.drawable.menu_icon_envelope,
            priority = 455
        ),
        action = MorePageDirections.actionToBillpay()
    ),
    AppMenuItem.SessionRedirectSSO(
        AppMenuItemID.BillPaySSO,
        details = AppMenuItemDetails(
            AppMenuCategories.ServicesCategoryID.id,
            translate("link.billpay"),
            R.drawable.menu_icon_envelope,
            priority = 455,
            mfaKey = MFASettingKey.THIRD_PARTY_SSO
        ),
        SessionRedirectTarget.SSO("login_billpay"),
        false
    ),
    AppMenuItem.Feature(
        AppMenuItemID.BillPayPayverisSSO,
        details = AppMenuItemDetails(
            AppMenuCategories.ServicesCategoryID.id,
            translate("link.billpay"),
            R.drawable.menu_icon_envelope,
            priority = 455,
            mfaKey = MFASettingKey.THIRD_PARTY_SSO
        ),
        action = MorePageDirections.actionToPayverisSso()
    ),
    AppMenuItem.Feature(
        AppMenuItemID.RCC,
        details = AppMenuItemDetails(
            AppMenuCategories.ServicesCategoryID.id,
            label = translate("mobile.menu.remote-control-cards"),
            R.drawable.menu_icon_rcc,
            priority = 475
        ),
        action = MorePageDirections.actionToRemoteControlCards()
    ),
    AppMenuItem.ExternalApp(
        AppMenuItemID.ThirdPartyCCControls,
        details = AppMenuItemDetails(
            AppMenuCategories.ServicesCategoryID.id,
            label = translate("link.creditcard_controls"),
            R.drawable.menu_icon_rcc,
            priority = 475,
            mfaKey = MFASettingKey.THIRD_PARTY_SSO
        ),
        provider = Configuration.tortanixConfig.features.singleSignOn.cCControls.provider
    ),
    AppMenuItem.Feature(
        AppMenuItemID.Loanapp,
        details = AppMenuItemDetails(
            AppMenuCategories.ServicesCategoryID.id,
            translate("link.loanapp"),
            R.drawable.menu_icon_loans,
            priority = 475
        ),
        action = MorePageDirections.actionToLoanAppMenu()
    ),
    AppMenuItem.SessionRedirectSSO(
        AppMenuItemID.Fico,
        details = AppMenuItemDetails(
            AppMenuCategories.ServicesCategoryID.id,
            translate("mobile.menu.fico-score"),
            R.drawable.menu_icon_ficoscore,
            priority = 460
        ),
        SessionRedirectTarget.Tortanix("ficoscore"),
        true
    ),
    AppMenuItem.Feature(
        AppMenuItemID.QuickAccess,
        details = AppMenuItemDetails(
            AppMenuCategories.ServicesCategoryID.id,
            translate("link.quickaccess"),
            R.drawable.menu_icon_settings,
            priority = 460
        ),
        action = MorePageDirections.actionToQuickAccessSettings()
    ),
    AppMenuItem.SessionRedirectSSO(
        AppMenuItemID.ThirdPartyLoanapp,
        details = AppMenuItemDetails(
            AppMenuCategories.ServicesCategoryID.id,
            translate("link.third-party-loanapp"),
            R.drawable.menu_icon_loans,
            priority = 430,
            mfaKey = MFASettingKey.THIRD_PARTY_SSO
        ),
        redirectTarget = SessionRedirectTarget.SSO(Configuration.tortanixConfig.features.singleSignOn.thirdPartyLoanapp.provider),
        embed = false
    ),
    AppMenuItem.Feature(
        AppMenuItemID.SecureMessaging,
        details = AppMenuItemDetails(
            AppMenuCategories.ServicesCategoryID.id,
            translate("secureThreads.page.header"),
            R.drawable.menu_icon_secure_messaging,
            priority = 430
        ),
        action = MorePageDirections.actionToSecureMessaging()
    ),
    AppMenuItem.SessionRedirectSSO(
        AppMenuItemID.ThirdPartyCCRewards,
        details = AppMenuItemDetails(
            AppMenuCategories.ServicesCategoryID.id,
            label = translate("link.creditcard_rewards"),
            R.drawable.fa_trophy,
            priority = 420,
            mfaKey = MFASettingKey.THIRD_PARTY_SSO
        ),
        redirectTarget = SessionRedirectTarget.SSO(Configuration.tortanixConfig.features.singleSignOn.cCRewards.provider),
        embed = false
    ),
    AppMenuItem.Feature(
        AppMenuItemID.Zelle,
        details = AppMenuItemDetails(
            AppMenuCategories.ServicesCategoryID.id,
            translate("link.zelle"),
            R.drawable.menu_icon_dollar_sign,
            priority = 415,
            mfaKey = MFASettingKey.THIRD_PARTY_SSO
        ),
        action = MorePageDirections.actionToFiszelleSso()
    ),
    AppMenuItem.Feature(
        AppMenuItemID.Locations,
        details = AppMenuItemDetails(
            AppMenuCategories.ServicesCategoryID.id,
            translate("mobile.menu.branch-atm-locator"),
            R.drawable.menu_icon_locations,
            priority = 175,
        ),
        action = MorePageDirections.actionToLocationsMenu()
    ),

    // Profile Category
    AppMenuItem.Feature(
        AppMenuItemID.Settings,
        details = AppMenuItemDetails(
            AppMenuCategories.UserProfileCategoryID.id,
            translate("mobile.menu.settings"),
            R.drawable.menu_icon_settings,
            priority = 601,
            mfaKey = MFASettingKey.USER_SETTINGS
        ),
        action = MorePageDirections.actionToSettingsGraph()
    ),
    AppMenuItem.Feature(
        AppMenuItemID.Email,
        details = AppMenuItemDetails(
            AppMenuCategories.UserProfileCategoryID.id,
            translate("mobile.menu.email"),
            R.drawable.menu_icon_email,
            priority = 600,
            mfaKey = MFASettingKey.USER_SETTINGS
        ),
        action = MorePageDirections.actionToManageEmails()
    ),
    AppMenuItem.Feature(
        AppMenuItemID.AboutUs,
        details = AppMenuItemDetails(
            AppMenuCategories.UserProfileCategoryID.id,
            translate("mobile.menu.about-us"),
            R.drawable.menu_icon_question,
            priority = 501
        ),
        action = MorePageDirections.actionToAbout()
    ),
    AppMenuItem.Feature(
        AppMenuItemID.MessageCenter,
        details = AppMenuItemDetails(
            AppMenuCategories.UserProfileCategoryID.id,
            translate("message.center.title"),
            R.drawable.menu_icon_messagecenter,
            priority = 465
        ),
        action = MorePageDirections.actionToMessageCenter()
    )

)

/**
 * Returns the same list instance on every call, not a copy. The List type blocks adding or
 * removing items, but AppMenuItemDetails has var fields. A caller that changes an item's label,
 * priority or other detail therefore changes it for every later reader.
 */
val menuItems: List<AppMenuItem>
    get() = MenuItems
