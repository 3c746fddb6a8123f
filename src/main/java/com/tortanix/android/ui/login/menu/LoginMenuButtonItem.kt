/*
 * Turns a login menu entry type into a ready-to-show button by filling in its title, icon and tap
 * action. The init block runs once per item and overwrites the constructor defaults for each type
 * it recognises; a type it does not match keeps the default icon, an empty title and an action
 * that does nothing. Entries that open an app screen call the main activity's navigateTo, while
 * the home page and external links start an ACTION_VIEW intent. Configuration.mainActivity must be
 * set before any item is built, because init dereferences it with !!.
 */
package com.tortanix.android.ui.login.menu

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.dorlafen.ftmobile.LoginNavDirections
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.translate
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.config.tortanix.base.TortanixInsuranceType
import com.tortanix.android.utils.ui.AlertAction
import com.tortanix.android.utils.ui.showAlert

data class LoginMenuButtonItem(
    val type: LoginMenuItemType,
    var title: String = "",
    var imageResId: Int = R.drawable.menu_icon_default,
    var action: () -> Unit = {}
) {
    init {
        // The activity is captured here, so every action lambda uses the activity that existed
        // when the item was built, not whichever one is current at tap time.
        val mainActivity = Configuration.mainActivity!!
        // AboutUsType and HomePageType are singleton objects, so == matches them here; the later
        // branches use is checks, which match objects and classes alike.
        if (type == LoginMenuItemType.AboutUsType) {
            title = "mobile.login-menu.about-us".translate()
            imageResId = R.drawable.menu_icon_question
            action = { mainActivity.navigateTo(LoginNavDirections.actionGlobalAbout()) }
        } else if (type == LoginMenuItemType.HomePageType) {
            title = "mobile.login-menu.homepage".translate()
            imageResId = R.drawable.menu_icon_home
            // The URL is read from the configuration at tap time, not at construction, and
            // runCatching stops an exception from the parse or the activity start from leaving the
            // click handler.
            action = {
                mainActivity.runCatching {
                    Intent(Intent.ACTION_VIEW).let {
                        it.data =
                            Uri.parse(Configuration.tortanixConfig.base.homePageURL)
                        mainActivity.startActivity(it)
                    }
                }
            }
        } else if (type is LoginMenuItemType.InsuranceType) {
            // Insurance items only get a title and an icon; their action stays the empty default,
            // and any insurance type other than ncua or asi keeps the default icon and empty
            // title.
            type.insuranceType.let { insuranceType ->
                when (insuranceType) {
                    TortanixInsuranceType.ncua -> {
                        title = "mobile.login-menu.ncua".translate()
                        imageResId = R.drawable.ncua_white
                    }
                    TortanixInsuranceType.asi -> {
                        title = "mobile.login-menu.asi".translate()
                        imageResId = R.drawable.menu_icon_asi
                    }
                    else -> {
                    }
                }
            }
        } else if (type is LoginMenuItemType.ExternalLinkType) {
            // The configured label is passed through translate as though it were a translation
            // key.
            title = type.title.translate()
            action = {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    // The qualified reference is needed because inside apply a bare type would
                    // resolve to the Intent's own MIME type property.
                    data = Uri.parse(this@LoginMenuButtonItem.type.url)
                }
                if (type.warnThirdParty) {
                    // With the warning enabled, the intent starts only after OK is tapped; CANCEL
                    // has no action and just closes the alert.
                    mainActivity.showAlert(
                        title = "Now leaving mobile banking",
                        message = "Would you like to continue to a third party website?",
                        positiveButton = AlertAction(
                            title = "OK",
                            action = DialogInterface.OnClickListener { _, _ ->
                                try {
                                    // ActivityNotFoundException, thrown when no installed app can
                                    // handle the URL, is caught so the tap ends quietly instead of
                                    // crashing.
                                    mainActivity.startActivity(intent)
                                } catch (ex: ActivityNotFoundException) {
                                }
                            }
                        ),
                        negativeButton = AlertAction(
                            title = "CANCEL"
                        )
                    )
                } else {
                    try {
                        mainActivity.startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                    }
                }
            }
        } else if (type is LoginMenuItemType.LoanAppType) {
            title = "mobile.login-menu.loanapp".translate()
            imageResId = R.drawable.menu_icon_loans
            action = { mainActivity.navigateTo(LoginNavDirections.actionGlobalLoanAppMenu()) }
        } else if (type is LoginMenuItemType.LocatorType) {
            title = "mobile.login-menu.locator".translate()
            imageResId = R.drawable.menu_icon_locations
            action = { mainActivity.navigateTo(LoginNavDirections.actionGlobalLocationsMenu()) }
        } else if (type is LoginMenuItemType.MoreType) {
            title = "More"
            imageResId = R.drawable.black_ellipsis_h_solid
            // This entry leads to the overflow screen, which lists every item without the
            // four-entry limit.
            action = { mainActivity.navigateTo(LoginNavDirections.actionGlobalLoginOverflowMenu()) }
        }
    }
}
