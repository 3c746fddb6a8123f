/*
 * Walks a password reset through up to three server calls, all using one input field. Submit runs
 * fetchContacts while no contact is chosen, and the dialog it shows hands the tapped contact to
 * selectContact. If that contact needs a code, the field is reused for the code and the next
 * submit goes to verify instead. The reset ends in finish, which drops the session id that
 * fetchContacts stored, shows a toast and leaves. Every call goes through call, which covers the
 * page while it waits.
 */
package com.tortanix.android.ui.login.forgotpassword

import android.os.Bundle
import android.view.View
import android.view.LayoutInflater
import androidx.navigation.fragment.findNavController
import com.dorlafen.ftmobile.binding.SingleInputSubmissionBinding
import com.dorlafen.ftmobile.networking.MMSession
import com.dorlafen.ftmobile.networking.stores.forgotpassword.ForgotPasswordAPI
import com.dorlafen.ftmobile.networking.stores.forgotpassword.model.request.ForgotPasswordRequest
import com.dorlafen.ftmobile.networking.stores.forgotpassword.model.request.ForgotPasswordSelectContactRequest
import com.dorlafen.ftmobile.networking.stores.forgotpassword.model.request.ForgotPasswordVerifyContactRequest
import com.dorlafen.ftmobile.networking.stores.forgotpassword.model.response.SecureContact
import com.dorlafen.ftmobile.networking.tryData.TryData
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.buildAlert
import com.tortanix.android.utils.ui.showAlert
import com.tortanix.android.utils.ui.showToast
import com.tortanix.android.utils.ui.viewScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The forgot-password page (forgot_password_username_page, argument "username"): the username fetches
 * the member's secure contacts in a reset session, the chosen contact is sent a code, and the code
 * is verified.
 */
class ForgotPasswordUsernameFragment : MFragment<SingleInputSubmissionBinding>() {

    private val api: ForgotPasswordAPI by inject()
    private val session: MMSession by inject()
    private var contact: SecureContact? = null

    override fun createBinding(inflater: LayoutInflater) = SingleInputSubmissionBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.inputInstructions.text = "Enter your username to reset your password"
        binding.inputLayout.hint = "Username"
        // The field starts with the username passed in, or empty when there is none.
        binding.inputText.setText(arguments?.getString("username"))
        // contact is set only once a code is required, so it alone decides which step a tap runs.
        binding.submitInput.setOnClickListener { if (contact == null) fetchContacts() else verify() }
    }

    private fun fetchContacts() = call({ api.forgotPassword(ForgotPasswordRequest(binding.inputText.text.toString())) }) { (headers, response) ->
        session.sessionID = headers["X-Session-ID"]
        val contacts = response.secureContacts
        // The rows are built from contacts in the same order, so the tapped row's index picks the
        // matching contact. Each row reads the label, a colon, then the address.
        buildAlert().setTitle("Where should we send your code?")
            .setItems(contacts.map { "${it.label}: ${it.address}" }.toTypedArray()) { _, index -> selectContact(contacts[index]) }
            .show()
    }

    private fun selectContact(chosen: SecureContact) = call({ api.selectContact(ForgotPasswordSelectContactRequest(chosen.id)) }) {
        // Without a code step, the reset ends at once with the chosen contact's address in its
        // message.
        if (it.requiresEmailVerification) {
            contact = chosen
            binding.inputInstructions.text = "Enter the code sent to ${chosen.address}"
            binding.inputLayout.hint = "Code"
            // Clearing the field keeps the username out of the code that the next submit sends.
            binding.inputText.setText("")
        } else {
            finish("Your password reset was sent to ${chosen.address}")
        }
    }

    private fun verify() = call({ api.verifyContact(ForgotPasswordVerifyContactRequest(binding.inputText.text.toString())) }) {
        finish("Your code was verified. Your password reset was sent to ${contact!!.address}")
    }

    private fun finish(message: String) {
        // The reset's session id is dropped before leaving, so it no longer sits on the shared
        // session.
        session.sessionID = null
        showToast(message)
        findNavController().navigateUp()
    }

    /** Runs [request] under the loading overlay; a refusal is shown and the page stays. */
    private fun <T> call(request: suspend () -> TryData<T>, onSuccess: (T) -> Unit) = viewScope.launch {
        binding.networkOverlay.isLoading = true
        val result = request()
        binding.networkOverlay.isLoading = false
        // The overlay comes down before either branch runs, whatever the result.
        if (result is TryData.Success) onSuccess(result.success) else showAlert("Forgot Password", result.failure.message)
    }
}
