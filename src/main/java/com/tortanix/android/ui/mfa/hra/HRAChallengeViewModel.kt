package com.tortanix.android.ui.mfa.hra

import androidx.lifecycle.ViewModel
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAAuthData
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAEmailSecureContact

/**
 * authData is created once per ViewModel. The email fields stay null until set.
 */
class HRAChallengeViewModel : ViewModel() {
    val authData: MFAAuthData
    var emailContact: MFAEmailSecureContact? = null
    var email: String? = null

    init {
        authData = MFAAuthData()
    }
}
