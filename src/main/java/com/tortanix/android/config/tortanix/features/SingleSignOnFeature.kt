package com.tortanix.android.config.tortanix.features

/**
 * Every parameter has a default, so this can be built with no arguments: the warning stays false
 * and all six providers start with an empty provider name and appEnabled false.
 */
data class SingleSignOnFeature(
    val showThirdPartyWarning: Boolean = false,

    val ThirdPartyStatements: SingleSignOnProvider = SingleSignOnProvider(),
    val ThirdPartyMortgage: SingleSignOnProvider = SingleSignOnProvider(),
    val ThirdPartyLoanapp: SingleSignOnProvider = SingleSignOnProvider(),
    val ThirdPartyDeposit: SingleSignOnProvider = SingleSignOnProvider(),
    val CCRewards: SingleSignOnProvider = SingleSignOnProvider(),
    val CCControls: SingleSignOnProvider = SingleSignOnProvider(),

    val MoneyDesktop: TortanixFeature = TortanixFeature(),
    val BillPay: BillpayConfig = BillpayConfig(),
    val ThirdPartyCreditCard: TortanixFeature = TortanixFeature(),
    val CheckOrder: TortanixFeature = TortanixFeature(),
    val payveris: PayverisConfig = PayverisConfig(),
    val zelle: TortanixFeature = TortanixFeature()
): TortanixFeature()
