/*
 * Navigation helpers for fragments: navigate passes slide animations to defaultNavigation, which
 * lets options the graph declares on the action replace them and then navigates. The other helpers
 * pop back to a start screen chosen by login state, register one result listener under several
 * keys, and pass navbar toggling up the parent chain.
 */
package com.tortanix.android.utils.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.MMSession
import com.tortanix.android.LoggedInTabFragment
import org.koin.android.ext.android.inject

fun NavController.defaultNavigation(
    action: NavDirections,
    builder: NavOptions.Builder? = NavOptions.Builder().apply {
        setEnterAnim(R.anim.slide_in_from_right)
        setExitAnim(R.anim.slide_out_to_left)
        setPopEnterAnim(R.anim.slide_in_from_left)
        setPopExitAnim(R.anim.slide_out_to_right)
    }
) {
    builder?.let {
        // Options declared for the action in the graph take precedence over the builder's defaults
        val defaultOptions = currentDestination?.parent?.getAction(action.actionId)?.navOptions
        defaultOptions?.let {
            // NavOptions report -1 for values the action leaves unset, so only declared values
            // replace the defaults; e.g. an action that sets only exitAnim keeps the other three
            // slides.
            if (it.popEnterAnim >= 0) {
                builder.setPopEnterAnim(it.popEnterAnim)
            }

            if (it.popExitAnim >= 0) {
                builder.setPopExitAnim(it.popExitAnim)

            }

            if (it.enterAnim >= 0) {
                builder.setEnterAnim(it.enterAnim)

            }

            if (it.exitAnim >= 0) {
                builder.setExitAnim(it.exitAnim)

            }

            if (it.popUpTo >= 0) {
                builder.setPopUpTo(it.popUpTo, it.isPopUpToInclusive)
            }
        }
    }

    // A null builder passes null options, and NavController then uses the options declared on the
    // action itself.
    navigate(action, builder?.build())
}

fun Fragment.navigate(
    action: NavDirections,
    builder: NavOptions.Builder? = NavOptions.Builder().apply {
        setEnterAnim(R.anim.slide_in_from_right)
        setExitAnim(R.anim.slide_out_to_left)
        setPopEnterAnim(R.anim.slide_in_from_left)
        setPopExitAnim(R.anim.slide_out_to_right)
    },

) = findNavController().defaultNavigation(action, builder)


fun Fragment.popToDefaultFragment() {
    val session: MMSession by inject()
    val fragment = if (session.loggedIn) R.id.summary_page else R.id.login_page
    // Inclusive is false, so the summary or login page stays on the stack and becomes the current
    // screen.
    findNavController().popBackStack(fragment, false)
}

fun Fragment.setFragmentResultListener(vararg requestKeys: String, listener: (key:String, result: Bundle) -> Unit) {
    for (key in requestKeys) {
        setFragmentResultListener(key, listener)
    }
}

fun Fragment.toggleNavbar() {
    // Climbs parent fragments until a LoggedInTabFragment handles the toggle; a root fragment of
    // any other type does nothing.
    if (parentFragment == null && this !is LoggedInTabFragment) {
        return
    }

    if (this is LoggedInTabFragment) {
        toggleNavbar()
    } else {
        parentFragment?.toggleNavbar()
    }
}
