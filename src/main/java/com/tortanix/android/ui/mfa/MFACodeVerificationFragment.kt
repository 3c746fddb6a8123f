/*
 * Collects a multi-factor authentication code, and sometimes a device name, then sends it to the
 * backend and reports the outcome to the previous screen as a fragment result. The MFA session in
 * progress is read from an injected store when the fragment is built, and its hasSettingKey flag
 * decides whether the device-name field is shown and sent. onCreateView reads the phone or email
 * contact from the arguments and first posts RESULT_CANCELED, so leaving early yields a cancelled
 * outcome. A successful verification replaces it with RESULT_OK under the same key and navigates
 * up. Request subscriptions go into a CompositeDisposable that is cleared when the view is
 * destroyed.
 */
package com.tortanix.android.ui.mfa

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.dorlafen.ftmobile.binding.MfaCodeVerificationBinding
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.mfa.MFAAuthStore
import com.dorlafen.ftmobile.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAAuthenticateAuthCodeRequest
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAEmailSecureContact
import com.dorlafen.ftmobile.networking.stores.mfa.model.MFAPhoneSecureContact
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.showToast
import com.tortanix.android.utils.ui.toDisplayText
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

/**
 * Collect the code for MFA and verify against the backend.
 */
class MFACodeVerificationFragment : MFragment<MfaCodeVerificationBinding>() {

    private var phoneContact: MFAPhoneSecureContact? = null
    private var emailContact: MFAEmailSecureContact? = null

    private val multiFactorApi: MultiFactorAuthenticationAPI by inject()
    private val mfaAuthStore: MFAAuthStore by inject()
    /**
     * The store must hold a current MFA when this fragment is constructed, otherwise the !!
     * throws.
     */
    private val mfaInProgress = mfaAuthStore.currentMFA!!
    /**
     * When the session already has a setting key, the device-name field is hidden and no name is
     * sent.
     */
    private val skipDeviceName = mfaInProgress.hasSettingKey

    private val disposables = CompositeDisposable()

    private fun doCodeVerification(authCode: String) {
        // the device name is only sent when the user was asked for it
        val deviceName =
            if (!skipDeviceName) binding.deviceNameInput.text.toString() else null
        // The third argument is the inverse of skipDeviceName, so it is true exactly when a device
        // name is included.
        val request = MFAAuthenticateAuthCodeRequest(
            authCode,
            deviceName,
            !skipDeviceName
        )

        // The first callback shows the loading overlay, and the success and error callbacks both
        // hide it before acting.
        APICall {
            multiFactorApi.sendValidateAuthCodeRequest(request, mfaInProgress.settingKey)
        }.execute()
            .trySubscribe(
                {
                    binding.networkOverlay.setLoading(true)
                },
                {
                    binding.networkOverlay.setLoading(false)

                    setFragmentResult(
                        "MFACodeVerification",
                        bundleOf("result" to Activity.RESULT_OK))
                    findNavController().navigateUp()
                },
                {
                    binding.networkOverlay.setLoading(false)
                    // The toast shows the code carried by the error value.
                    showToast("Authentication code error: ${it.code}", Toast.LENGTH_LONG)
                }
            )
            .addTo(disposables)
    }

    private fun bindContactInfo() {
        binding.deviceNameLayout.visibility =
            if (skipDeviceName) View.GONE else View.VISIBLE

        binding.continueButton.setOnClickListener {
            doCodeVerification(binding.codeInput.text.toString())
        }

        // When phoneContact is null the email contact is used instead; with neither, the
        // instruction line keeps its inflated text.
        phoneContact?.run {
            binding.deviceRegistrationInstructions.setLine1Text(
                "A code was sent to the phone number ending in ${this.last4PhoneNumber}"
            )
        } ?: emailContact?.run {
            binding.deviceRegistrationInstructions.setLine1Text(
                "A code was sent to the email '${this.description}'")
        }
    }

    override fun createBinding(inflater: LayoutInflater): MfaCodeVerificationBinding =
        MfaCodeVerificationBinding.inflate(inflater)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        (activity as AppCompatActivity).supportActionBar?.title =
            "Device Confirmation"

        // Each contact stays null if its key is absent from the arguments.
        arguments?.run {
            phoneContact = getParcelable<MFAPhoneSecureContact>(
                "phoneContact")
            emailContact = getParcelable<MFAEmailSecureContact>(
                "emailContact")
        }

        // initially signal that authentication has not completed
        setFragmentResult(
            "MFACodeVerification",
            bundleOf("result" to Activity.RESULT_CANCELED))

        return super.onCreateView(inflater, container, savedInstanceState)

    }

    override fun onResume() {
        super.onResume()
        // Hides any overlay left showing when the screen comes back.
        binding.networkOverlay.setLoading(false)
        bindContactInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set default name to device name that user can override
        binding.deviceNameInput.setText(
            (Settings.Global.getString(requireContext().contentResolver,
                Settings.Global.DEVICE_NAME) ?: Build.MODEL).toDisplayText())

        // Runs again from onResume; each call reapplies the same visibility, listener and text.
        bindContactInfo()
    }

    override fun onDestroyView() {
        // clear disposes requests still in flight so their callbacks cannot touch the destroyed
        // binding, while the container stays usable for a recreated view.
        disposables.clear()
        super.onDestroyView()
    }
}
