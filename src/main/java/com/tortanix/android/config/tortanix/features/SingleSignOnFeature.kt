/*
 * Holds the single sign-on settings: a flag for a third-party warning, six SingleSignOnProvider
 * entries and several other feature configs. Each one defaults to a fresh empty instance, so none
 * of them is ever null.
 */
package com.tortanix.android.config.tortanix.features

import com.fasterxml.jackson.annotation.JsonProperty

data class SingleSignOnFeature(
    val showThirdPartyWarning: Boolean = false,

    @JsonProperty("ThirdPartyStatements") val thirdPartyStatements: SingleSignOnProvider = SingleSignOnProvider(),
    val ThirdPartyMortgage: SingleSignOnProvider = SingleSignOnProvider(),
    @JsonProperty("ThirdPartyLoanapp") val thirdPartyLoanapp: SingleSignOnProvider = SingleSignOnProvider(),
    val ThirdPartyDeposit: SingleSignOnProvider = SingleSignOnProvider(),
    @JsonProperty("CCRewards") val cCRewards: SingleSignOnProvider = SingleSignOnProvider(),
    @JsonProperty("CCControls") val cCControls: SingleSignOnProvider = SingleSignOnProvider(),

    @JsonProperty("MoneyDesktop") val moneyDesktop: TortanixFeature = TortanixFeature(),
    @JsonProperty("BillPay") val billPay: BillpayConfig = BillpayConfig(),
    val ThirdPartyCreditCard: TortanixFeature = TortanixFeature(),
    val CheckOrder: TortanixFeature = TortanixFeature(),
    val payveris: PayverisConfig = PayverisConfig(),
    val zelle: TortanixFeature = TortanixFeature()
): TortanixFeature()
