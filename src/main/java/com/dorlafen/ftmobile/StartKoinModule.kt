package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.networking.stores.disclosures.DisclosureAPI
import com.dorlafen.ftmobile.networking.stores.disclosures.DisclosureStore
import com.dorlafen.ftmobile.networking.stores.documents.DocumentsAPI
import com.dorlafen.ftmobile.networking.stores.documents.DocumentsStore
import com.dorlafen.ftmobile.networking.stores.location.LocationInfoAPI
import com.dorlafen.ftmobile.networking.stores.location.LocationInfoStore
import com.dorlafen.ftmobile.networking.stores.rcc.RCCAPI
import com.dorlafen.ftmobile.networking.stores.rcc.RCCStore
import com.dorlafen.ftmobile.networking.stores.sessionredirect.SessionRedirectAPI
import com.dorlafen.ftmobile.networking.stores.singlesignon.SingleSignOnAPI
import com.dorlafen.ftmobile.rcc.CardUpdateViewModel
import com.tortanix.android.ui.loanapp.model.LoanCalculatorViewModel
import com.tortanix.android.ui.locator.LocationsMapViewModel
import com.tortanix.android.ui.locator.model.LocationsMenuViewModel
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.model.SharedPreferencesStore
import com.dorlafen.ftmobile.networking.MMSession
import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationAPI
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationStore
import com.dorlafen.ftmobile.networking.stores.quickaccess.QuickAccessAPI
import com.dorlafen.ftmobile.networking.stores.quickaccess.QuickAccessStore
import com.dorlafen.ftmobile.networking.stores.settings.AppSettingsAPI
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoAPI
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoStore
import com.tortanix.android.ui.login.LoginFragmentViewModel
import com.tortanix.android.ui.login.LoginProcessTracker
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// Temporary: MMApp's module until appKoinModule compiles (it names SummaryFragmentViewModel, which the summary
// issue brings into the build). Holds appKoinModule's definitions for the start and login; delete it then.
val startKoinModule = module {
    single { MMSession(get()) }
    single { SharedPreferencesStore(get()) }
    single { TortanixEngine() }
    single { AppI18n(get(), get(), get()) }
    single { AppSettingsAPI(get()) }
    single { LoginProcessTracker() }
    single { NotificationAPI(get()) }
    single { NotificationStore(get(), get()) }
    single { UserInfoAPI(get()) }
    single { UserInfoStore(get()) }
    single { QuickAccessAPI(get()) }
    single { QuickAccessStore(get()) }
    viewModel { LoginFragmentViewModel(get(), get(), get(), get(), get(), get()) }
    // Services and information (issue 12): locator, documents, cards, SSO, loan calculator
    single { LocationInfoAPI(get()) }
    single { LocationInfoStore(get()) }
    single { DocumentsAPI(get()) }
    single { DocumentsStore(get()) }
    single { DisclosureAPI(get()) }
    single { DisclosureStore(get()) }
    single { RCCAPI(get()) }
    single { RCCStore(get()) }
    single { SingleSignOnAPI(get()) }
    single { SessionRedirectAPI(get(), get()) }
    viewModel { CardUpdateViewModel(get()) }
    viewModel { LoanCalculatorViewModel() }
    viewModel { LocationsMenuViewModel() }
    viewModel { LocationsMapViewModel() }
}
