/*
 * Drives the login screen by seeding its view state from app configuration and the stored
 * username. doLogin then runs one login request in the view model scope. On success it fills the
 * user info store, the step tracker and the session from the response body and headers, then sends
 * Reset. On failure it may clear stored biometric login data and sends the error. loadingState is
 * set true before the request and is set back to false here only on failure.
 */
package com.tortanix.android.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorlafen.ftmobile.model.SharedPreferencesStore
import com.dorlafen.ftmobile.networking.MMSession
import com.dorlafen.ftmobile.networking.stores.notifications.NotificationStore
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoAPI
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoStore
import com.dorlafen.ftmobile.networking.stores.userinfo.model.request.LoginRequest
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.tortanix.android.config.app.AppConfig
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.config.tortanix.features.LoginExtraType
import com.tortanix.android.networking.error.APIErrorCode
import com.tortanix.android.ui.login.biometric.EncryptedLoginStore
import com.tortanix.android.utils.createChannel
import com.tortanix.android.utils.createStateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LoginFragmentViewModel(
  private val loginApi: UserInfoAPI,
  private val userInfoStore: UserInfoStore,
  private val loginProcessTracker: LoginProcessTracker,
  private val session: MMSession,
  private val notificationStore: NotificationStore,
  val sharedPreferencesStore: SharedPreferencesStore
) : ViewModel() {

	val tortanixConfig: TortanixConfig by lazy { Configuration.tortanixConfig }

  val appConfig: AppConfig by lazy { Configuration.app }

  /**
   * Reading this at construction forces the lazy tortanixConfig immediately.
   */
  val hasLoginExtra = tortanixConfig.features.login.extra != LoginExtraType.none
  val biometricHelper: EncryptedLoginStore = EncryptedLoginStore()

  val loadingState = createStateFlow(false)

  /**
   * SAVED mode needs remember-username enabled and a stored username; with it enabled and no
   * stored name the result is ENTER with a null rememberedUsername.
   */
  val viewState: MutableStateFlow<LoginSavedDataState> = createStateFlow(
	LoginSavedDataState(
		loginMode = if (appConfig.allowRememberUsername && sharedPreferencesStore.username != null) LoginMode.SAVED else LoginMode.ENTER,
		rememberedUsername = if( appConfig.allowRememberUsername ) sharedPreferencesStore.username else null,
		showRememberUsernameWarning = appConfig.showRememberUsernameWarning
	)
  )

  val events = createChannel<LoginEvent>()

  fun doLogin(uiUsername: String, password: String, extra: String?) {

	viewModelScope.launch {
	  val viewState = viewState.value
	  // The remembered name replaces the typed one only in SAVED mode with a non-empty remembered
	  // name; otherwise the typed text is sent.
	  val username =
			if (viewState.loginMode == LoginMode.SAVED && !viewState.rememberedUsername.isNullOrEmpty()) {
			  viewState.rememberedUsername
			} else {
			  uiUsername
			}

	  loadingState.value = true

	  val result = loginApi.doLogin(
			  LoginRequest(
					  username,
					  password,
					  extra
					  )
			  )

	  when (result) {
		is TryData.Success -> {
		  val (headers, data) = result.success
		  // The username that was sent is written onto the returned user info before it is stored.
		  data.userInfo.username = username
		  userInfoStore.userInfo = data.userInfo

		  loginProcessTracker.filterLoginSteps(data.loginProcessSteps)

		  session.deviceID = data.userInfo.deviceID
		  session.deviceName = data.userInfo.deviceName
		  session.loginProcessComplete = data.registered
		  // Timeouts of 60,000 ms or less are ignored and the session keeps its current value;
		  // 30,000 is dropped, while 900,000 is kept.
		  data.userInfo.sessionTimeout.let { timeout ->
			if (timeout > 60 * 1000) {
			  session.timeoutInMillis = timeout.toLong()
			}
		  }
		  session.sessionID = headers["X-Session-ID"]
		  session.redirectAuthKey = headers["X-Redirect-Auth-Key"]

		  // The !! relies on userInfo having been assigned a few lines above.
		  userInfoStore.userInfo!!.securityEmailLabels = data.securityEmailLabels
		  if ( tortanixConfig.hasNotifications() ) {
			notificationStore.syncTokens()
		  }
		  events.send(LoginEvent.Reset)
		}
		is TryData.Failure -> {
		  when (result.failure.codifiedErrorCode) {
			// For these three error codes the stored biometric login data is overwritten with null
			// before the error is reported.
			APIErrorCode.ACCOUNT_CLOSED, APIErrorCode.ACCOUNT_DISABLED, APIErrorCode.PASSWORD_EXPIRED -> biometricHelper.saveLoginData(
					null
					)
			else -> {}
		  }
		  loadingState.value = false
		  events.send(LoginEvent.LoginError(result.failure))
		}
		is TryData.Loading -> {}
	  }
	}
  }

}
