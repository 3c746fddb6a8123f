package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.model.SharedPreferencesStore
import com.dorlafen.ftmobile.networking.MMSession
import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.stores.messagecenter.MessageCenterAPI
import com.dorlafen.ftmobile.networking.stores.messagecenter.MessageCenterStore
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationAPI
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationStore
import com.dorlafen.ftmobile.networking.stores.quickaccess.QuickAccessAPI
import com.dorlafen.ftmobile.networking.stores.quickaccess.QuickAccessStore
import com.dorlafen.ftmobile.networking.stores.securemessaging.SecureMessagingAPI
import com.dorlafen.ftmobile.networking.stores.securemessaging.SecureMessagingStore
import com.dorlafen.ftmobile.networking.stores.settings.AppSettingsAPI
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryAPI
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryStore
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
    single { SecureMessagingAPI(get()) }
    single { SecureMessagingStore(get()) }
    single { MessageCenterAPI(get()) }
    single { MessageCenterStore(get()) }
    single { AccountSummaryAPI(get()) }
    single { AccountSummaryStore(get()) }
    viewModel { LoginFragmentViewModel(get(), get(), get(), get(), get(), get()) }
}
