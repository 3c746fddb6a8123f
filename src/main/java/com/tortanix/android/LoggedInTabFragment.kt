package com.tortanix.android

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.dorlafen.ftmobile.binding.LoggedInTabBinding
import com.dorlafen.ftmobile.ced.R
import com.tortanix.android.utils.MFragment

/**
 * The logged_in destination: hosts the tabs of logged_in_graph under a bottom navigation bar whose
 * item ids are the tab destinations, and points MainActivity's toolbar at the tabs' controller.
 */
class LoggedInTabFragment : MFragment<LoggedInTabBinding>() {

    override fun createBinding(inflater: LayoutInflater) = LoggedInTabBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController =
            (childFragmentManager.findFragmentById(R.id.tab_nav_host_fragment) as NavHostFragment).navController
        binding.navbar.setupWithNavController(navController)
        (activity as? MainActivity)?.setupToolbar(navController, AppBarConfiguration(binding.navbar.menu))
    }

    /** Shows the bottom navigation when hidden and hides it when shown (utils/ui toggleNavbar). */
    fun toggleNavbar() {
        binding.navbar.visibility = if (binding.navbar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
