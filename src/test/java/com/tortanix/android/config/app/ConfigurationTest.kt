/*
 * Checks the configuration that the app loads when it starts under test. It checks the client id,
 * the host pointing at the local server on port 8765, and that the menu shipped with the app
 * offers every feature item listed, along with one item's label.
 */
package com.tortanix.android.config.app

import com.tortanix.android.AppTest
import com.tortanix.android.config.app.menu.AppMenuItemID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start of its configuration: the shipped config.json, i18n.json and config resources
 * read through Configuration.initConfigs as MMApp starts it.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigurationTest : AppTest() {
    @Test
    fun shippedConfigTurnsOnEveryFeatureMenuItem() {
        assertEquals("ced", Configuration.tortanixConfig.cuid)
        assertEquals("http://127.0.0.1:8765", Configuration.app.tortanixHost)
        // The menu is a list of sections, each with its own items; flattening counts an item
        // whichever section holds it.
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
        // containsAll tolerates extra items. The message is the set difference, so a missing Zelle
        // prints [Zelle].
        assertTrue("missing: ${expected - ids}", ids.containsAll(expected))
        // first throws if there is no NSF item, but the previous assertion has already required
        // one.
        assertEquals("Outstanding items", items.first { it.id == AppMenuItemID.NSF }.details.label)
    }
}
