package com.tortanix.android.config.app

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.model.SharedPreferencesStore
import com.dorlafen.ftmobile.networking.MMSession
import com.dorlafen.ftmobile.networking.TortanixEngine
import com.dorlafen.ftmobile.networking.stores.settings.AppSettingsAPI
import com.tortanix.android.config.app.menu.AppMenuItemID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app's start of its configuration: the shipped config.json, i18n.json and config resources
 * read through Configuration.initConfigs, with the definitions AppI18n needs registered in Koin as
 * the app registers them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the test starts Koin itself, without MMApp's
class ConfigurationTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun shippedConfigTurnsOnEveryFeatureMenuItem() {
        val context = RuntimeEnvironment.getApplication()
        startKoin {
            modules(module {
                single { SharedPreferencesStore(context) }
                single { MMSession(get()) }
                single { TortanixEngine() }
                single { AppI18n(context, AppSettingsAPI(get()), get()) }
            })
        }

        Configuration.initConfigs(context)

        assertEquals("ced", Configuration.tortanixConfig.cuid)
        assertEquals("http://127.0.0.1:8765", Configuration.app.tortanixHost)
        val items = Configuration.menu.menu.flatMap { it.items }
        val ids = items.map { it.id }.toSet()
        val expected = setOf(
            AppMenuItemID.NSF, AppMenuItemID.YTD, AppMenuItemID.HoldsPledgesACH, AppMenuItemID.Statements,
            AppMenuItemID.ThirdPartyStatements, AppMenuItemID.OpenSuffix, AppMenuItemID.MessageCenter,
            AppMenuItemID.BillPay, AppMenuItemID.BillPaySSO, AppMenuItemID.BillPayPayverisSSO, AppMenuItemID.RCC,
            AppMenuItemID.ThirdPartyCCControls, AppMenuItemID.ThirdPartyCCRewards, AppMenuItemID.Loanapp,
            AppMenuItemID.ThirdPartyLoanapp, AppMenuItemID.Fico, AppMenuItemID.QuickAccess,
            AppMenuItemID.SecureMessaging, AppMenuItemID.Zelle, AppMenuItemID.MxSSO, AppMenuItemID.Locations,
            AppMenuItemID.Settings, AppMenuItemID.Email, AppMenuItemID.AboutUs
        )
        assertTrue("missing: ${expected - ids}", ids.containsAll(expected))
        assertEquals("Outstanding items", items.first { it.id == AppMenuItemID.NSF }.details.label)
    }
}
