package com.tortanix.android.ui.mfa.hra

import androidx.lifecycle.ViewModel
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAAuthData
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAEmailSecureContact

/**
 * authData is created once per ViewModel. emailContact and deviceName stay null until set.
 */
class HRAChallengeViewModel : ViewModel() {
    val authData: MFAAuthData
    var emailContact: MFAEmailSecureContact? = null
    var deviceName: String? = null

    init {
        authData = MFAAuthData()
    }
}
