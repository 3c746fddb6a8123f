/*
 * Declares a Koin dependency module that tells the container how to build the app's stores,
 * network API classes, engine and screen view models. Each `single` entry yields one shared
 * instance, created lazily on first request and reused afterwards. Each `factory` entry builds a
 * new instance on every request. Constructor arguments come from `get()`, which looks up another
 * definition by the expected parameter type when the entry is created. Entries may therefore
 * appear in any order, but a dependency that no loaded module provides fails only when the entry
 * needing it is first resolved.
 */
package com.dorlafen.ftmobile

import com.dorlafen.ftmobile.billpay.PaymentDateViewModel
import com.dorlafen.ftmobile.model.SharedPreferencesStore
import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.stores.deposit.DepositInfoAPI
import com.dorlafen.ftmobile.networking.stores.deposit.DepositInfoStore
import com.dorlafen.ftmobile.networking.stores.disclosures.DisclosureAPI
import com.dorlafen.ftmobile.networking.stores.documents.DocumentsAPI
import com.dorlafen.ftmobile.networking.stores.documents.DocumentsStore
import com.dorlafen.ftmobile.networking.stores.history.AccountHistoryStore as HistoryStore
import com.dorlafen.ftmobile.networking.stores.holds.HoldsPledgesACHAPI
import com.dorlafen.ftmobile.networking.stores.holds.HoldsPledgesACHStore
import com.dorlafen.ftmobile.networking.stores.location.LocationInfoAPI
import com.dorlafen.ftmobile.networking.stores.location.LocationInfoStore
import com.dorlafen.ftmobile.networking.stores.messagecenter.MessageCenterStore
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationAPI
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationStore
import com.dorlafen.ftmobile.networking.stores.rcc.RCCAPI
import com.dorlafen.ftmobile.networking.stores.rcc.RCCStore
import com.dorlafen.ftmobile.networking.stores.settings.AccountSettingsAPI
import com.dorlafen.ftmobile.networking.stores.settings.AccountSettingsStore
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryStore
import com.dorlafen.ftmobile.networking.stores.ytd.YTDAPI
import com.dorlafen.ftmobile.networking.stores.ytd.YTDStore
import com.dorlafen.ftmobile.rcc.CardUpdateViewModel
import com.tortanix.android.ui.disclosures.DisclosureViewModel
import com.tortanix.android.ui.login.LoginProcessTracker
import com.tortanix.android.ui.mfa.hra.HRAChallengeViewModel
import com.tortanix.android.ui.mfa.hra.enrollment.HRAEnrollmentViewModel
import com.tortanix.android.ui.summary.SummaryFragmentViewModel
import org.koin.dsl.module

/**
 * The definitions take effect only once this module is loaded into a Koin container, for example
 * through the modules passed to `startKoin`.
 */
val appModule = module {
    single<MessageCenterStore> {
        MessageCenterStore(get())
    }

    single<AccountSummaryStore>{
        AccountSummaryStore(get())
    }

    single<SharedPreferencesStore>{
        SharedPreferencesStore(get())
    }

    single<NotificationStore>{
        // Each `get()` resolves its own constructor parameter by type, independently of the other
        // one.
        NotificationStore(get(), get())
    }

    // `HistoryStore` is the import alias for `AccountHistoryStore`, so this entry is registered
    // under that class, and requests for `AccountHistoryStore` resolve here.
    single<HistoryStore>{
        HistoryStore(get())
    }

    // As a `single`, this one engine instance is shared by every definition that requests it
    // through `get()`.
    single<TortanixEngine>{
        TortanixEngine()
    }

    single<NotificationAPI>{
        NotificationAPI(get())
    }

    // A `factory` gives each request a fresh view model, so no state carries over between screens
    // that ask for it.
    factory<SummaryFragmentViewModel> {
        SummaryFragmentViewModel(get(), get())
    }

    // Each request yields a new tracker, so callers that need to share login progress must pass
    // the same instance along rather than resolve it again.
    factory<LoginProcessTracker> {
        LoginProcessTracker()
    }

    factory<PaymentDateViewModel> {
        PaymentDateViewModel()
    }

    /*=================
      RCC
     =================*/
    factory<CardUpdateViewModel> {
        CardUpdateViewModel(get())
    }

    single<RCCStore>{
        RCCStore(get())
    }

    // RCCAPI is built on the engine.
    single<RCCAPI>{
        RCCAPI(get())
    }

    /*=============
     YEAR TO DATE
    ==============*/
    single<YTDStore>{
        YTDStore(get())
    }

    single<YTDAPI>{
        YTDAPI(get())
    }

    /*=================
      HRA MFA SCREENS
     =================*/
    factory<HRAEnrollmentViewModel> {
        HRAEnrollmentViewModel()
    }

    factory<HRAChallengeViewModel> {
        HRAChallengeViewModel()
    }

    /*=======================
      LOCATION INFO SCREENS
     ========================*/
    single<LocationInfoStore> {
        LocationInfoStore(get())
    }

    single<LocationInfoAPI> {
        LocationInfoAPI(get())
    }

    /*=======================
      DOCUMENT CENTER
      ========================*/
    single<DocumentsStore> {
        DocumentsStore(get())
    }

    single<DocumentsAPI> {
        DocumentsAPI(get())
    }

    /*=======================
      DISCLOSURES
      ========================*/
      factory<DisclosureViewModel> {
          // Unlike the disclosure view model, `DisclosureAPI` below is a `single`, so every view
          // model created here shares that one API instance.
          DisclosureViewModel(get())
      }

    single<DisclosureAPI> {
        DisclosureAPI(get())
    }

    /*=======================
      DEPOSIT INFO
      ========================*/
    single<DepositInfoStore> {
        DepositInfoStore(get())
    }
    single<DepositInfoAPI> {
        DepositInfoAPI(get())
    }


    /*=======================
     HOLDS/PLEDGE/ACH
     =======================*/
    single<HoldsPledgesACHStore> {
        HoldsPledgesACHStore(get())
    }

    single<HoldsPledgesACHAPI> {
        HoldsPledgesACHAPI(get())
    }

    single<AccountSettingsStore> {
        AccountSettingsStore(get())
    }

    single<AccountSettingsAPI> {
        AccountSettingsAPI(get())
    }
}
