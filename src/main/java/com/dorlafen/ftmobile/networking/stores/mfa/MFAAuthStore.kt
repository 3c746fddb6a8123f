/*
 * Holds multi-factor authentication state: a DataCache whose request calls authenticationInquiry,
 * plus the in-progress MFA and a menu item to run afterwards, both null until assigned.
 */
package com.dorlafen.ftmobile.networking.stores.mfa

import com.dorlafen.ftmobile.networking.caching.DataCache
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAAuthInfoResponse
import com.tortanix.android.config.app.menu.AppMenuItem
import com.tortanix.android.ui.mfa.MFAInProgress

class MFAAuthStore(api: MultiFactorAuthenticationAPI) {
    val authInfo = DataCache(requestData = { api.authenticationInquiry() })
    var currentMFA: MFAInProgress? = null
    var executeAfter: AppMenuItem? = null
}
