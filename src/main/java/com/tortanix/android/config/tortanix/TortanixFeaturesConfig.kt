package com.tortanix.android.config.tortanix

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
 * property changes positional arguments and destructuring. Some property names differ from their
 * types: YTD holds a YearToDateFeature, LoanApp a LoanappFeature and UserEnrollment an
 * EnrollmentFeature.
 */
data class TortanixFeaturesConfig(
    val Login: LoginFeature = LoginFeature(),
    val SingleSignOn: SingleSignOnFeature = SingleSignOnFeature(),
    val HoldsPledgesACH: HoldsPledgesACHFeature = HoldsPledgesACHFeature(),
    val YTD: YearToDateFeature = YearToDateFeature(),
    val Statements: StatementsFeature = StatementsFeature(),
    val Deposit: DepositFeature = DepositFeature(),
    val Transfers: TransfersFeature = TransfersFeature(),
    val MobileApp: MobileAppFeature = MobileAppFeature(),
    val LoanApp: LoanappFeature = LoanappFeature(),
    val RemoteCards: RemoteCardsFeature = RemoteCardsFeature(),
    val OutstandingNSF: OutstandingNSFFeature = OutstandingNSFFeature(),
    val BranchATMLocator: BranchATMLocatorFeature = BranchATMLocatorFeature(),
    val Summary: SummaryFeature = SummaryFeature(),
    val HistoryTableFeature: HistoryTableFeature = HistoryTableFeature(),
    val HistoryDepositSummary: HistoryDepositSummaryFeature = HistoryDepositSummaryFeature(),
    val UserSettings: UserSettingsFeature = UserSettingsFeature(),
    val FicoScore: FicoScoreFeature = FicoScoreFeature(),
    val OpenSuffix: OpenSuffixFeature = OpenSuffixFeature(),
    val EAlerts: EAlertsFeature = EAlertsFeature(),
    val SecureMessaging: SecureMessagingFeature = SecureMessagingFeature(),
    val UserEnrollment: EnrollmentFeature = EnrollmentFeature(),
    val HighRisk: HighRiskFeature = HighRiskFeature(),
)
