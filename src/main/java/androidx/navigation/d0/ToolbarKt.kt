@file:JvmName("h_2")

package androidx.navigation.d0

import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController

/**
 * Sets up this Toolbar for use with [NavController].
 *
 * @param navController The NavController to use.
 * @param configuration The configuration applied to the Toolbar.
 */

fun Toolbar.setupWithNavController(navController: NavController, configuration: b) {
    // Delegates to d.f, passing the toolbar, controller and configuration in that order.
    d.f(this, navController, configuration);
}
