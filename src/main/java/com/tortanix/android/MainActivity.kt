/*
 * Hosts the app's navigation in one activity, wiring the toolbar to the nav host's controller and
 * treating the SSO pages as top-level destinations. While it exists, it exposes itself through
 * Configuration.mainActivity and clears that field in onDestroy. Logout clears the session and
 * then navigates to the login page. It first tries the logout action and falls back to a direct
 * jump that pops the current destination. Each resume rechecks the session, and a logged-out
 * session on the logged_in screen triggers a Timeout logout.
 */
package com.tortanix.android

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.dorlafen.ftmobile.binding.MainBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.MMSession
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.ui.login.model.LogoutReason
import com.tortanix.android.utils.ui.defaultNavigation
import org.koin.android.ext.android.inject

class MainActivity : AppCompatActivity() {
    private val session: MMSession by inject()
    /**
     * Assigned only at the end of onCreate, so calling navigateTo, logout, setupToolbar or
     * onResume before onCreate finishes throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This local shadows the field so the toolbar can be set up before the field is assigned
        // below.
        val binding = MainBinding.inflate(layoutInflater)
        setSupportActionBar(binding.toolbar)
        // The cast assumes the view with this id holds a NavHostFragment; any other fragment there
        // throws ClassCastException.
        val navController =
            (supportFragmentManager.findFragmentById(binding.navHostFragment.id) as NavHostFragment).navController
        // Built from the graph, so only its start destination is top-level until the SSO ids are
        // added next.
        val appBarConfiguration = AppBarConfiguration(navController.graph)
        // SSO pages count as top-level destinations
        appBarConfiguration.topLevelDestinations += setOf(R.id.sso_handoff, R.id.sso_browser)
        binding.toolbar.setupWithNavController(navController, appBarConfiguration)
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.primary_color))
        this.binding = binding
        setContentView(binding.root)
        // Cleared again in onDestroy so Configuration never keeps a destroyed activity.
        Configuration.mainActivity = this
        // The quick-access shortcut and notification ask for the quick summary, which needs no login.
        if (savedInstanceState == null && intent.getBooleanExtra("OPEN_QUICK_SUMMARY_TAG", false)) navController.navigate(R.id.quick_summary)
    }

    fun logout(logoutReason: LogoutReason) {
        // The session is cleared and navigation happens on the UI thread, so logout may be called
        // from any thread.
        runOnUiThread {
            this.session.logout()
            // The logout action pops the whole graph; should navigating with it fail, this falls
            // through to a direct jump.
            val didLogout = runCatching {
                navigateTo(NavActions.DisclosureDialogBuilder.logoutAction(logoutReason))
            }.isSuccess
            if (!didLogout) {
                // The fallback passes the reason under the same "logoutReason" key the action
                // uses. It pops the current destination inclusively and launches single-top;
                // currentDestination!! throws if the controller has no destination.
                binding.navHostFragment.findNavController()
                    .navigate(
                        R.id.login_page, bundleOf("logoutReason" to logoutReason),
                        NavOptions.Builder().setPopUpTo(
                            binding.navHostFragment.findNavController().currentDestination!!.id,
                            true
                        ).setLaunchSingleTop(true).build()
                    )
            }
        }
    }
    fun navigateTo(action: NavDirections) {
        binding.navHostFragment.findNavController().defaultNavigation(action)
    }
    /**
     * This mirrors the toolbar setup in onCreate but mutates the caller's config by adding the SSO
     * ids to it.
     */
    fun setupToolbar(navController: NavController, config: AppBarConfiguration) {
        binding.toolbar.setupWithNavController(navController, config.apply {
            topLevelDestinations += setOf(R.id.sso_handoff, R.id.sso_browser)
        })
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.primary_color))
    }
    override fun onDestroy() {
        super.onDestroy()
        Configuration.mainActivity = null
    }
        override fun onResume() {
            super.onResume()
            // Only the logged_in destination is guarded; a logged-out session on any other screen
            // is left alone on resume.
            if (!this.session.loggedIn) {
                val currentDestination =
                    binding.navHostFragment.findNavController().currentDestination
                if ((currentDestination != null) && (currentDestination.id == R.id.logged_in)) {
                    logout(LogoutReason.Timeout())
                }
            }
        }
}
