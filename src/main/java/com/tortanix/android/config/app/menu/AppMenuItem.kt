package com.tortanix.android.config.app.menu

import androidx.navigation.NavDirections
import com.dorlafen.ftmobile.networking.stores.sessionredirect.SessionRedirectTarget

/**
 * The subclasses form a closed set of menu actions, so a when over them can be exhaustive.
 * ExternalLink always takes the ExternalLink id, so its url, not its id, tells one external link
 * from another.
 */
sealed class AppMenuItem(
    val id: AppMenuItemID,
    val details: AppMenuItemDetails
) {
    /** A menu item which navigates using the given navigation action */
    class Feature (feature: AppMenuItemID, details: AppMenuItemDetails, val action: NavDirections) :
        AppMenuItem(feature, details)

    /** A menu item which loads a third party link of the given SSO provider */
    class SSO(feature: AppMenuItemID, details: AppMenuItemDetails, val provider: String, val embed: Boolean) :
        AppMenuItem(feature, details)

    /** A menu item which loads its page through a session redirect target */
    class SessionRedirectSSO(feature: AppMenuItemID, details: AppMenuItemDetails, val redirectTarget: SessionRedirectTarget, val embed: Boolean) :
        AppMenuItem(feature, details)

    /** A menu item which launches an external app identified by its provider */
    class ExternalApp(feature: AppMenuItemID, details: AppMenuItemDetails, val provider: String) :
        AppMenuItem(feature, details)

    /** A menu item which opens an external URL */
    class ExternalLink(details: AppMenuItemDetails, val url: String, val showThirdPartyWarning: Boolean) :
        AppMenuItem(AppMenuItemID.ExternalLink, details)

}
