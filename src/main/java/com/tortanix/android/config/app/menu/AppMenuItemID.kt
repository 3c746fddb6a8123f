/*
 * Stable string keys for each menu item kind, with an empty default for entries that have no key.
 */
package com.tortanix.android.config.app.menu

/**
 * Debug, Email, ExternalLink, Locations, Logout and WireInfo take the default empty id, so their
 * id alone cannot tell them apart. ExternalLink is the fixed id that every
 * AppMenuItem.ExternalLink uses.
 */
enum class AppMenuItemID(val id: String = "") {
    AboutUs("link.aboutus"),
    BillPay("link.billpay"),
    BillPaySSO("link.billpaysso"),
    BillPayPayverisSSO("link.payveris"),
    Debug,
    Email,
    ExternalLink,
    Fico("link.fico"),
    HoldsPledgesACH("link.hpa"),
    Loanapp("link.loanapp"),
    ThirdPartyLoanapp("link.thirdpartyloanapp"),
    Locations,
    Logout,
    MessageCenter("link.messageCenter"),
    Notifications("link.notifications"),
    OpenSuffix("link.opensuffix"),
    MxSSO("link.moneydesktop"),
    NSF("link.outstandingnsf"),
    QuickAccess("link.quickaccess"),
    RCC("link.remotecards"),
    ThirdPartyCCControls("link.creditcard_controls"),
    ThirdPartyCCRewards("link.creditcard_rewards"),
    SecureMessaging("link.securemessaging"),
    Settings("link.settings"),
    Statements("link.statements"),
    ThirdPartyStatements("link.thirdpartystatements"),
    WireInfo,
    YTD("link.ytd"),
    Zelle("link.zelle")
}
