/*
 * Registers, in one Koin module, how to build the app's shared objects and its view models. The
 * session, engine, trackers, API clients and stores are singletons, so every consumer of one of
 * those types gets the same instance, and any state it keeps lasts as long as the Koin context.
 * Definitions are lazy: Koin runs a block only when its type is first requested and resolves each
 * get() at that moment, so the order of lines here is not a construction order. A requested type
 * with no matching definition fails when it is resolved, not when the module is declared.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.billpay.PaymentDateViewModel
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.model.SharedPreferencesStore
import com.dorlafen.ftmobile.networking.MMSession
import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.stores.billpay.BillPayAPI
import com.dorlafen.ftmobile.networking.stores.billpay.BillPayStore
import com.dorlafen.ftmobile.networking.stores.checkimage.CheckImageAPI
import com.dorlafen.ftmobile.networking.stores.checkimage.CheckImageStore
import com.dorlafen.ftmobile.networking.stores.deposit.DepositInfoAPI
import com.dorlafen.ftmobile.networking.stores.deposit.DepositInfoStore
import com.dorlafen.ftmobile.networking.stores.devicemanagement.DeviceManagementAPI
import com.dorlafen.ftmobile.networking.stores.devicemanagement.DeviceManagementStore
import com.dorlafen.ftmobile.networking.stores.disclosures.DisclosureAPI
import com.dorlafen.ftmobile.networking.stores.disclosures.DisclosureStore
import com.dorlafen.ftmobile.networking.stores.documents.DocumentsAPI
import com.dorlafen.ftmobile.networking.stores.documents.DocumentsStore
import com.dorlafen.ftmobile.networking.stores.email.EmailAPI
import com.dorlafen.ftmobile.networking.stores.email.EmailStore
import com.dorlafen.ftmobile.networking.stores.forgotpassword.ForgotPasswordAPI
import com.dorlafen.ftmobile.networking.stores.history.AccountHistoryAPI
import com.dorlafen.ftmobile.networking.stores.history.AccountHistoryStore
import com.dorlafen.ftmobile.networking.stores.holds.HoldsPledgesACHAPI
import com.dorlafen.ftmobile.networking.stores.holds.HoldsPledgesACHStore
import com.dorlafen.ftmobile.networking.stores.location.LocationInfoAPI
import com.dorlafen.ftmobile.networking.stores.location.LocationInfoStore
import com.dorlafen.ftmobile.networking.stores.messagecenter.MessageCenterAPI
import com.dorlafen.ftmobile.networking.stores.messagecenter.MessageCenterStore
import com.dorlafen.ftmobile.networking.stores.mfa.MFAAuthStore
import com.dorlafen.ftmobile.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationAPI
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationStore
import com.dorlafen.ftmobile.networking.stores.nsf.OutstandingNSFAPI
import com.dorlafen.ftmobile.networking.stores.nsf.OutstandingNSFStore
import com.dorlafen.ftmobile.networking.stores.quickaccess.QuickAccessAPI
import com.dorlafen.ftmobile.networking.stores.quickaccess.QuickAccessStore
import com.dorlafen.ftmobile.networking.stores.rcc.RCCAPI
import com.dorlafen.ftmobile.networking.stores.rcc.RCCStore
import com.dorlafen.ftmobile.networking.stores.registration.RegistrationAPI
import com.dorlafen.ftmobile.networking.stores.securemessaging.SecureMessagingAPI
import com.dorlafen.ftmobile.networking.stores.securemessaging.SecureMessagingStore
import com.dorlafen.ftmobile.networking.stores.sessionredirect.SessionRedirectAPI
import com.dorlafen.ftmobile.networking.stores.settings.AccountSettingsAPI
import com.dorlafen.ftmobile.networking.stores.settings.AppSettingsAPI
import com.dorlafen.ftmobile.networking.stores.settings.AppSettingsStore
import com.dorlafen.ftmobile.networking.stores.singlesignon.SingleSignOnAPI
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryAPI
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryStore
import com.dorlafen.ftmobile.networking.stores.transfers.TransferAPI
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoAPI
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoStore
import com.dorlafen.ftmobile.networking.stores.ytd.YTDAPI
import com.dorlafen.ftmobile.networking.stores.ytd.YTDStore
import com.dorlafen.ftmobile.rcc.CardUpdateViewModel
import com.tortanix.android.ui.disclosures.DisclosureViewModel
import com.tortanix.android.ui.loanapp.model.LoanCalculatorViewModel
import com.tortanix.android.ui.locator.LocationsMapViewModel
import com.tortanix.android.ui.locator.model.LocationsMenuViewModel
import com.tortanix.android.ui.login.LoginProcessTracker
import com.tortanix.android.ui.login.LoginFragmentViewModel
import com.tortanix.android.ui.mfa.hra.HRAChallengeViewModel
import com.tortanix.android.ui.mfa.hra.HRAImageStore
import com.tortanix.android.ui.mfa.hra.enrollment.HRAEnrollmentViewModel
import com.tortanix.android.ui.rdc.model.DepositProcessTracker
import com.tortanix.android.ui.summary.SummaryFragmentViewModel
import com.tortanix.android.ui.summary.history.HistoryViewModel
import com.tortanix.android.ui.transfers.external.ScheduleViewModel
import com.tortanix.android.ui.transfers.maketransfer.TransferViewModel
import com.tortanix.android.ui.ytd.YtdStateViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// Singletons for the session, engine, stores and APIs; a new instance per request for view models.
val appKoinModule = module {

    // session and engine
    single { MMSession(get()) }
    // Passing a prebuilt definition value registers it the same way an inline block would. The
    // type it is bound under comes from that value's declared return type, so changing that return
    // type changes which get() calls it satisfies.
    single(definition = SharedPreferencesStoreDefinition)
    // Each get() below is matched by the type of the constructor parameter in its place.
    single { TortanixEngine() }

    // localization
    single(definition = AppI18nDefinition)

    // login
    single { LoginProcessTracker() }

    // hra
    single { HRAImageStore() }

    // settings
    single(definition = AppSettingsAPIDefinition)
    // This store's position after its API does not matter to Koin; because resolution is lazy, it
    // would still be found if declared anywhere in this module.
    single(definition = AppSettingsStoreDefinition)

    // rcc
    single(definition = RCCAPIDefinition)
    // The single get() is filled with whatever singleton is registered for the parameter's type,
    // so this store shares that instance with every other consumer instead of owning a private
    // copy.
    single { RCCStore(get()) }

    // documents
    single { DocumentsAPI(get()) }
    single { DocumentsStore(get()) }

    // hold pledge
    single { HoldsPledgesACHAPI(get()) }
    single { HoldsPledgesACHStore(get()) }

    // year to date
    single { YTDAPI(get()) }
    single { YTDStore(get()) }

    // disclosures
    single { DisclosureAPI(get()) }
    single { DisclosureStore(get()) }

    // nsf
    single { OutstandingNSFAPI(get()) }
    single { OutstandingNSFStore(get()) }

    // deposit
    single { DepositProcessTracker(get()) }

    // multi-factor authentication
    single { MultiFactorAuthenticationAPI(get()) }
    // This store is built once on first use, so whatever state it keeps carries across screens
    // until the Koin context is stopped.
    single { MFAAuthStore(get()) }

    // registration
    single { RegistrationAPI(get()) }
    single(definition = EmailAPIDefinition)
    // These two definition values each register their own return type, and get() selects by type
    // alone because no qualifier is given anywhere in this module.
    single(definition = EmailStoreDefinition)

    // transfers
    single(definition = TransferAPIDefinition)
    single(definition = TransfersStoreDefinition)

    // sso
    single(definition = SingleSignOnAPIDefinition)

    // billpay
    single(definition = BillPayAPIDefinition)
    single(definition = BillPayStoreDefinition)

    // history
    single(definition = AccountHistoryAPIDefinition)
    single(definition = AccountHistoryStoreDefinition)

    // notification
    single { NotificationAPI(get()) }
    // The two arguments are resolved independently by parameter type; if both parameters had the
    // same type, both would receive the same singleton.
    single { NotificationStore(get(), get()) }

    // settings
    single { AccountSettingsAPI(get()) }

    // deposit
    single { DepositInfoAPI(get()) }
    // Section comments only group lines for readers. A type registered under another heading, such
    // as the tracker in the earlier deposit group, can be requested from any definition.
    single { DepositInfoStore(get()) }

    // locations
    single { LocationInfoAPI(get()) }
    single { LocationInfoStore(get()) }

    // checkimage
    single { CheckImageAPI(get()) }
    single { CheckImageStore(get()) }

    // accountsummary
    single { AccountSummaryAPI(get()) }
    single { AccountSummaryStore(get()) }

    // userinfo
    single { UserInfoAPI(get()) }
    single { UserInfoStore(get()) }

    // forgot password
    single { ForgotPasswordAPI(get()) }

    // securemessaging
    single { SecureMessagingAPI(get()) }
    // Mixing an inline API block with a definition value for its store makes no difference to
    // Koin: both register a singleton keyed by type.
    single(definition = SecureMessagingStoreDefinition)

    // messagecenter
    single(definition = MessageCenterAPIDefinition)
    single(definition = MessageCenterStoreDefinition)

    // devicemanagement
    single(definition = DeviceManagementAPIDefinition)
    single(definition = DeviceManagementStoreDefinition)

    // quickaccess
    single(definition = QuickAccessAPIDefinition)
    single(definition = QuickAccessStoreDefinition)

    // session redirect
    single(definition = SessionRedirectAPIDefinition)

    // view models
    viewModel(definition = LoginFactory)
    // View model definitions are resolved through the androidx ViewModel machinery, so the owning
    // ViewModelStoreOwner keeps the instance across configuration changes. Its two get() arguments
    // are the shared singletons above, not new copies.
    viewModel { SummaryFragmentViewModel(get(), get()) }
    viewModel { CardUpdateViewModel(get()) }
    viewModel { DisclosureViewModel(get()) }
    // These view models take no constructor arguments, so Koin only manages their lifetime, and
    // they receive nothing from this module through their constructors.
    viewModel { HRAChallengeViewModel() }
    viewModel { HRAEnrollmentViewModel() }
    viewModel { PaymentDateViewModel() }
    viewModel { ScheduleViewModel() }
    viewModel { TransferViewModel() }
    viewModel { YtdStateViewModel() }
    viewModel { LoanCalculatorViewModel() }
    viewModel { LocationsMenuViewModel() }
    viewModel { LocationsMapViewModel() }
    // If a constructor parameter is added to any of these classes, its block must pass a matching
    // get(), unless the new parameter has a default value; otherwise this line no longer compiles.
    viewModel { HistoryViewModel() }
}
