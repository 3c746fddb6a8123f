/*
 * Defines the kinds of login menu entry: fixed destinations as singleton objects, while
 * InsuranceType and ExternalLinkType are classes holding the data their button item needs for its
 * title and action.
 */
package com.tortanix.android.ui.login.menu

import com.tortanix.android.config.tortanix.base.TortanixInsuranceType

sealed class LoginMenuItemType {
    object LocatorType : LoginMenuItemType()
    object LoanAppType : LoginMenuItemType()
    object AboutUsType : LoginMenuItemType()
    object HomePageType : LoginMenuItemType()
    class InsuranceType(val insuranceType: TortanixInsuranceType) : LoginMenuItemType()
    class ExternalLinkType(val title: String, imageName: String, val url: String, val warnThirdParty: Boolean) : LoginMenuItemType()
    object MoreType : LoginMenuItemType()
}
