/*
 * Lets the user change their password and username, pick their current and default account from a
 * masked list, and manage stored biometric login data. Each form is checked locally first and then
 * sent through the account settings API from a coroutine in viewScope, with the network overlay
 * showing progress. Picking an account opens a picker activity whose result (request code 10 or
 * 11) leads to a change-account screen, and that screen reports back through the
 * "SettingsChangeAccount" fragment result that onCreate listens for. onViewCreated sets up the
 * account list, indices and biometrics state that the other methods read, and onResume loads the
 * password and username rules.
 */
package com.tortanix.android.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.fragment.app.setFragmentResultListener
import com.dorlafen.ftmobile.activities.picker.MRPickerActivity
import com.dorlafen.ftmobile.activities.picker.MRPickerData
import com.dorlafen.ftmobile.activities.picker.MRPickerSelection
import com.dorlafen.ftmobile.binding.FragmentSettingsUserinfoBinding
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.model.SharedPreferencesStore
import com.dorlafen.ftmobile.networking.stores.quickaccess.QuickAccessStore
import com.dorlafen.ftmobile.networking.stores.settings.AccountSettingsAPI
import com.dorlafen.ftmobile.networking.stores.settings.model.request.ChangePasswordRequest
import com.dorlafen.ftmobile.networking.stores.settings.model.request.ChangeUsernameRequest
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoStore
import com.dorlafen.ftmobile.networking.stores.userinfo.model.response.PasswordRequirementsResponse
import com.dorlafen.ftmobile.networking.stores.userinfo.model.response.UserAccount
import com.dorlafen.ftmobile.networking.stores.userinfo.model.response.UsernameRequirementsResponse
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.dorlafen.ftmobile.networking.tryData.onEachTry
import com.dorlafen.ftmobile.networking.tryData.tryCombineLatestSuccess
import com.tortanix.android.MainActivity
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.ui.login.biometric.EncryptedLoginStore
import com.tortanix.android.ui.login.model.LogoutReason
import com.tortanix.android.ui.settings.model.AccountChangeType
import com.tortanix.android.utils.FormatUtils
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.AlertAction
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.showAlert
import com.tortanix.android.utils.ui.showToast
import com.tortanix.android.utils.ui.viewScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SettingsUserInfoFragment : MFragment<FragmentSettingsUserinfoBinding>() {
    /**
     * States of the biometrics button: CLEAR_DATA offers to wipe stored login data, ASK_FOR_PROMPT
     * turns the biometric prompt back on, and SHOW_MESSAGE_DISABLED disables the button and shows
     * a message, which ends the flow.
     */
    enum class BiometricsState {
        CLEAR_DATA,
        ASK_FOR_PROMPT,
        SHOW_MESSAGE_DISABLED
    }


    private val userInfoStore: UserInfoStore by inject()
    private val accountSettingsApi: AccountSettingsAPI by inject()
    private val sharedPreferencesStore: SharedPreferencesStore by inject()
    private val quickAccessStore: QuickAccessStore by inject()

    /**
     * Stays null until onViewCreated copies it from userInfo; getAccountLabels and
     * onActivityResult force-unwrap it, so they rely on that having run first.
     */
    private var userAccounts: List<UserAccount>? = null

    /**
     * Index into userAccounts for the current account; the picker preselects it, and it stays 0 if
     * no account number matches.
     */
    private var currentAccountIndex = 0
    private var defaultAccountIndex = 0
    /**
     * Null when biometrics are available but neither fingerprintDisabled nor stored data applies;
     * clicks and button updates then do nothing.
     */
    private var biometricsState: BiometricsState? = null
    /**
     * Kept so onResume can cancel the earlier collection before starting a new one.
     */
    private var requirementsJob: Job? = null

    private val biometricsHelper = EncryptedLoginStore()

    /**
     * Moves the biometrics state forward one step and redraws the button; SHOW_MESSAGE_DISABLED
     * and null are final states, so clicks in them do nothing.
     */
    private fun handleBiometricsClick() {
        when (biometricsState) {
            BiometricsState.CLEAR_DATA -> {
                // The stored data is only wiped when the user presses Ok; Cancel leaves both the
                // state and the data unchanged.
                showAlert(
                    resources.getString(R.string.settings_biometrics_clearData),
                    "This will clear your currently stored biometric login data and will require your username/password to login afterward",
                    positiveButton = AlertAction("Ok") { _, _ ->
                        biometricsHelper.saveLoginData(null)

                        biometricsState = BiometricsState.SHOW_MESSAGE_DISABLED
                        updateBiometricsButton()
                    },
                    negativeButton = AlertAction("Cancel")
                )
            }
            BiometricsState.ASK_FOR_PROMPT -> {
                // Turns the prompt back on without touching stored data, then moves to the
                // disabled-message state so the button cannot be pressed again.
                biometricsHelper.fingerprintDisabled = false

                biometricsState = BiometricsState.SHOW_MESSAGE_DISABLED
                updateBiometricsButton()
            }
            BiometricsState.SHOW_MESSAGE_DISABLED -> {}
            null -> {}
        }
    }

    /**
     * Goes to the change-account screen, which does the switch; its outcome comes back through the
     * "SettingsChangeAccount" listener set up in onCreate.
     */
    private fun startAccountChange(
        accountNumber: String,
        changeType: AccountChangeType
    ) {
        val directions = UserInfoNavDirections.toChangeAccount(
            accountNumber,
            changeType
        )
        navigate(directions, null)
    }

    /**
     * Reads the three password fields, validates them, and only then starts the request, so
     * invalid input never reaches the API or the loading overlay.
     */
    private fun changePassword() {
        val currentPassword = binding.changePasswordCurrentPasswordText.text.toString()
        val newPassword = binding.changePasswordNewPasswordText.text.toString()
        val verifyPassword = binding.changePasswordConfirmPasswordText.text.toString()

        val isValid = validatePasswordForm(
            currentPassword,
            newPassword,
            verifyPassword
        )
        if (isValid) {
            viewScope.launch {
                binding.networkOverlay.setLoadingMessageText(translate("mobile.settings.changing-password"))
                binding.networkOverlay.setLoading(true)

                val request = ChangePasswordRequest(
                    currentPassword,
                    newPassword,
                    verifyPassword
                )
                // Every result that is not Success goes to the else branch and shows its failure
                // message.
                when (val response = accountSettingsApi.changePassword(request)) {
                    is TryData.Success -> {
                        binding.networkOverlay.setLoading(false)

                        showMessageDialog(
                            "Password Changed",
                            translate("mobile.settings.password-changed")
                        )
                        // After a password change, the biometric login data kept in shared
                        // preferences would hold the old credentials, so it is cleared and the
                        // biometrics controls are hidden.
                        clearPasswordFields()
                        clearBiometricsData()

                        // The quick-access token is refreshed only when the store already holds a
                        // valid one.
                        if (quickAccessStore.impl.hasValidToken) {
                            quickAccessStore.updateToken.getData()
                        }
                    }

                    else -> {
                        binding.networkOverlay.setLoading(false)

                        // The fields are cleared after a failure too, so the user has to type
                        // every value again.
                        showError(response.failure.message)

                        clearPasswordFields()
                    }
                }
            }
        }
    }

    /**
     * Works the same way as changePassword, but it sends the new username with the current
     * password and also updates the cached username after success.
     */
    private fun changeUsername() {
        val currentPassword = binding.changeUsernameCurrentPasswordText.text.toString()
        val newUsername = binding.changeUsernameNewUsernameText.text.toString()
        val verifyUsername = binding.changeUsernameConfirmUsernameText.text.toString()

        val isValid = validateUsernameForm(
            currentPassword,
            newUsername,
            verifyUsername
        )
        if (isValid) {
            viewScope.launch {
                binding.networkOverlay.setLoadingMessageText("Changing Username")
                binding.networkOverlay.setLoading(true)

                val request = ChangeUsernameRequest(
                    newUsername,
                    currentPassword
                )
                // Every result that is not Success goes to the else branch and shows its failure
                // message.
                when (val response = accountSettingsApi.changeUsername(request)) {
                    is TryData.Success -> {
                        binding.networkOverlay.setLoading(false)

                        showMessageDialog(
                            "Username Changed",
                            "Your username has been changed, and future logins will require the new username."
                        )
                        clearUsernameFields()
                        // After a username change, the stored biometric login data holds the old
                        // username, so it is cleared here just as after a password change.
                        clearBiometricsData()

                        if (quickAccessStore.impl.hasValidToken) {
                            quickAccessStore.updateToken.getData()
                        }

                        // Updates the in-memory userInfo so other screens see the new name;
                        // nothing changes if userInfo is null.
                        userInfoStore.userInfo?.username = newUsername
                    }

                    else -> {
                        binding.networkOverlay.setLoading(false)

                        showError(response.failure.message)

                        clearUsernameFields()
                    }
                }
            }
        }
    }

    private fun clearPasswordFields() {
        binding.changePasswordCurrentPasswordText.setText("")
        binding.changePasswordNewPasswordText.setText("")
        binding.changePasswordConfirmPasswordText.setText("")
    }

    /**
     * Clears the stored username, IV and encrypted JSON directly in shared preferences and resets
     * the disabled-fingerprint flag; the biometrics header and button then stay hidden until the
     * view is built again.
     */
    private fun clearBiometricsData() {
        sharedPreferencesStore.username = null
        sharedPreferencesStore.encryptedLoginDataIV = null
        sharedPreferencesStore.encryptedLoginDataJSON = null
        sharedPreferencesStore.userDisabledFingerprint = false

        binding.biometricsHeader.visibility = View.GONE
        binding.biometricsButton.visibility = View.GONE
    }

    private fun clearUsernameFields() {
        binding.changeUsernameCurrentPasswordText.setText("")
        binding.changeUsernameNewUsernameText.setText("")
        binding.changeUsernameConfirmUsernameText.setText("")
    }

    private fun showError(message: String) {
        showAlert(
            "Error",
            message
        )
    }

    /**
     * Adds one bullet line for each positive limit: a value of 1 uses the singular noun, 2 or more
     * uses the plural, and 0 or below adds no line. For example, minLetters=2, minDigits=1 and all
     * others 0 gives the heading plus "minimum of 2 letters" and "minimum of 1 number".
     */
    private fun displayPasswordRequirements(response: PasswordRequirementsResponse) {
        // The text is hidden only when all four minimums and maxLength are zero or below.
        if (response.minLetters <= 0
            && response.minDigits <= 0
            && response.minSpecialCharacters <= 0
            && response.minLength <= 0
            && response.maxLength <= 0
        ) {
            binding.passwordRequirementsText.visibility = View.GONE
        } else {
            val requirementsBuilder = StringBuilder()
            requirementsBuilder.append("A valid password must meet the following criteria:")
            // The range 2..Int.MAX_VALUE matches every value above 1, so the else branch only
            // catches zero and negative values.
            when (response.minLetters) {
                1 -> {
                    requirementsBuilder.append("\n\u2022 Must contain a minimum of ")
                        .append(response.minLetters)
                        .append(" letter")
                }
                in 2..Int.MAX_VALUE -> {
                    requirementsBuilder.append("\n\u2022 Must contain a minimum of ")
                        .append(response.minLetters)
                        .append(" letters")
                }
                else -> {}
            }
            when (response.minDigits) {
                1 -> {
                    requirementsBuilder.append("\n\u2022 Must contain a minimum of ")
                        .append(response.minDigits)
                        .append(" number")
                }
                in 2..Int.MAX_VALUE -> {
                    requirementsBuilder.append("\n\u2022 Must contain a minimum of ")
                        .append(response.minDigits)
                        .append(" numbers")
                }
                else -> {}
            }
            when (response.minSpecialCharacters) {
                1 -> {
                    requirementsBuilder.append("\n\u2022 Must contain a minimum of ")
                        .append(response.minSpecialCharacters)
                        .append(" special character")
                }
                in 2..Int.MAX_VALUE -> {
                    requirementsBuilder.append("\n\u2022 Must contain a minimum of ")
                        .append(response.minSpecialCharacters)
                        .append(" special characters")
                }
                else -> {}
            }
            when (response.minLength) {
                1 -> {
                    requirementsBuilder.append("\n\u2022 Must be a minimum of ")
                        .append(response.minLength)
                        .append(" character in length")
                }
                in 2..Int.MAX_VALUE -> {
                    requirementsBuilder.append("\n\u2022 Must be a minimum of ")
                        .append(response.minLength)
                        .append(" characters in length")
                }
                else -> {}
            }
            when (response.maxLength) {
                1 -> {
                    requirementsBuilder.append("\n\u2022 Must be no longer than ")
                        .append(response.maxLength)
                        .append(" character in length")
                }
                in 2..Int.MAX_VALUE -> {
                    requirementsBuilder.append("\n\u2022 Must be no longer than ")
                        .append(response.maxLength)
                        .append(" characters in length")
                }
                else -> {}
            }

            // This branch only sets the text and does not change the view's visibility.
            binding.passwordRequirementsText.text = requirementsBuilder.toString()
        }
    }

    /**
     * Follows the same pattern as displayPasswordRequirements but has no maximum length, so it is
     * hidden when all four minimums are zero or below.
     */
    private fun displayUsernameRequirements(response: UsernameRequirementsResponse) {
        if (response.minAlpha <= 0
            && response.minNumeric <= 0
            && response.minSpecialCharacters <= 0
            && response.minLength <= 0
        ) {
            binding.usernameRequirementsText.visibility = View.GONE
        } else {
            val requirementsBuilder = StringBuilder()
            requirementsBuilder.append("A valid username must meet the following criteria:")
            when (response.minAlpha) {
                1 -> {
                    requirementsBuilder.append("\n\u2022 Must contain a minimum of ")
                        .append(response.minAlpha)
                        .append(" letter")
                }
                in 2..Int.MAX_VALUE -> {
                    requirementsBuilder.append("\n\u2022 Must contain a minimum of ")
                        .append(response.minAlpha)
                        .append(" letters")
                }
                else -> {}
            }
            when (response.minNumeric) {
                1 -> {
                    requirementsBuilder.append("\n\u2022 Must contain a minimum of ")
                        .append(response.minNumeric)
                        .append(" number")
                }
                in 2..Int.MAX_VALUE -> {
                    requirementsBuilder.append("\n\u2022 Must contain a minimum of ")
                        .append(response.minNumeric)
                        .append(" numbers")
                }
                else -> {}
            }
            when (response.minSpecialCharacters) {
                1 -> {
                    requirementsBuilder.append("\n\u2022 Must contain a minimum of ")
                        .append(response.minSpecialCharacters)
                        .append(" special character")
                }
                in 2..Int.MAX_VALUE -> {
                    requirementsBuilder.append("\n\u2022 Must contain a minimum of ")
                        .append(response.minSpecialCharacters)
                        .append(" special characters")
                }
                else -> {}
            }
            when (response.minLength) {
                1 -> {
                    requirementsBuilder.append("\n\u2022 Must be a minimum of ")
                        .append(response.minLength)
                        .append(" character in length")
                }
                in 2..Int.MAX_VALUE -> {
                    requirementsBuilder.append("\n\u2022 Must be a minimum of ")
                        .append(response.minLength)
                        .append(" characters in length")
                }
                else -> {}
            }

            binding.usernameRequirementsText.text = requirementsBuilder.toString()
        }
    }

    /**
     * Keeps the order of userAccounts, so a picker selection index can be used directly as an
     * index into userAccounts in onActivityResult.
     */
    private fun getAccountLabels(): List<String> {
        val labels = ArrayList<String>()
        for (account in userAccounts!!) {
            val maskedNumber = FormatUtils.maskAccountNumber(account.accountNumber)
            labels.add(maskedNumber)
        }
        return labels
    }

    /**
     * Request code 10 marks this as the current-account picker; onActivityResult uses the code to
     * tell the two pickers apart.
     */
    private fun showCurrentAccountPicker() {
        val data = MRPickerData(translate("mobile.settings.choose-current-account"))
        data.addSection(items = getAccountLabels())
        data.selection = MRPickerSelection(index = currentAccountIndex)
        val intent = MRPickerActivity.Launcher.createIntent(requireContext(), data)
        startActivityForResult(intent, 10)
    }

    /**
     * Request code 11 marks the default-account picker; otherwise it is the same as
     * showCurrentAccountPicker, preselecting defaultAccountIndex.
     */
    private fun showDefaultAccountPicker() {
        val data = MRPickerData(translate("mobile.settings.choose-default-account"))
        data.addSection(items = getAccountLabels())
        data.selection = MRPickerSelection(index = defaultAccountIndex)
        val intent = MRPickerActivity.Launcher.createIntent(requireContext(), data)
        startActivityForResult(intent, 11)
    }

    private fun showMessageDialog(
        title: String,
        message: String
    ) {
        showAlert(
            title,
            message,
            positiveButton = AlertAction("Ok")
        )
    }

    /**
     * Only the SHOW_MESSAGE_DISABLED branch changes isEnabled, and no branch enables the button
     * again.
     */
    private fun updateBiometricsButton() {
        when (biometricsState) {
            BiometricsState.CLEAR_DATA -> {
                binding.biometricsButton.text = resources.getString(R.string.settings_biometrics_clearData)
                binding.biometricsButton.setTextColor(resources.getColor(R.color.button_destructive))
            }
            BiometricsState.ASK_FOR_PROMPT -> {
                binding.biometricsButton.text = resources.getString(R.string.settings_biometrics_prompt)
                binding.biometricsButton.setTextColor(resources.getColor(R.color.button_constructive))
            }
            BiometricsState.SHOW_MESSAGE_DISABLED -> {
                binding.biometricsButton.isEnabled = false
                binding.biometricsButton.setTextColor(resources.getColor(R.color.darkgrey))
                binding.biometricsButton.text = resources.getString(R.string.settings_biometrics_disabledMessage)
            }
            null -> {}
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown, in a dialog with an empty
     * title. Blank checks trim the input, but the match check compares the raw strings, so "abc "
     * and "abc" count as a mismatch.
     */
    private fun validatePasswordForm(
        currentPassword: String,
        newPassword: String,
        verifyPassword: String
    ): Boolean {
        val msg: String? = when {
            currentPassword.trim() == "" -> {
                translate("mobile.settings.error.current-password-blank")
            }
            newPassword.trim() == "" -> {
                translate("mobile.settings.error.new-password-blank")
            }
            verifyPassword.trim() == "" -> {
                translate("mobile.settings.error.verify-password-blank")
            }
            newPassword != verifyPassword -> {
                translate("mobile.settings.error.verify-password-does-not-match")
            }
            else -> null
        }

        return if (msg == null) {
            true
        } else {
            showMessageDialog(
                "",
                msg
            )
            false
        }
    }

    /**
     * Uses the same order and rules as validatePasswordForm, but its messages are literal strings
     * rather than translated keys.
     */
    private fun validateUsernameForm(
        currentPassword: String,
        newUsername: String,
        verifyUsername: String
    ): Boolean {
        val msg: String? = when {
            currentPassword.trim() == "" -> {
                "Current password cannot be blank"
            }
            newUsername.trim() == "" -> {
                "New username cannot be blank"
            }
            verifyUsername.trim() == "" -> {
                "Verify username cannot be blank"
            }
            newUsername != verifyUsername -> {
                "New and verify usernames must match"
            }
            else -> null
        }

        return if (msg == null) {
            true
        } else {
            showMessageDialog(
                "",
                msg
            )
            false
        }
    }

    override fun createBinding(inflater: LayoutInflater): FragmentSettingsUserinfoBinding =
        FragmentSettingsUserinfoBinding.inflate(inflater)

    /**
     * Handles the results of the two account pickers; a cancelled picker (any result other than
     * RESULT_OK) is ignored.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        val userInfo = userInfoStore.userInfo
        // Without a session there is nothing to compare the choice against, so the user is logged
        // out before any result is read.
        if (userInfo == null) {
            (activity as MainActivity).logout(LogoutReason.UserSession())
            return
        }

        when {
            requestCode == 10 && resultCode == Activity.RESULT_OK -> {
                // Assumes the picker returns its MRPickerData under extraKey; a missing extra
                // throws here.
                val result =
                    data?.getParcelableExtra<MRPickerData>(MRPickerActivity.extraKey)!!
                val account = userAccounts!![result.selection.index]
                // Choosing the account that is already current does not start a change, so no
                // navigation happens.
                if (userInfo.currentAccountNumber != account.accountNumber) {
                    startAccountChange(account.accountNumber, AccountChangeType.CURRENT)
                }
            }
            requestCode == 11 && resultCode == Activity.RESULT_OK -> {
                val result =
                    data?.getParcelableExtra<MRPickerData>(MRPickerActivity.extraKey)!!
                val account = userAccounts!![result.selection.index]
                // The same check for the default account, compared against defaultAccountNumber.
                if (userInfo.defaultAccountNumber != account.accountNumber) {
                    startAccountChange(account.accountNumber, AccountChangeType.DEFAULT)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate, before any view exists, so it can receive the change-account
        // screen's result after returning to this fragment. The bundle carries an int under
        // "result" and the AccountChangeType under "changeType".
        setFragmentResultListener("SettingsChangeAccount") { _, bundle ->
            val userInfo = userInfoStore.userInfo
            if (userInfo == null) {
                (activity as MainActivity).logout(LogoutReason.UserSession())
                return@setFragmentResultListener
            }

            val result = bundle.getInt("result")
            if (result == Activity.RESULT_OK) {
                val changeType = bundle.getSerializable("changeType")

                // The index and label are rebuilt from the account numbers that userInfo holds at
                // this moment, not from the picker's selection.
                if (changeType == AccountChangeType.CURRENT) {
                    currentAccountIndex = userInfo.getIndexForAccountNumber(
                        userInfo.currentAccountNumber
                    )
                    binding.currentAccountPicker.setLine2Text(
                        FormatUtils.maskAccountNumber(
                            userInfo.currentAccountNumber
                        )
                    )
                    showToast(translate("mobile.settings.current-account-switched"))
                } else if (changeType == AccountChangeType.DEFAULT) {
                    defaultAccountIndex = userInfo.getIndexForAccountNumber(
                        userInfo.defaultAccountNumber
                    )
                    binding.defaultAccountPicker.setLine2Text(
                        FormatUtils.maskAccountNumber(
                            userInfo.defaultAccountNumber
                        )
                    )
                    showToast(translate("mobile.settings.default-account-switched"))
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.setTitle("User Info")
        // Sets the action bar title first, which requires the host activity to be an
        // AppCompatActivity.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Cancelling first means repeated resumes never leave two collectors updating the same
        // views.
        requirementsJob?.cancel()
        // The two requirement flows are paired, so one onSuccess receives both responses and fills
        // in both texts; a failure shows the overlay's error state instead.
        requirementsJob = tryCombineLatestSuccess(
            userInfoStore.passwordRequirements.getDataFlow(),
            userInfoStore.usernameRequirements.getDataFlow(),
        ) { password, username -> password to username }
            .onEachTry(
                onLoading = {
                    binding.networkOverlay.setLoading(true)
                },
                onSuccess = { (passReq, userReq) ->
                    binding.networkOverlay.setLoading(false)

                    displayPasswordRequirements(passReq)
                    displayUsernameRequirements(userReq)
                },
                onFailure = {
                    binding.networkOverlay.setErrorMessageText(it.message)
                    binding.networkOverlay.setError(true)
                }
            )
            .launchIn(viewScope)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // With no session the fragment logs out and skips all setup, leaving userAccounts null and
        // no click listeners set.
        val userInfo = userInfoStore.userInfo
        if (userInfo == null) {
            (activity as MainActivity).logout(LogoutReason.UserSession())
            return
        }

        userAccounts = userInfo.userAccounts
        val currentAcctNum = userInfo.currentAccountNumber
        val defaultAcctNum = userInfo.defaultAccountNumber

        // When no account matches, an index keeps its value of 0; if an account number appears
        // more than once, the last match wins.
        for (i in userAccounts!!.indices) {
            if (userAccounts!![i].accountNumber == currentAcctNum) {
                currentAccountIndex = i
            }
            if (userAccounts!![i].accountNumber == defaultAcctNum) {
                defaultAccountIndex = i
            }
        }

        binding.currentAccountPicker.setLine2Text(
            FormatUtils.maskAccountNumber(
                userAccounts!![currentAccountIndex].accountNumber
            )
        )
        binding.defaultAccountPicker.setLine2Text(
            FormatUtils.maskAccountNumber(
                userAccounts!![defaultAccountIndex].accountNumber
            )
        )

        binding.currentAccountPicker.setOnClickListener { showCurrentAccountPicker() }
        binding.defaultAccountPicker.setOnClickListener { showDefaultAccountPicker() }

        // Feature flags in the app configuration can hide the username or password section
        // completely.
        binding.changeUsernameContainer.visibility =
            if (Configuration.tortanixConfig.features.userSettings.disableUsernameChange) View.GONE else View.VISIBLE
        binding.changeUsernameButton.setOnClickListener { changeUsername() }

        binding.changePasswordContainer.visibility =
            if (Configuration.tortanixConfig.features.userSettings.disablePasswordChange) View.GONE else View.VISIBLE
        binding.changePasswordButton.setOnClickListener { changePassword() }

        // The biometrics controls are only shown when strong biometric authentication is
        // available; otherwise they keep their layout visibility.
        if (BiometricManager.from(requireContext())
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
        ) {
            // fingerprintDisabled is checked before stored data, so ASK_FOR_PROMPT wins when both
            // are true; if neither is true, the state stays null.
            if (biometricsHelper.fingerprintDisabled) {
                biometricsState = BiometricsState.ASK_FOR_PROMPT
            } else if (biometricsHelper.hasEncryptedData()) {
                biometricsState = BiometricsState.CLEAR_DATA
            }

            binding.biometricsButton.setOnClickListener { handleBiometricsClick() }
            binding.biometricsHeader.visibility = View.VISIBLE
            binding.biometricsButton.visibility = View.VISIBLE

            updateBiometricsButton()
        }
    }
}
