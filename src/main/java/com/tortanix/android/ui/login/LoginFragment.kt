/*
 * Runs the login screen: it checks the typed fields, sends credentials to the view model, and
 * reacts to that view model's loading state, view state and one-shot events. A successful login
 * event either offers to store the credentials behind a strong biometric prompt or goes straight
 * to onLoginSuccess, which records the session, saves the username, refreshes the quick-access
 * token and opens the login process screen. That screen's "LoginProcess" fragment result then
 * decides whether to move on to the logged-in destination. One BiometricPrompt, created in
 * onCreate, serves two flows told apart by viewState.biometricStep: ENROLL saves the typed
 * credentials, and LOGIN loads stored ones and logs in with them. Shared flags such as loginMode
 * and showBioPrompt are mutable fields of viewState.value that the fragment writes directly, so
 * every failure or cancel path sets loginMode back to SAVED or ENTER.
 */
package com.tortanix.android.ui.login

import android.app.Activity.RESULT_OK
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricPrompt.AuthenticationCallback
import androidx.biometric.BiometricPrompt.AuthenticationResult
import androidx.biometric.BiometricPrompt.PromptInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dorlafen.ftmobile.binding.LoginBinding
import com.dorlafen.ftmobile.LoginNavDirections
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.extensions.hide
import com.dorlafen.ftmobile.networking.MMSession
import com.dorlafen.ftmobile.networking.stores.quickaccess.QuickAccessStore
import com.dorlafen.ftmobile.networking.stores.sessionredirect.SessionRedirectTarget
import com.dorlafen.ftmobile.view.newMaterial.LoginButtonView
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.networking.error.APIErrorCode
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.ui.login.biometric.LoginData
import com.tortanix.android.ui.login.menu.LoginMenuBuilder
import com.tortanix.android.ui.login.model.LogoutReason
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.AlertAction
import com.tortanix.android.utils.ui.hideKeyboard
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.showAlert
import com.tortanix.android.utils.ui.showToast
import com.tortanix.android.utils.ui.viewScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import reactivecircus.flowbinding.android.widget.textChanges
import java.util.concurrent.Executor

class LoginFragment: MFragment<LoginBinding>() {

    /**
     * Fragment-scoped view model, so flags written into viewState.value outlive a configuration
     * change, while the views and viewScope collectors are rebuilt.
     */
    private val loginViewModel: LoginFragmentViewModel by viewModel()
    private val fragmentArgs: LoginFragmentArgs by navArgs()

    private val mmSession: MMSession by inject()
    private val quickAccessStore: QuickAccessStore by inject()

    /**
     * Assigned only in setupBiometricPrompt, which runs from onCreate when strong biometrics are
     * available.
     */
    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt
    /**
     * Kept as a builder and rebuilt before each authenticate call, so the title and negative
     * button text match the flow (setup, update or login).
     */
    private lateinit var promptInfo: PromptInfo.Builder
    /**
     * Holds the field-validation collector from onResume so the next resume can cancel it before
     * starting another.
     */
    private var fieldsJob: Job? = null

    override fun createBinding(inflater: LayoutInflater) = LoginBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (fragmentArgs.logoutReason != null) {
            // showLogoutReason is cleared before the alert, so a given view model shows the logout
            // alert at most once, for example not again after rotation. Clearing showBioPrompt as
            // well stops the automatic biometric prompt at the end of onViewCreated from opening
            // over this alert.
            if (loginViewModel.viewState.value.showLogoutReason) {

                loginViewModel.viewState.value.showLogoutReason = false
                loginViewModel.viewState.value.showBioPrompt = false

                when (fragmentArgs.logoutReason) {

                    is LogoutReason.Timeout -> {
                        showAlert("Logged Out", translate("logout.userInactive"))
                    }

                    is LogoutReason.ServerLogout -> {
                        showAlert("Logged Out", translate("logout.userUnauthorized"))
                    }

                    is LogoutReason.AccountDisabled -> {
                        // The neutral button clicks forgotPasswordButton, so the username rule in
                        // that button's handler (typed name first, then the remembered one) is
                        // applied here too.
                        showAlert(
                            "Account Disabled",
                            translate("loginerror.LOGIN_DISABLED"),
                            neutralButton = AlertAction("Forgot Password") { _, _ ->
                                binding.forgotPasswordButton.performClick()
                            }
                        )
                    }

                    is LogoutReason.UserSession -> {
                        showAlert("Logged Out", "Your user session has expired")
                    }

                    else -> {
                        // no action required
                    }
                }
            }
        }

        // A result other than RESULT_OK, including a bundle with no "result" key (getInt gives 0,
        // and RESULT_OK is -1), just turns off the loading overlay so the user can retry.
        setFragmentResultListener("LoginProcess") { _, bundle ->
            if (bundle.getInt("result") == RESULT_OK) {
                navigate(LoginFragmentDirections.actionLoginPageToLoggedIn(), null)

            } else {
                loginViewModel.loadingState.value = false
            }
        }

        // Runs here, before any view exists, so biometricPrompt is ready before the biometric
        // button or the automatic prompt can use it.
        checkBiometricAvailability()
    }

    /**
     * The isEnabled guard applies the validation from onResume to the keyboard Go action as well,
     * which calls this method directly. Null field text becomes "", and extra is null when the
     * configuration has no extra field.
     */
    private fun submitLogin() {
        if (!binding.loginButton.isEnabled) {
            return
        }
        val username = binding.usernameInput.text?.toString() ?: ""
        val password = binding.passwordInput.text?.toString() ?: ""
        val extra = if (loginViewModel.hasLoginExtra) {
            binding.extraInput.text?.toString() ?: ""
        } else {
            null
        }
        // SAVED is recorded when the masked remembered username is on screen. This lets the field
        // check accept a blank username, and saveUsernameAndSyncToken then leaves the stored
        // username alone.
        loginViewModel.viewState.value.loginMode = if (binding.savedUsernameLayout.visibility == VISIBLE) LoginMode.SAVED else LoginMode.ENTER
        loginViewModel.doLogin(username, password, extra)
        hideKeyboard()
    }

    private fun setupBiometricPrompt() {
        // The main executor delivers the callbacks on the UI thread, so they can touch views and
        // show toasts directly.
        executor = ContextCompat.getMainExecutor(requireContext())
        biometricPrompt = BiometricPrompt(this, executor, object : AuthenticationCallback() {

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                when (loginViewModel.viewState.value.biometricStep) {
                    // Enrollment starts only after the server has accepted the credentials, so
                    // every error still ends in onLoginSuccess. Only errors other than user
                    // cancel, the "Cancel" button or a system cancel show a toast.
                    BiometricStep.ENROLL -> {
                        // ignore error if the user opted out
                        if (errorCode != BiometricPrompt.ERROR_USER_CANCELED
                            && errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON
                            && errorCode != BiometricPrompt.ERROR_CANCELED
                        ) {
                            context?.let {
                                it.showToast(
                                    "Unable to save your password with biometrics at this time. You may try again on your next login."
                                )
                            }
                        }
                        onLoginSuccess()
                    }
                    BiometricStep.LOGIN -> {
                        // The overlay is turned off first because no doLogin call follows an error
                        // in this step.
                        loginViewModel.loadingState.value = false
                        // ignore error if the user has opted out, or canceled
                        when {
                            errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_CANCELED -> {
                            }
                            // After a lockout the stored credentials are deleted and the button is
                            // hidden, so the user must sign in with a password and may enroll
                            // again afterwards.
                            errorCode == BiometricPrompt.ERROR_LOCKOUT
                                    || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> {
                                loginViewModel.biometricHelper.saveLoginData(null)
                                binding.biometricButton.hide()
                                context?.let {
                                    it.showToast(
                                        "Unable to login using your stored credentials. Please try again with your username and password."
                                    )
                                }
                            }
                            // Any remaining code except the "Use password" button shows a toast
                            // that includes the numeric code. For example, code 11 (no biometrics
                            // enrolled) would appear as "(11) An error occurred…".
                            errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                                context?.let {
                                    it.showToast(
                                        "($errorCode) An error occurred with your biometric sensor. Please try again or use your username and password."
                                    )
                                }
                            }
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }

                // Moves loginMode away from BIOMETRIC after every error, so a later password login
                // is not treated as a biometric one in handleLoginError or the Reset event.
                loginViewModel.viewState.value.loginMode = if (binding.savedUsernameLayout.visibility == VISIBLE) LoginMode.SAVED else LoginMode.ENTER
            }

            override fun onAuthenticationSucceeded(result: AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                when (loginViewModel.viewState.value.biometricStep) {
                    BiometricStep.ENROLL -> {
                        // With the saved-username layout shown, usernameInput may be empty, so the
                        // remembered username is used in SAVED mode.
                        val username = if (loginViewModel.viewState.value.loginMode == LoginMode.SAVED) loginViewModel.viewState.value.rememberedUsername ?: binding.usernameInput.text.toString() else binding.usernameInput.text.toString()
                        val password = binding.passwordInput.text.toString()
                        val extra = if (loginViewModel.hasLoginExtra) binding.extraInput.text.toString() else null
                        // Nothing is saved if either value is blank, but login still goes ahead.
                        // showBioPrompt is cleared only after a real save.
                        if (username.isNotBlank() && password.isNotBlank()) {
                            loginViewModel.biometricHelper.saveLoginData(
                                LoginData(username, password, extra)
                            )
                            loginViewModel.viewState.value.showBioPrompt = false
                        }
                        onLoginSuccess()
                    }
                    BiometricStep.LOGIN -> {
                        // doLogin reports its outcome later through the events channel, as either
                        // Reset or LoginError. If no data can be loaded, the button is hidden and
                        // the mode is reset to stop a retry loop.
                        loginViewModel.biometricHelper.loadLoginData()?.let {
                            loginViewModel.doLogin(it.username, it.password, it.extra)
                        } ?: run {
                            this@LoginFragment.showAlert(
                                "Attention",
                                "Your biometric login data is no longer available, please login with your username and password. You may store your data again after a successful login"
                            )
                            binding.biometricButton.visibility = GONE
                            loginViewModel.viewState.value.loginMode = if (binding.savedUsernameLayout.visibility == VISIBLE) LoginMode.SAVED else LoginMode.ENTER
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        })
    }

    private fun checkBiometricAvailability() {
        val biometricManager = BiometricManager.from(requireContext())
        // Any status other than BIOMETRIC_SUCCESS, such as no hardware or nothing enrolled,
        // disables the helper. That hides the biometric button and makes the Reset event skip the
        // save offer.
        when (biometricManager.canAuthenticate(BIOMETRIC_STRONG)) {
            BIOMETRIC_SUCCESS -> setupBiometricPrompt()
            else -> loginViewModel.biometricHelper.enabled = false
        }
    }

    /**
     * Each limited item becomes a tinted LoginButtonView added to menuBar in list order. Its click
     * runs that item's action.
     */
    private fun addMenuItems() {
        LoginMenuBuilder().limitedItems.forEach {
            LoginButtonView(requireContext()).apply {
                text = it.title
                tint = Configuration.branding.loginTint
                setDrawable(it.imageResId)
                setOnClickListener { _ ->
                    it.action()
                }
                this@LoginFragment.binding.menuBar.addView(this)
            }
        }
    }

    private fun handleLoginError(error: TortanixError) {
        // The button stays visible only while encrypted data still exists. A lockout or "No
        // Thanks" that cleared the data hides it here.
        if (!loginViewModel.biometricHelper.hasEncryptedData()) {
            binding.biometricButton.visibility = GONE
        }

        // Read before loginMode is reset on the next line. For example, INVALID_CREDENTIALS after
        // a biometric login shows the "Stored login credentials are incorrect" text instead of the
        // generic invalid-data string.
        val wasBiometric = loginViewModel.viewState.value.loginMode == LoginMode.BIOMETRIC
        loginViewModel.viewState.value.loginMode = if (binding.savedUsernameLayout.visibility == VISIBLE) LoginMode.SAVED else LoginMode.ENTER

        // error code handling / show user alert
        when (error.codifiedErrorCode) {

            APIErrorCode.MAPI_UNAVAILABLE -> {
                showAlert("Server unavailable", translate("loginerror.MAPI_UNAVAILABLE"))
            }

            APIErrorCode.INVALID_CREDENTIALS -> {
                if (wasBiometric) {
                    showAlert("Error logging in", "Stored login credentials are incorrect. Please try again with your username and password.")
                } else {
                    showAlert("Error logging in", getString(R.string.login_error_invalidData))
                }
            }

            APIErrorCode.ACCOUNT_DISABLED -> {
                showAlert("Account Disabled", translate("loginerror.LOGIN_DISABLED"), neutralButton = AlertAction("Forgot Password"){_, _ -> binding.forgotPasswordButton.performClick()})
            }

            APIErrorCode.DATABASE_UNAVAILABLE -> {
                showAlert("Database Unavailable", translate("loginerror.LOGIN_SERVER_UNAVAILABLE"))
            }

            APIErrorCode.ACCOUNT_CLOSED -> {
                showAlert("Account Closed", translate("loginerror.LOGIN_ACCOUNT_CLOSED"))
            }

            APIErrorCode.PASSWORD_EXPIRED -> {
                showAlert("Password Expired", translate("loginerror.LOGIN_PASSWORD_EXPIRED"))
            }

            else -> {
                // Codes without their own branch show the error's own message under a generic
                // title.
                showAlert("Error logging in", error.message)
            }
        }
    }

    /**
     * The session is marked as logged in before the username is saved and before navigation
     * starts. The next screen's result then comes back through the "LoginProcess" listener.
     */
    private fun onLoginSuccess() {
        mmSession.didLogin()
        saveUsernameAndSyncToken()
        navigate(LoginFragmentDirections.actionLoginPageToLoginProcess(), null)
    }

    private fun saveUsernameAndSyncToken() {
        // Only a login typed in ENTER mode writes the username; SAVED and BIOMETRIC logins keep
        // the stored one. Writing null when remembering is off or not allowed clears any earlier
        // saved username.
        if (loginViewModel.viewState.value.loginMode == LoginMode.ENTER
            && Configuration.app.cuidOverride.isBlank()
        ) {
            loginViewModel.sharedPreferencesStore.username = (
                if (loginViewModel.appConfig.allowRememberUsername) {
                    if (binding.rememberUsernameToggle.isChecked) {
                        binding.usernameInput.text?.toString()
                    } else {
                        null
                    }
                } else {
                    null
                }
            )
        }
        // The token refresh runs as a flow in viewScope and is not awaited, so navigation goes
        // ahead without waiting for it.
        if (quickAccessStore.impl.hasValidToken) {
            quickAccessStore.updateToken
                .getDataFlow()
                .launchIn(viewScope)
        }
    }

    /**
     * The offer is made only when strong biometrics can still authenticate; otherwise login simply
     * continues. credentialsSaved decides whether the wording says save or overwrite.
     */
    private fun promptSaveBiometrics() {
        BiometricManager.from(requireContext()).let {
            val credentialsSaved: Boolean

            if (it.canAuthenticate(BIOMETRIC_STRONG) != BIOMETRIC_SUCCESS) {
                onLoginSuccess()
                return
            } else {
                credentialsSaved = loginViewModel.biometricHelper.hasEncryptedData()
            }

            showAlert(
                if (credentialsSaved) "Update saved biometrics?" else "Save password with biometrics?",
                if (credentialsSaved) "This will overwrite your currently stored information. This can be changed at any time in settings." else "This setting can be changed at any time in settings.",
                positiveButton = AlertAction("Save") { _, _ ->
                    promptInfo =
                        PromptInfo.Builder().apply {
                            setTitle(if (credentialsSaved) "Update Biometric Login" else "Setup Biometric Login")
                            setNegativeButtonText("Cancel")
                            setConfirmationRequired(false)
                        }
                    // Setting ENROLL before authenticate sends the callback to the branch that
                    // stores the typed credentials and then calls onLoginSuccess.
                    loginViewModel.viewState.value.biometricStep = BiometricStep.ENROLL
                    biometricPrompt.authenticate(promptInfo.build())
                },
                negativeButton = AlertAction("No Thanks") { _, _ ->
                    if (!credentialsSaved) {
                        loginViewModel.biometricHelper.fingerprintDisabled = true
                        loginViewModel.biometricHelper.saveLoginData(null)
                        loginViewModel.biometricHelper.enabled = false
                    }
                    onLoginSuccess()
                }
            )
        }
    }

    /**
     * Returns true only when the flag is set and this build's code is below the configured
     * minimum. A minimum of "5000" gives 4811 < 5000, so it returns true. A null or non-numeric
     * minimum becomes 0, so it returns false.
     */
    private fun isMinimumVersionRequired(): Boolean {
        // version code of this build
        val androidVersionNumber = 4811
        return loginViewModel.tortanixConfig.features.mobileApp.minimumVersionOptions.androidMinimumVersionRequired
                && (androidVersionNumber < (try {
            loginViewModel.tortanixConfig.features.mobileApp.minimumVersionOptions.androidMinimumVersion?.toInt() ?: 0
        } catch (_: Exception) {
            0
        }))
    }

    private fun startBiometricAuth() {
        // The helper is disabled when checkBiometricAvailability fails or the user declines
        // storage, which leaves biometricPrompt unused.
        if (!loginViewModel.biometricHelper.enabled) {
            return
        }
        promptInfo =
            PromptInfo.Builder().apply {
                setTitle("Biometric Login")
                setNegativeButtonText("Use password")
                setConfirmationRequired(false)
            }

        if (BiometricManager.from(requireContext()).canAuthenticate(BIOMETRIC_STRONG) != BIOMETRIC_SUCCESS) {
            // Biometric authentication is not available
        } else {
            // BIOMETRIC mode and the LOGIN step are set before the prompt opens. This routes the
            // callbacks to the stored-credential branch and lets handleLoginError word its message
            // for a biometric attempt.
            loginViewModel.viewState.value.loginMode = LoginMode.BIOMETRIC
            loginViewModel.viewState.value.biometricStep = BiometricStep.LOGIN
            biometricPrompt.authenticate(promptInfo.build())
        }
    }

    override fun onResume() {
        super.onResume()
        // These collectors are created on every resume in viewScope, replacing the previous ones.
        fieldsJob?.cancel()
        val usernameFlow = binding.usernameInput.textChanges()
        val passwordFlow = binding.passwordInput.textChanges()
        val extraFlow = binding.extraInput.textChanges()

        // Emits whenever any of the three fields changes. With loginMode SAVED, username "",
        // password "x" and no extra field, the result is true; in ENTER mode the same values give
        // false.
        fieldsJob = combineTransform(usernameFlow, passwordFlow, extraFlow) { username, password, extra ->
            emit(
                (loginViewModel.viewState.value.loginMode == LoginMode.SAVED || username.isNotBlank()) && password.isNotBlank()
                        && (!loginViewModel.hasLoginExtra || extra.isNotBlank())
            )
        }
            .onEach {
                binding.loginButton.isEnabled = it
            }
            .launchIn(viewScope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.title = ""

        binding.loginBox.setBackgroundColor(Configuration.branding.loginBoxBackgroundColor)

        // INVISIBLE rather than GONE hides the form and menu while loading without changing the
        // layout under the overlay.
        loginViewModel.loadingState.onEach { isLoading ->
            binding.networkOverlay.coverBackground = false
            binding.networkOverlay.loading = isLoading
            binding.loginBoxContent.visibility = if (isLoading) INVISIBLE else VISIBLE
            binding.menuBar.visibility = if (isLoading) INVISIBLE else VISIBLE
        }.launchIn(viewScope)

        loginViewModel.viewState
            .onEach {
                // Only SAVED or BIOMETRIC with a non-empty remembered name shows the masked form.
                // The emptiness check also keeps first() and last(), which throw on an empty
                // string, safe to call.
                if (it.loginMode == LoginMode.SAVED || it.loginMode == LoginMode.BIOMETRIC) {
                    it.rememberedUsername?.takeIf { it.isNotEmpty() }?.let { username ->
                        binding.savedUsernameText.text =
                            "${username.first()}\u2006\u2022\u2006\u2022\u2006\u2022\u2006${username.last()}"
                        binding.usernameInputLayout.visibility = GONE
                        binding.savedUsernameLayout.visibility = VISIBLE
                        binding.rememberUsernameToggle.isChecked = true
                    } ?: run {
                        binding.usernameInputLayout.visibility = VISIBLE
                        binding.savedUsernameLayout.visibility = GONE
                    }
                } else {
                    binding.usernameInputLayout.visibility = VISIBLE
                    binding.savedUsernameLayout.visibility = GONE
                }
            }.launchIn(viewScope)

        // Events come through a channel, so each Reset or LoginError is handled by a single
        // collector.
        loginViewModel.events.receiveAsFlow().onEach { event ->
            when (event) {
                is LoginEvent.Reset -> {
                    // The save offer is skipped when biometrics are disabled, when this login came
                    // from the biometric prompt, or when a cuidOverride is configured. Each of
                    // those goes straight to onLoginSuccess.
                    if (loginViewModel.biometricHelper.enabled
                        && loginViewModel.viewState.value.loginMode != LoginMode.BIOMETRIC
                        && Configuration.app.cuidOverride.isBlank()
                    ) {
                        promptSaveBiometrics()
                    } else {
                        onLoginSuccess()
                    }
                }

                is LoginEvent.LoginError -> handleLoginError(event.error)
            }
        }.launchIn(viewScope)

        val cuLogoClick = View.OnClickListener {
        }

        binding.cuLogo.setOnClickListener(cuLogoClick)

        binding.notYouButton.setOnClickListener {
            // Switches to typed entry on the spot and disables the login button until the next
            // text change runs the field check again.
            loginViewModel.viewState.value.loginMode = LoginMode.ENTER
            binding.usernameInputLayout.visibility = VISIBLE
            binding.savedUsernameLayout.visibility = GONE
            binding.loginButton.isEnabled = false

        }

        binding.extraInputLayout.visibility = if (loginViewModel.hasLoginExtra) VISIBLE else GONE
        // The Go key is put on the last visible field: extra if present, otherwise password.
        val editText = if (loginViewModel.hasLoginExtra) {
                binding.extraInput
            } else {
                binding.passwordInput
            }

        editText.apply {
            imeOptions = EditorInfo.IME_ACTION_GO
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_GO -> {
                        // Go submits only when this field has text. Returning false otherwise
                        // leaves the key event to the system.
                        if (editText.text?.isBlank() == false)  {
                            submitLogin()
                            true
                        } else {
                            false
                        }
                    }
                    else -> false
                }
            }
        }

        // The same allowRememberUsername flag is checked again in saveUsernameAndSyncToken, so
        // hiding the toggle also stops any write.
        binding.rememberUsernameLayout.visibility = when {
            loginViewModel.appConfig.allowRememberUsername -> {
                VISIBLE
            }
            else -> {
                GONE
            }
        }

        binding.rememberUsernameToggle
            .setOnCheckedChangeListener { button, isChecked ->
            if (loginViewModel.viewState.value.showRememberUsernameWarning && isChecked) {
                showAlert(
                    "Are you sure?",
                    getString(R.string.login_rememberUsernameWarning),
                    positiveButton = AlertAction("Got it"),
                    negativeButton = AlertAction("Nevermind") { _, _ ->
                        button.isChecked = false
                    }
                )
            }
        }

        binding.loginButton.setOnClickListener { submitLogin() }

        // Shown only when biometrics are usable and credentials are already stored.
        binding.biometricButton.visibility = when {
            loginViewModel.biometricHelper.enabled
                    && loginViewModel.biometricHelper.hasEncryptedData() -> VISIBLE
            else -> GONE
        }

        binding.biometricButton.setOnClickListener {
            startBiometricAuth()
        }

        binding.enrollmentButton.visibility = when {
            loginViewModel.tortanixConfig.features.mobileApp.loginOptions.showEnrollmentLink -> VISIBLE
            else -> GONE
        }
        binding.enrollmentButton.setOnClickListener {
            // Opens the SSO screen with an empty title and false as the last argument. The target
            // is "autoEnrollment" or "userEnrollment", depending on the configuration.
            navigate(LoginFragmentDirections.actionLoginPageToTortanixSso("", SessionRedirectTarget.Tortanix(
                if (loginViewModel.tortanixConfig.features.userEnrollment.autoEnrollEnabled)
                    "autoEnrollment"
                else
                    "userEnrollment"
            ), false))
        }

        binding.forgotPasswordButton.setOnClickListener {
            // A typed username comes first. If the field is empty, the remembered username is
            // used, which may be null.
            val username = binding.usernameInput.text.toString().let {
                if (it.isEmpty()) {
                    loginViewModel.viewState.value.rememberedUsername
                } else {
                    it
                }
            }
            navigate(LoginNavDirections.actionGlobalForgotPasswordUsernamePage(username))
        }

        binding.forgotUsernameButton.visibility = when {
            loginViewModel.tortanixConfig.features.login.forgotUsernameEnabled -> VISIBLE
            else -> GONE
        }
        binding.forgotUsernameButton.setOnClickListener {
            navigate(LoginFragmentDirections.actionLoginPageToTortanixSso("Forgot Username",  SessionRedirectTarget.Tortanix("forgotUsername"), true))
        }

        addMenuItems()

        // When an update is required, only the update box stays visible, so login and the menu
        // cannot be reached.
        if (isMinimumVersionRequired()) {
            binding.minimumVersionBox.visibility = VISIBLE
            binding.loginBox.visibility = GONE
            binding.menuBar.visibility = GONE
            binding.updateButton.setOnClickListener {
                // Uses the configured app ID, or this app's own package name when none is set.
                val packageName = loginViewModel.tortanixConfig.android.appID
                    ?: requireContext().packageName
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packageName")
                        )
                    )
                } catch (activityNotFoundException: ActivityNotFoundException) {
                    // Reached when no installed app handles the market: scheme; the same listing
                    // is then opened as a web page.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
            }
        } else if (loginViewModel.biometricHelper.hasEncryptedData() && loginViewModel.viewState.value.showBioPrompt) {
            // Clearing the flag before starting means the automatic biometric prompt opens at most
            // once for this view model, even if the view is rebuilt.
            loginViewModel.viewState.value.showBioPrompt = false
            startBiometricAuth()
        }
    }
}
