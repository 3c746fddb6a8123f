package com.tortanix.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tortanix.android.config.app.menu.AppMenuItem
import com.tortanix.android.config.app.menu.AppMenuItemID
import com.dorlafen.ftmobile.ced.R
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/** Drives the app as a member would, from its launcher, for the job tests (against the stand-in server on 8765). */
object TestApp {
    /** The stand-in server of the running test class. */
    lateinit var server: StandInServer

    /** AppTest's `@ClassRule`: the stand-in server on 8765 (the app's host) for the class, stopped after it. */
    class StandIn : ExternalResource() {
        override fun before() { server = StandInServer.start(8765) }
        override fun after() = server.stop()
    }

    const val USERNAME = "jordan.tester"
    const val PASSWORD = "Tester#2024"

    /** Runs the main looper, letting background work (the network) finish, until [done] holds; fails after [seconds]. */
    fun waitFor(what: String, seconds: Int = 15, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The main graph's controller. */
    fun MainActivity.mainNav(): NavController = binding.navHostFragment.findNavController()

    /** The fragment that shows in the innermost navigation host (the logged-in tab's page, once logged in). */
    fun MainActivity.currentFragment(): Fragment {
        var fragment = supportFragmentManager.findFragmentById(binding.navHostFragment.id)!!
        while (true) {
            val child = fragment.childFragmentManager.primaryNavigationFragment ?: fragment.childFragmentManager.fragments.lastOrNull()
            fragment = when {
                fragment is NavHostFragment -> child ?: return fragment
                child is NavHostFragment -> child
                else -> return fragment
            }
        }
    }

    /** The innermost navigation controller (the logged-in tabs' one, once logged in). */
    fun MainActivity.nav(): NavController = NavHostFragment.findNavController(currentFragment())

    /** Types into the field [id] of the current screen. */
    fun MainActivity.type(id: Int, text: String) = window.decorView.findViewById<EditText>(id).setText(text)

    /** Whether [view], scrolled to as a member would, is seen on the screen. */
    fun seen(view: View): Boolean {
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        return view.isShown && view.getGlobalVisibleRect(android.graphics.Rect())
    }

    /** Waits until the view [id] of the current screen is seen, and clicks it. */
    fun MainActivity.click(id: Int) {
        waitFor("the view to click to be seen") { window.decorView.findViewById<View>(id)?.let(::seen) == true }
        click(window.decorView.findViewById(id))
    }

    /** Clicks [view], scrolled to as a member would, which must be seen on the screen. */
    fun click(view: View) {
        check(seen(view)) { "the view to click can't be seen" }
        check(view.performClick()) { "nothing handles the click" }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the logged-in tab [id] from the bottom navigation bar and returns its page. */
    fun MainActivity.openTab(id: Int): Fragment {
        window.decorView.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.navbar).selectedItemId = id
        waitFor("tab $id") {
            (nav().currentDestination as? androidx.navigation.fragment.FragmentNavigator.Destination)?.let { it.id == id && it.className == currentFragment().javaClass.name && currentFragment().view != null } == true
        }
        return currentFragment()
    }

    /** Starts the app from its launcher and submits the login page with [username] and [password]. */
    fun submitLogin(username: String = USERNAME, password: String = PASSWORD): MainActivity {
        val activity = StartTest.startFromLauncher() as MainActivity
        activity.type(R.id.usernameInput, username)
        activity.type(R.id.passwordInput, password)
        activity.click(R.id.loginButton)
        return activity
    }

    /** Starts the app from its launcher and logs in on its login page; returns on the summary tab. */
    fun login(username: String = USERNAME, password: String = PASSWORD): MainActivity {
        val activity = submitLogin(username, password)
        waitFor("the logged-in tabs") { activity.mainNav().currentDestination?.id == R.id.logged_in }
        waitFor("the summary tab") { activity.nav().currentDestination?.id == R.id.summary_page }
        return activity
    }

    /** Opens the More tab and taps its menu item [id]. */
    fun MainActivity.openMoreItem(id: AppMenuItemID) {
        findViewById<BottomNavigationView>(R.id.navbar).selectedItemId = R.id.more_page
        waitFor("the More page") { (findViewById<ViewGroup>(R.id.menu_layout_menuItems)?.childCount ?: 0) > 0 }
        val items = findViewById<ViewGroup>(R.id.menu_layout_menuItems)
        (0 until items.childCount).map { items.getChildAt(it) }.first { (it.tag as? AppMenuItem)?.id == id }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The list inside the page's recycler view. */
    fun Activity.recycler(view: View = window.decorView.findViewById(R.id.recycler)): RecyclerView =
        view as? RecyclerView ?: (0 until (view as ViewGroup).childCount).firstNotNullOf { runCatching { recycler(view.getChildAt(it)) }.getOrNull() }

    /** The texts of the recycler rows that show. */
    fun Activity.rows(): List<String> = recycler().let { list -> (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") } }

    /** The texts of the views under [view] that show. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** The address that the page's WebView was told to load, once it has one. */
    fun Activity.loadedUrl(): String {
        waitFor("a page in the WebView") { findViewById<android.webkit.WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null }
        return shadowOf(findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl
    }

    /** The controllers of the activities that [started] started. */
    private val controllers = java.util.WeakHashMap<Activity, org.robolectric.android.controller.ActivityController<*>>()

    /**
     * Hands the result of [child], once it has finished, back to [parent], as Android would: a parent that [started]
     * started was stopped under the child, so it restarts, takes the result and resumes.
     */
    fun returnResult(parent: Activity, child: Activity) {
        waitFor("$child to finish") { child.isFinishing }
        val controller = controllers[parent]?.pause()?.stop()?.restart()
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        controller?.resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits for the row of the page's list that shows [text], scrolling down to it, and taps it. */
    fun Activity.tapRow(text: String) {
        fun row() = recycler().let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { view -> texts(view).any { text in it } } ?: null.also { list.scrollBy(0, 100) }
        }
        waitFor("the row $text") { runCatching { row() }.getOrNull() != null }
        row()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits for an alert dialog titled [title] and presses its positive button; returns its message. */
    fun confirm(title: String): String {
        fun dialog() = (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)
            ?.takeIf { it.isShowing && texts(it.window!!.decorView).contains(title) }
        waitFor("the dialog $title") { dialog() != null }
        val dialog = dialog()!!
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return message
    }

    /** Waits until [from] (or, with null, the application) asks the host to start a [cls], and starts it as the host would. */
    fun <T : Activity> started(from: Activity?, cls: Class<T>): T {
        var intent: Intent? = null
        waitFor("${cls.simpleName} to start") {
            intent = shadowOf(from ?: RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == cls.name }
            intent != null
        }
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers[controller.get()] = controller
        return controller.get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** [started] for the activity class [T]. */
    inline fun <reified T : Activity> started(from: Activity?): T = started(from, T::class.java)
}
