/*
 * Runs a multi-factor authentication prompt. On resume it asks the server whether the given
 * setting key needs a prompt, loads the allowed verification methods and shows SMS, email and
 * challenge menu entries to match. A cancelled "MFAPrompt" result is posted first and replaced by
 * RESULT_OK when no prompt is needed or a child flow reports success. fetchAuthInfo stores the
 * loaded data in authStore.currentMFA, which the menu and click handlers then read with !!.
 */
package com.tortanix.android.ui.mfa

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.dorlafen.ftmobile.binding.MfaPromptBinding
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.mfa.MFAAuthStore
import com.dorlafen.ftmobile.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAPhoneSecureContact
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFASendSMSAuthCodeRequest
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.ui.mfa.model.MFAEMailMode
import com.tortanix.android.ui.mfa.model.MFASettingKey
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.setFragmentResultListener
import com.tortanix.android.utils.ui.showToast
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.android.ext.android.inject

class MFAPromptFragment : MFragment<MfaPromptBinding>() {
    /**
     * Set once a child flow succeeds, so onResume stops reloading when the user comes back to this
     * screen.
     */
    private var promptDismissed: Boolean = false
    /**
     * Null means the server has not yet been asked whether to prompt; any non-null value makes
     * onResume skip that check and go straight to fetchAuthInfo.
     */
    private var shouldPromptForSettingKey: Boolean? = null

    /**
     * The prompt and auth-info requests are disposed in onPause, but the SMS request is disposed
     * only in onDestroy, so sending a code continues while the fragment is paused.
     */
    private var promptSubscription: Disposable? = null
    private var authInfoSubscription: Disposable? = null
    private var smsSubscription: Disposable? = null

    private val multiFactorApi: MultiFactorAuthenticationAPI by inject()
    private val authStore: MFAAuthStore by inject()

    /**
     * Replaced from the arguments in onCreateView; UNKNOWN skips the shouldPrompt check and reads
     * the cached authStore.authInfo instead of calling authenticationInquiry.
     */
    private var settingKey: MFASettingKey = MFASettingKey.UNKNOWN

    private fun determineIfPromptIsNecessary() {
        // If no prompt is needed, this returns OK at once and pops; the echoed requestCode comes
        // from the arguments, or -1 when there are none.
        promptSubscription = APICall { multiFactorApi.shouldPrompt(settingKey.name) }.execute().trySubscribe(
            onLoading = { binding.networkOverlay.setLoading(true) },
            onSuccess = {
                binding.networkOverlay.setLoading(false)
                if (it.shouldPrompt) {
                    // Recorded so a later onResume loads auth info directly instead of asking the
                    // server again.
                    shouldPromptForSettingKey = true
                    fetchAuthInfo()
                } else {
                    setFragmentResult("MFAPrompt", bundleOf("result" to Activity.RESULT_OK, "requestCode" to (arguments?.getInt("requestCode") ?: -1)))
                    findNavController().navigateUp()
                }
            },
            onFailure = {
                binding.networkOverlay.setLoading(false)
                showToast(it.toString(), Toast.LENGTH_LONG)
            }
        )
    }

    private fun fetchAuthInfo() {
        // On success the result becomes authStore.currentMFA and the menus are rebuilt; on failure
        // the SMS entry is hidden and the error is shown as a toast.
        authInfoSubscription = (if (settingKey != MFASettingKey.UNKNOWN) {
            APICall { multiFactorApi.authenticationInquiry(settingKey) }.execute()
        } else {
            authStore.authInfo.getData()
        }).trySubscribe(
            onLoading = { binding.networkOverlay.setLoading(true) },
            onSuccess = {
                binding.networkOverlay.setLoading(false)
                authStore.currentMFA = MFAInProgress(authInfo = it, settingKey = settingKey)
                updateMenuVisibility()
            },
            onFailure = {
                binding.smsMenu.visibility = View.GONE
                binding.networkOverlay.setLoading(false)
                showToast(it.toString(), Toast.LENGTH_LONG)
            }
        )
    }

    private fun promptForPhoneContact() {
        // With exactly one contact the code is sent without asking; otherwise the phone picker
        // opens, and its choice returns through the "MFAPhoneSelect" listener.
        if (authStore.currentMFA!!.authInfo.smsSecureContacts.size == 1) {
            sendSms(authStore.currentMFA!!.authInfo.smsSecureContacts[0])
        } else {
            navigate(MfaPromptDirections.mfaPhoneAction(authStore.currentMFA!!.authInfo.smsSecureContacts.toTypedArray()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A success from any of these three flows finishes the prompt with OK; any other result is
        // ignored, so the cancelled result posted in onCreateView stays in place.
        setFragmentResultListener(
            "HRAChallenge",
            "MFACodeVerification",
            "MFAEmailSelect"
        ) { _, bundle ->
            if (bundle.getInt("result") == Activity.RESULT_OK) {
                promptDismissed = true
                setFragmentResult("MFAPrompt", bundleOf("result" to Activity.RESULT_OK, "requestCode" to (arguments?.getInt("requestCode") ?: -1)))
                findNavController().navigateUp()
            }
        }
        // The picker must put the chosen contact under SELECTED_CONTACT; sending the code then
        // leads on to code entry.
        setFragmentResultListener("MFAPhoneSelect") { _, bundle ->
            if (bundle.getInt("result") == Activity.RESULT_OK) {
                promptDismissed = true
                val contact = bundle.getParcelable<MFAPhoneSecureContact>("SELECTED_CONTACT")!!
                sendSms(contact)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.let {
            settingKey = it.getSerializable("settingKey") as MFASettingKey
            val alreadyChecked = it.getBoolean("alreadyChecked", false)
            // Example: settingKey UNKNOWN or alreadyChecked=true gives true, so the server check
            // is skipped; otherwise the restored value is used, which is null on first creation.
            shouldPromptForSettingKey = if (settingKey == MFASettingKey.UNKNOWN || alreadyChecked) {
                true
            } else {
                savedInstanceState?.getBoolean("OUT_SHOULD_PROMPT_FOR_SETTING_KEY")
            }
        }
        (activity as AppCompatActivity).supportActionBar?.title = if (settingKey != MFASettingKey.UNKNOWN) "Please Authenticate" else translate("hra.auth.device.registration.title")
        // Report a cancelled result until one of the verification flows succeeds
        setFragmentResult("MFAPrompt", bundleOf("result" to Activity.RESULT_CANCELED, "requestCode" to (arguments?.getInt("requestCode") ?: -1)))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        smsSubscription?.dispose()
    }

    override fun onPause() {
        super.onPause()
        // Disposing stops these callbacks from touching the binding while the fragment is off
        // screen; onResume starts the request again.
        authInfoSubscription?.dispose()
        promptSubscription?.dispose()
    }

    override fun onResume() {
        super.onResume()
        if (promptDismissed) {
            return
        }
        // Runs the shouldPrompt check only for a known key that has not been decided yet.
        if (settingKey == MFASettingKey.UNKNOWN || shouldPromptForSettingKey != null) {
            fetchAuthInfo()
        } else {
            determineIfPromptIsNecessary()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A still-undecided null is saved as true, so after recreation the fragment goes straight
        // to loading auth info.
        outState.putBoolean("OUT_SHOULD_PROMPT_FOR_SETTING_KEY", shouldPromptForSettingKey ?: true)
    }

    private fun updateMenuVisibility() {
        // Every entry is hidden first so a reload never leaves a stale entry visible; each one is
        // then shown only if its condition holds.
        binding.smsMenu.visibility = View.GONE
        binding.emailMenu.visibility = View.GONE
        binding.challengeMenu.visibility = View.GONE
        val authInfo = authStore.currentMFA!!.authInfo
        if (authInfo.allowSMSVerification && authInfo.smsSecureContacts.isNotEmpty()) {
            if (authInfo.smsSecureContacts.size == 1) {
                // A single contact shows its last four digits; several contacts show a generic
                // prompt that leads to the picker.
                binding.smsMenu.setLine1Text(translate("hra.auth.device.registration.menu.textNumber", authInfo.smsSecureContacts.first().last4PhoneNumber))
            } else {
                binding.smsMenu.setLine1Text(translate("hra.auth.device.registration.menu.receiveText"))
            }
            binding.smsMenu.visibility = View.VISIBLE
        }
        if (authInfo.emailSecureContacts.isNotEmpty()) {
            binding.emailMenu.visibility = View.VISIBLE
        }
        if (authInfo.allowChallengeVerification) {
            binding.challengeMenu.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        // These handlers read currentMFA with !!; the entries become visible only after
        // fetchAuthInfo has set it.
        binding.emailMenu.setOnClickListener {
            navigate(MfaPromptDirections.mfaEmailAction(MFAEMailMode.TWO_FACTOR, authStore.currentMFA!!.authInfo))
        }
        binding.smsMenu.setOnClickListener {
            promptForPhoneContact()
        }
        binding.challengeMenu.setOnClickListener {
            navigate(MfaPromptDirections.hraChallengeAction())
        }
    }

    private fun sendSms(contact: MFAPhoneSecureContact) {
        val request = MFASendSMSAuthCodeRequest(
            contactID = contact.id
        )
        // On success this navigates to code entry for the contact, and that flow's result comes
        // back under "MFACodeVerification".
        smsSubscription = APICall { multiFactorApi.sendSMSVerificationCode(request) }.execute().trySubscribe(
            onLoading = { binding.networkOverlay.setLoading(true) },
            onSuccess = {
                binding.networkOverlay.setLoading(false)
                navigate(MfaPromptDirections.mfaCodeAction(contact))
            },
            onFailure = {
                binding.networkOverlay.setLoading(false)
                showToast(it.toString(), Toast.LENGTH_LONG)
            }
        )
    }

    override fun createBinding(inflater: LayoutInflater): MfaPromptBinding {
        return MfaPromptBinding.inflate(inflater)
    }
}
