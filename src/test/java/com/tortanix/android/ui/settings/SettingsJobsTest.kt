package com.tortanix.android.ui.settings

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.settings.devicemanagement.DeviceManagementActivity
import com.tortanix.android.MainActivity
import com.tortanix.android.TestApp
import com.tortanix.android.TestApp.nav
import com.tortanix.android.config.app.menu.AppMenuItem
import com.tortanix.android.config.app.menu.AppMenuItemID
import com.tortanix.android.TestApp.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.tortanix.android.TestApp.server
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The settings jobs (J30–J35) and Quick Access (J23), from the app's start after login, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    @After
    fun tearDown() = stopKoin()

    /** Logs in, opens the More tab and its menu item [id] (the server is asked whether it needs the MFA step-up). */
    private fun openFromMore(id: AppMenuItemID): MainActivity {
        val activity = TestApp.login()
        activity.nav().navigate(R.id.more_page)
        shadowOf(Looper.getMainLooper()).idle()
        val menu = activity.window.decorView.findViewById<ViewGroup>(R.id.menu_layout_menuItems)
        fun item() = (0 until menu.childCount).map { menu.getChildAt(it) }.firstOrNull { (it.tag as? AppMenuItem)?.id == id }
        TestApp.waitFor("the menu item $id") { item() != null }
        item()!!.performClick()
        return activity
    }

    /** The first recycler list under [view]. */
    private fun recycler(view: View): RecyclerView =
        view as? RecyclerView ?: (0 until (view as ViewGroup).childCount).firstNotNullOf { runCatching { recycler(view.getChildAt(it)) }.getOrNull() }

    /** Waits for the row of [activity]'s list that shows [text], and taps it. */
    private fun tapRow(activity: Activity, text: String) {
        val list = recycler(activity.window.decorView)
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { view -> texts(view).any { text in it } }
        TestApp.waitFor("the row $text") { row() != null }
        row()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the activity that [from] started last, as the host would. */
    private fun next(from: Activity): ActivityController<Activity> {
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
    }

    @Test
    fun devicesAreListedRenamedAndDeactivated() {
        val activity = openFromMore(AppMenuItemID.Settings)
        TestApp.waitFor("the settings page") { activity.nav().currentDestination?.id == R.id.settings_page }
        tapRow(activity, AppI18n.translate("deviceManagement.pageTitle"))
        val list = next(activity)
        val devices = list.get() as DeviceManagementActivity
        tapRow(devices, "Kitchen tablet")

        var detail = next(devices).get()
        detail.findViewById<android.widget.EditText>(R.id.newDeviceNameInput).setText("Hall tablet")
        detail.findViewById<View>(R.id.saveButton).performClick()
        TestApp.waitFor("the rename") { detail.isFinishing }
        list.pause().resume() // back on the list, which fetches the devices again
        tapRow(devices, "Hall tablet")

        detail = next(devices).get()
        detail.findViewById<View>(R.id.deregisterButton).performClick()
        TestApp.waitFor("the deactivation") { detail.isFinishing }
        val tablet = server.list("devices").first { it["id"].asText() == "DEV-TABLET-1" }
        assertEquals("Hall tablet", tablet["deviceName"].asText())
        assertFalse(tablet["isActivated"].asBoolean())
    }

    companion object {
        @ClassRule @JvmField
        val standIn = TestApp.StandIn()
    }
}
