/*
 * Changes either the default or the current account to the account number given in the navigation
 * arguments, then reports the outcome to the previous screen under the fragment-result key
 * "SettingsChangeAccount". onCreateView sets the title and first stores a cancelled result.
 * onResume then sends the matching API request in a coroutine. On success it updates the UserInfo
 * held by UserInfoStore, replaces the result with RESULT_OK and navigates up. On failure the
 * network overlay shows the error and the screen stays open.
 */
package com.tortanix.android.ui.settings

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorlafen.ftmobile.binding.FragmentGenericRecyclerBinding
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.networking.stores.settings.AccountSettingsAPI
import com.dorlafen.ftmobile.networking.stores.settings.model.request.ChangeAccountRequest
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoStore
import com.dorlafen.ftmobile.networking.stores.userinfo.model.response.UserInfo
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.tortanix.android.MainActivity
import com.tortanix.android.ui.login.model.LogoutReason
import com.tortanix.android.ui.settings.model.AccountChangeType
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.viewScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SettingsChangeAccountFragment : MFragment<FragmentGenericRecyclerBinding>() {

    private val accountSettingsApi by inject<AccountSettingsAPI>()
    private val userInfoStore by inject<UserInfoStore>()

    private val navArgs by navArgs<SettingsChangeAccountFragmentArgs>()

    /**
     * Holds the last launched request so onResume can tell whether one is still running; it is
     * null until the first resume.
     */
    private var changeJob: Job? = null

    override fun createBinding(inflater: LayoutInflater): FragmentGenericRecyclerBinding {
        return FragmentGenericRecyclerBinding.inflate(inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = if (navArgs.changeType == AccountChangeType.CURRENT) {
            // The title depends on changeType: CURRENT gets the current-account text, and any
            // other value (DEFAULT) gets the default-account text.
            translate("mobile.settings.switching-current-account")
        } else {
            translate("mobile.settings.switching-default-account")
        }

        // The result is set to RESULT_CANCELED up front, so leaving this screen before a success
        // still reports a cancel along with the change type. A later setFragmentResult with the
        // same key replaces this bundle.
        setFragmentResult("SettingsChangeAccount", bundleOf(
                "result" to Activity.RESULT_CANCELED,
                "changeType" to navArgs.changeType
        ))

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The request is sent from onResume, so it is sent again on every resume, unless one is still
     * in flight, until navigateUp leaves this screen.
     */
    override fun onResume() {
        super.onResume()
        if (changeJob?.isActive == true) return

        // With no user info there is nothing local to update, so the session is ended through
        // MainActivity instead of sending a request. The cast requires the host activity to be
        // MainActivity.
        val userInfo = userInfoStore.userInfo ?: return (activity as MainActivity).logout(LogoutReason.UserSession())

        // The new job replaces changeJob, which is what the isActive check above reads on the next
        // resume.
        changeJob = viewScope.launch {
            // Both branches send the same request body; only the API call and the field updated on
            // success differ.
            val accountNumberRequest = ChangeAccountRequest(navArgs.accountNumber)

            when (navArgs.changeType) {
                AccountChangeType.DEFAULT -> {
                    binding.networkOverlay.loadingMessageText = translate("mobile.settings.switching-default-account")
                    binding.networkOverlay.isLoading = true
                    // Only TryData.Success counts as success; every other result is read through
                    // result.failure for its message.
                    when(val result = accountSettingsApi.changeDefaultAccount(accountNumberRequest)) {
                        is TryData.Success -> {
                            binding.networkOverlay.isLoading = false
                            // Writes into the shared UserInfo object, so later readers of
                            // userInfoStore.userInfo see the new default account number.
                            userInfo.defaultAccountNumber = navArgs.accountNumber
                            // The OK result must be set before navigateUp so the previous screen
                            // receives it in place of the cancelled one stored in onCreateView.
                            setFragmentResult("SettingsChangeAccount", bundleOf("result" to Activity.RESULT_OK, "changeType" to navArgs.changeType))
                            findNavController().navigateUp()
                        }
                        else -> {
                            // The overlay shows the failure and the screen stays; because the job
                            // has then completed, the next resume sends the request again.
                            binding.networkOverlay.errorMessageText = result.failure.message
                            binding.networkOverlay.isError = true
                        }
                    }
                }
                AccountChangeType.CURRENT -> {
                    binding.networkOverlay.loadingMessageText = translate("mobile.settings.switching-current-account")
                    binding.networkOverlay.isLoading = true
                    when(val result = accountSettingsApi.changeActiveAccount(accountNumberRequest)) {
                        is TryData.Success -> {
                            binding.networkOverlay.isLoading = false
                            // Same pattern as the default branch, but it updates
                            // currentAccountNumber.
                            userInfo.currentAccountNumber = navArgs.accountNumber
                            setFragmentResult("SettingsChangeAccount", bundleOf("result" to Activity.RESULT_OK, "changeType" to navArgs.changeType))
                            findNavController().navigateUp()
                        }
                        else -> {
                            binding.networkOverlay.errorMessageText = result.failure.message
                            binding.networkOverlay.isError = true
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The same missing-session check runs in onStart, before onResume, so a lost session ends
        // the session before any request is built.
        val userInfo = userInfoStore.userInfo ?: return (activity as MainActivity).logout(LogoutReason.UserSession())
        userInfo.userAccounts
    }
}
