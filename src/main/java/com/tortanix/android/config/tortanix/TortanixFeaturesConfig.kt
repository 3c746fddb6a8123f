package com.tortanix.android.config.tortanix

import com.fasterxml.jackson.annotation.JsonProperty
import com.tortanix.android.config.tortanix.features.BranchATMLocatorFeature
import com.tortanix.android.config.tortanix.features.DepositFeature
import com.tortanix.android.config.tortanix.features.EAlertsFeature
import com.tortanix.android.config.tortanix.features.EnrollmentFeature
import com.tortanix.android.config.tortanix.features.FicoScoreFeature
import com.tortanix.android.config.tortanix.features.HighRiskFeature
import com.tortanix.android.config.tortanix.features.HistoryDepositSummaryFeature
import com.tortanix.android.config.tortanix.features.HistoryTableFeature
import com.tortanix.android.config.tortanix.features.HoldsPledgesACHFeature
import com.tortanix.android.config.tortanix.features.LoanappFeature
import com.tortanix.android.config.tortanix.features.LoginFeature
import com.tortanix.android.config.tortanix.features.MobileAppFeature
import com.tortanix.android.config.tortanix.features.OpenSuffixFeature
import com.tortanix.android.config.tortanix.features.OutstandingNSFFeature
import com.tortanix.android.config.tortanix.features.RemoteCardsFeature
import com.tortanix.android.config.tortanix.features.SecureMessagingFeature
import com.tortanix.android.config.tortanix.features.SingleSignOnFeature
import com.tortanix.android.config.tortanix.features.StatementsFeature
import com.tortanix.android.config.tortanix.features.SummaryFeature
import com.tortanix.android.config.tortanix.features.TransfersFeature
import com.tortanix.android.config.tortanix.features.UserSettingsFeature
import com.tortanix.android.config.tortanix.features.YearToDateFeature

/**
 * Every parameter has a default, so the class can be built with no arguments, and any feature left
 * out of a constructor call gets a fresh default instance of its type. Being a data class,
 * equality, copy() and the componentN functions follow this declaration order, so moving a
 * property changes positional arguments and destructuring. Properties are camelCase and keep
 * their JSON keys through @JsonProperty. Some names differ from their types: YTD holds a
 * YearToDateFeature, loanApp a LoanappFeature and userEnrollment an EnrollmentFeature.
 */
data class TortanixFeaturesConfig(
    @JsonProperty("Login") val login: LoginFeature = LoginFeature(),
    @JsonProperty("SingleSignOn") val singleSignOn: SingleSignOnFeature = SingleSignOnFeature(),
    @JsonProperty("HoldsPledgesACH") val holdsPledgesACH: HoldsPledgesACHFeature = HoldsPledgesACHFeature(),
    val YTD: YearToDateFeature = YearToDateFeature(),
    @JsonProperty("Statements") val statements: StatementsFeature = StatementsFeature(),
    @JsonProperty("Deposit") val deposit: DepositFeature = DepositFeature(),
    @JsonProperty("Transfers") val transfers: TransfersFeature = TransfersFeature(),
    @JsonProperty("MobileApp") val mobileApp: MobileAppFeature = MobileAppFeature(),
    @JsonProperty("LoanApp") val loanApp: LoanappFeature = LoanappFeature(),
    @JsonProperty("RemoteCards") val remoteCards: RemoteCardsFeature = RemoteCardsFeature(),
    @JsonProperty("OutstandingNSF") val outstandingNSF: OutstandingNSFFeature = OutstandingNSFFeature(),
    @JsonProperty("BranchATMLocator") val branchATMLocator: BranchATMLocatorFeature = BranchATMLocatorFeature(),
    @JsonProperty("Summary") val summary: SummaryFeature = SummaryFeature(),
    @JsonProperty("HistoryTableFeature") val historyTableFeature: HistoryTableFeature = HistoryTableFeature(),
    @JsonProperty("HistoryDepositSummary") val historyDepositSummary: HistoryDepositSummaryFeature = HistoryDepositSummaryFeature(),
    @JsonProperty("UserSettings") val userSettings: UserSettingsFeature = UserSettingsFeature(),
    @JsonProperty("FicoScore") val ficoScore: FicoScoreFeature = FicoScoreFeature(),
    @JsonProperty("OpenSuffix") val openSuffix: OpenSuffixFeature = OpenSuffixFeature(),
    @JsonProperty("EAlerts") val eAlerts: EAlertsFeature = EAlertsFeature(),
    @JsonProperty("SecureMessaging") val secureMessaging: SecureMessagingFeature = SecureMessagingFeature(),
    @JsonProperty("UserEnrollment") val userEnrollment: EnrollmentFeature = EnrollmentFeature(),
    @JsonProperty("HighRisk") val highRisk: HighRiskFeature = HighRiskFeature(),
)
