/*
 * Holds the login session state (session ID, device ID, inactivity timer) and tears down cached
 * data on logout. The device ID setter writes through to the shared preferences store, and init
 * reads it back, so the value persists across app restarts. didLogin creates a SessionTimer from
 * timeoutInMillis; refreshSessionTimer and refreshSession act only while that timer exists, and
 * logout clears every listed store cache and the engine's cookies before cancelling and dropping
 * the timer. loggedIn depends only on sessionID being non-null.
 */
package com.dorlafen.ftmobile.networking

import com.dorlafen.ftmobile.model.SharedPreferencesStore
import com.dorlafen.ftmobile.networking.stores.billpay.BillPayStore
import com.dorlafen.ftmobile.networking.stores.checkimage.CheckImageStore
import com.dorlafen.ftmobile.networking.stores.deposit.DepositInfoStore
import com.dorlafen.ftmobile.networking.stores.devicemanagement.DeviceManagementStore
import com.dorlafen.ftmobile.networking.stores.documents.DocumentsStore
import com.dorlafen.ftmobile.networking.stores.email.EmailStore
import com.dorlafen.ftmobile.networking.stores.history.AccountHistoryStore
import com.dorlafen.ftmobile.networking.stores.holds.HoldsPledgesACHStore
import com.dorlafen.ftmobile.networking.stores.location.LocationInfoStore
import com.dorlafen.ftmobile.networking.stores.messagecenter.MessageCenterStore
import com.dorlafen.ftmobile.networking.stores.mfa.MFAAuthStore
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationStore
import com.dorlafen.ftmobile.networking.stores.nsf.OutstandingNSFStore
import com.dorlafen.ftmobile.networking.stores.quickaccess.QuickAccessStore
import com.dorlafen.ftmobile.networking.stores.rcc.RCCStore
import com.dorlafen.ftmobile.networking.stores.securemessaging.SecureMessagingStore
import com.dorlafen.ftmobile.networking.stores.summary.AccountSummaryStore
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoAPI
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoStore
import com.dorlafen.ftmobile.networking.stores.ytd.YTDStore
import com.dorlafen.ftmobile.networking.tryData.trySubscribe

import org.koin.core.component.KoinComponent

class MMSession(val sharedPreferenesStore: SharedPreferencesStore) : KoinComponent {

    var sessionID: String? = null
    var redirectAuthKey: String? = null
    var isAppStarted:Boolean = false

    var deviceName:String? = null

    /**
     * Every assignment, including the one in init, is written to the preferences store before the
     * backing field is updated.
     */
    var deviceID:String? = null
        set(value) {
            sharedPreferenesStore.deviceID = value
            field = value
        }

    /**
     * Resolved from Koin on first use, so the API is looked up only when a refresh is actually
     * attempted.
     */
    private val userInfoApi: UserInfoAPI by lazy { getKoin().get() }

    /**
     * Stops a second refresh request from starting while one is still in flight.
     */
    var refreshingSession: Boolean = false

    val loggedIn: Boolean
        get() = sessionID != null

    var loginProcessComplete: Boolean = false

    var sessionTimer : SessionTimer? = null
    /**
     * 900000 ms is 15 minutes, so refreshSession fires once inactivity reaches 450000 ms (7.5
     * minutes).
     */
    var timeoutInMillis : Long = 900000

    init {
        // Assigning through the property runs the setter, which writes the loaded value back to
        // the store.
        this.deviceID = sharedPreferenesStore.deviceID
    }

    fun refreshSessionTimer() {
        // Without a session ID, any existing timer is left untouched.
        if (loggedIn) {
            sessionTimer?.refreshTimer()
        }
    }

    /**
     * Fetches each listed store from Koin at call time and empties its cached data.
     */
    fun clearCache() {
        val ach = getKoin().get<HoldsPledgesACHStore>()
        ach.holdsPledgesACH.clearData()
        getKoin().get<YTDStore>().ytd.clearData()
        getKoin().get<DocumentsStore>().documentList.clearData()
        getKoin().get<RCCStore>().cardList.clearData()
        getKoin().get<TransfersStore>().clear()
        getKoin().get<BillPayStore>().clearCache()
        getKoin().get<AccountHistoryStore>().clear()
        getKoin().get<LocationInfoStore>().clear()
        getKoin().get<EmailStore>().clear()
        getKoin().get<AccountSummaryStore>().clear()
        getKoin().get<UserInfoStore>().clear()
        getKoin().get<DepositInfoStore>().clear()
        getKoin().get<CheckImageStore>().clear()
        getKoin().get<OutstandingNSFStore>().outstandingNSF.clearData()
        getKoin().get<NotificationStore>().clear()
        getKoin().get<MFAAuthStore>().authInfo.clearData()
        getKoin().get<SecureMessagingStore>().clear()
        getKoin().get<MessageCenterStore>().clear()
        getKoin().get<DeviceManagementStore>().clear()
        getKoin().get<QuickAccessStore>().clear()
    }

    fun clearCookies() {
        getKoin().get<TortanixEngine>().clearCookies()
    }

    fun didLogin() {
        // The timer uses the current timeoutInMillis, so a changed timeout takes effect only at
        // the next login.
        sessionTimer = SessionTimer(timeoutInMillis)
    }

    fun logout() {
        clearCache()
        clearCookies()
        // With sessionID cleared, loggedIn becomes false, and the header interceptor stops sending
        // X-Session-ID.
        sessionID = null
        loginProcessComplete = false
        sessionTimer?.cancelTimer()
        sessionTimer = null

    }

    // Refreshes the server session once the user has been inactive for half the timeout.
    fun refreshSession() {
        sessionTimer?.let { timer ->
            val inactiveTime = timer.inactiveTime
            // With the default timeout, 450000 ms or more of inactivity triggers a refresh; a null
            // inactiveTime skips it.
            if (inactiveTime != null && inactiveTime.toMillis() >= timeoutInMillis/2 && !refreshingSession) {
                APICall { userInfoApi.refreshSession() }.execute()
                    .trySubscribe({
                        // The first callback marks the refresh as in progress, and the other two
                        // reset the flag so a later call can retry.
                        refreshingSession = true
                    },
                        { refreshingSession = false },
                        { refreshingSession = false }
                    )
            }
        }
    }
}
