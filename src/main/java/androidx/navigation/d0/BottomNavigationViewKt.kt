@file:JvmName("c")

package androidx.navigation.d0

import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Sets up this BottomNavigationView for use with [NavController].
 *
 * @param navController The NavController to use.
 */
fun BottomNavigationView.setupWithNavController(
    navController: NavController,
) {
    // Delegates to d.g, passing this view and the controller.
    d.g(this, navController)
}
