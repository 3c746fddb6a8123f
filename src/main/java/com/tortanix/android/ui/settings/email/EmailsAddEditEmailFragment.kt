/*
 * Lets the user add a new email address or edit an existing one, including its delivery-flag
 * toggles and an optional security label. onCreate picks the email to work on from saved state,
 * the navigation argument, or a new blank one. onStart loads the inquiry data and builds the views
 * only after that load succeeds, so the save and delete paths that read inquiryResponse run after
 * it exists. Saving reads the form back into currentEmail and checks the address for format and
 * uniqueness. It then either requests a verification email or goes straight to the verify screen,
 * and that screen's result either closes this one with RESULT_OK or just navigates up.
 */
package com.tortanix.android.ui.settings.email

import android.app.Activity
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorlafen.ftmobile.binding.EmailsAddEditEmailBinding
import com.dorlafen.ftmobile.config.AppI18n
import com.dorlafen.ftmobile.config.setTranslatedText
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.email.EmailStore
import com.dorlafen.ftmobile.networking.stores.email.model.Email
import com.dorlafen.ftmobile.networking.stores.email.model.EmailFlags
import com.dorlafen.ftmobile.networking.stores.email.model.request.SendVerificationEmailRequest
import com.dorlafen.ftmobile.networking.stores.email.response.EmailInquiryResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.config.app.Configuration
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.AlertAction
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.showAlert
import com.tortanix.android.utils.ui.showToast
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class EmailsAddEditEmailFragment : MFragment<EmailsAddEditEmailBinding>(){
    /**
     * Null until the first inquiry load succeeds; it is reloaded on every onStart.
     */
    private var inquiryResponse: EmailInquiryResponse? = null
    /**
     * Set in onCreate and never reset to null, which the many !! uses rely on; a null id marks an
     * email not yet stored on the server.
     */
    private var currentEmail: Email? = null
    /**
     * Created fresh in each onStart and disposed in onStop, because a disposed CompositeDisposable
     * cannot accept new subscriptions.
     */
    private lateinit var disposable: CompositeDisposable
    /**
     * Written only by readFormIntoEmail and read by saveEmail right after, so it always reflects
     * the form as last read.
     */
    private var statementsJustEnabled = false

    private val emailStore: EmailStore by inject()
    private val args by navArgs<EmailsAddEditEmailFragmentArgs>()

    override fun createBinding(inflater: LayoutInflater): EmailsAddEditEmailBinding =
        EmailsAddEditEmailBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over the navigation argument so in-progress edits survive recreation;
        // with neither, a new Email with an empty address is used.
        currentEmail = savedInstanceState?.getParcelable<Email>(CURRENT_EMAIL_KEY) ?: args.email ?: Email(address = "")

        // Any result other than RESULT_OK, including a missing key that getInt reads as 0, leaves
        // this screen without reporting success.
        setFragmentResultListener("EmailVerify") { _, bundle ->
            val result = bundle.getInt("result")

            if (result == Activity.RESULT_OK ) {
                finishWithResult()
            } else {
                navigateUp()
            }
        }

        // Publishes a non-OK default up front, so the caller sees 0 unless finishWithResult
        // replaces it with RESULT_OK.
        setFragmentResult("EmailsAddEdit", bundleOf("result" to 0))
    }

    override fun onStart() {
        super.onStart()

        disposable = CompositeDisposable()
        // setupViews runs only on success, so on failure the form stays unpopulated and only a
        // toast appears.
        emailStore.inquiry.getData().trySubscribe(
            onSuccess = {
                inquiryResponse = it
                setupViews()
            },
            onFailure = { showToast(it.toString(), Toast.LENGTH_LONG) }
        ).addTo(disposable)
    }

    override fun onStop() {
        super.onStop()

        // Cancels any pending inquiry, verification or delete call, so its callbacks do not touch
        // the views after stop.
        disposable.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The form is copied into currentEmail first, so the bundle carries the user's unsaved
        // toggles, address and label.
        readFormIntoEmail()
        outState.putParcelable(CURRENT_EMAIL_KEY, currentEmail)
    }

    // MARK: - Private

    private fun isAddressChanged() : Boolean {
        // Compares against the stored copy from the inquiry, so a new email, or one missing from
        // the list, counts as unchanged.
        val origEmail = inquiryResponse!!.emails.find { it.id == currentEmail!!.id } ?: return false
        return origEmail.address != currentEmail!!.editAddress
    }

    private fun saveEmail() {
        // Reading first keeps currentEmail and statementsJustEnabled current for the checks below
        // and for submitEmail.
        readFormIntoEmail()

        // ensure valid email address
        if (!Patterns.EMAIL_ADDRESS.matcher(binding.addEmailAddressTextField.text.toString()).matches()) {
            showAlert("Error", "Email address is invalid", false, AlertAction("Okay"))

            return
        }

        // ensure not duplicate address
        if (isDuplicateAddress(binding.addEmailAddressTextField.text.toString())) {
            showAlert(
                "Duplicate Address",
                "Please enter a unique email address",
                false,
                AlertAction("Okay")
            )
            return
        }

        val isNewEmail = currentEmail!!.id == null
        // Example: editing a stored email without changing its address needs no verification here,
        // but turning statements on while verifyEStatements is set still sends one through
        // justEnabledEStatements.
        val needsVerification = (isNewEmail || isAddressChanged()) && inquiryResponse!!.verifyEmailAddressBeforeAdding
        val justEnabledEStatements = Configuration.tortanixConfig.features.userSettings.verifyEStatements && statementsJustEnabled

        // Both branches end in submitEmail; the flag tells the verify screen whether confirmation
        // is required.
        if(needsVerification || justEnabledEStatements) {
            sendVerificationEmail()
        } else {
            submitEmail(false)
        }
    }

    private fun navigateUp() {
        findNavController().navigateUp()
    }

    private fun finishWithResult() {
        // Replaces the default 0 result published in onCreate.
        setFragmentResult("EmailsAddEdit", bundleOf("result" to Activity.RESULT_OK))
        findNavController().navigateUp()
    }

    private fun sendVerificationEmail() {
        // The trimmed field text is sent, while readFormIntoEmail stores it untrimmed.
        val email = binding.addEmailAddressTextField.text.toString().trim()
        val request =
            SendVerificationEmailRequest(
                address = email,
                verifyForStatements = Configuration.tortanixConfig.features.userSettings.verifyEStatements,
            )

        // submitEmail(true) runs only after the server accepts the request; on failure the user
        // stays on the form with a toast.
        APICall { emailStore.api.requestEmailVerification(request) }
            .execute()
            .trySubscribe(
                onSuccess = {
                    submitEmail(true)
                },
                onFailure = { showToast(it.toString(), Toast.LENGTH_LONG) },
            ).addTo(disposable)
    }

    /**
     * GONE rather than INVISIBLE, so the hidden field takes no layout space.
     */
    private fun setSecurityLabelVisible(visible: Boolean) {
        if (visible) {
            binding.addEmailSecurityLabelInput.visibility = View.VISIBLE
        } else {
            binding.addEmailSecurityLabelInput.visibility = View.GONE
        }
    }

    /**
     * Runs after every successful inquiry load, so it can run more than once; it only hides rows
     * and only checks toggles, never reversing either.
     */
    private fun setupViews() {
        binding.addEmailAddressTextLayout.hint = AppI18n.translate("settings.modal.email.form.email")
        binding.addEmailSecurityLabelInput.hint = AppI18n.translate("settings.modal.email.form.secure")

        binding.statementsLabel.setTranslatedText("settings.modal.email.statements")
        binding.receiptsLabel.setTranslatedText("settings.modal.email.receipts")
        binding.noticesLabel.setTranslatedText("settings.modal.email.notices")
        binding.mailingsLabel.setTranslatedText("settings.modal.email.mailings")
        binding.ealertsLabel.setTranslatedText("settings.modal.email.e_alerts")
        binding.helocLabel.setTranslatedText("settings.modal.email.heloc")
        binding.line1.setTranslatedText("settings.modal.email.user.settings")
        binding.line2.setTranslatedText("settings.modal.email.security.description")

        with(binding) {
            addEmailDeleteButton.setOnClickListener {
                confirmDeleteEmail()
            }

            addEmailSecurityContactToggle.setOnCheckedChangeListener { _, isChecked ->
                setSecurityLabelVisible(isChecked)
            }
            // Visible only when the stored label has non-blank text; the toggle assignment further
            // down can override this through the listener.
            setSecurityLabelVisible(currentEmail!!.securityLabel?.trim()?.isNotEmpty() == true)

            addEmailSaveButton.setOnClickListener {
                saveEmail()
            }

            (activity as AppCompatActivity).supportActionBar?.let { actionBar ->
                if (currentEmail!!.id == null) {
                    // A new email has no server id, so there is nothing to delete.
                    addEmailDeleteButton.visibility = View.GONE
                    actionBar.title = translate("settings.email.add.title")
                } else {
                    actionBar.title = translate("settings.modal.email.options")
                }
            }

            // A pending editAddress takes precedence; otherwise address must be non-null or this
            // throws.
            addEmailAddressTextField.setText(
                currentEmail!!.editAddress ?: currentEmail!!.address!!.trim(),
            )

            // Hidden rows keep their toggle state, so a checked but hidden toggle still adds its
            // flag in readFormIntoEmail.
            if (!inquiryResponse!!.enabledEmailFlags.contains(EmailFlags.STATEMENTS)) {
                addEmailStatementsRow.visibility = View.GONE
            }
            if (!inquiryResponse!!.enabledEmailFlags.contains(EmailFlags.RECEIPTS)) {
                addEmailReceiptsRow.visibility = View.GONE
            }
            if (!inquiryResponse!!.enabledEmailFlags.contains(EmailFlags.NOTICES)) {
                addEmailNoticesRow.visibility = View.GONE
            }
            if (!inquiryResponse!!.enabledEmailFlags.contains(EmailFlags.CREDIT_CARD)) {
                addEmailCCStatementsRow.visibility = View.GONE
            }
            if (!inquiryResponse!!.enabledEmailFlags.contains(EmailFlags.MAILINGS)) {
                addEmailMailingsRow.visibility = View.GONE
            }
            if (!inquiryResponse!!.enabledEmailFlags.contains(EmailFlags.E_ALERTS)) {
                addEmailEalertsRow.visibility = View.GONE
            }
            if (!inquiryResponse!!.enabledEmailFlags.contains(EmailFlags.HELOC)) {
                addEmailHelocRow.visibility = View.GONE
            }

            // Flags matched by else have no toggle, and because readFormIntoEmail rebuilds the
            // list from toggles alone, they are absent after a save.
            for (flag in currentEmail!!.emailFlags) {
                when (flag) {
                    EmailFlags.STATEMENTS -> addEmailStatementsToggle.isChecked = true
                    EmailFlags.RECEIPTS -> addEmailReceiptsToggle.isChecked = true
                    EmailFlags.NOTICES -> addEmailNoticesToggle.isChecked = true
                    EmailFlags.CREDIT_CARD -> addEmailCCStatementsToggle.isChecked = true
                    EmailFlags.MAILINGS -> addEmailMailingsToggle.isChecked = true
                    EmailFlags.E_ALERTS -> addEmailEalertsToggle.isChecked = true
                    EmailFlags.HELOC -> addEmailHelocToggle.isChecked = true
                    else -> {}
                }
            }

            // Any non-null label checks the toggle. Example: a label of only spaces is hidden at
            // the earlier line, but checking the toggle here fires the listener and shows the
            // field again, if it was unchecked before.
            addEmailSecurityContactToggle.isChecked = currentEmail!!.securityLabel != null
            addEmailSecurityContactEditText.setText(currentEmail!!.securityLabel)
        }
    }

    private fun submitEmail(confirmRequired: Boolean) {

        // Checks currentEmail rather than the field, so readFormIntoEmail must run first, as
        // saveEmail does; blank or whitespace-only labels are rejected.
        if (binding.addEmailSecurityContactToggle.isChecked) {
            val text = currentEmail?.securityLabel?.trim()
            if (text.isNullOrEmpty()) {
                showToast("Label required for security contact", Toast.LENGTH_LONG)
                return
            }
        }

      // The verify screen's answer comes back through the "EmailVerify" listener registered in
      // onCreate.
      navigate(EmailVerifyDirections.actionToEmailVerify(currentEmail!!, confirmRequired))
    }

    private fun readFormIntoEmail() {
        // New emails get the form text as address; stored ones keep address and put the text in
        // editAddress, which isAddressChanged compares.
        if (currentEmail!!.id == null) {
            currentEmail!!.address = binding.addEmailAddressTextField.text.toString()
        } else {
            currentEmail!!.editAddress = binding.addEmailAddressTextField.text.toString()
        }

        // The list is rebuilt from the toggles, replacing whatever flags the email held before.
        val emailFlags: ArrayList<EmailFlags> = arrayListOf()
        if (binding.addEmailStatementsToggle.isChecked) {
            emailFlags.add(EmailFlags.STATEMENTS)
        }

        if (binding.addEmailReceiptsToggle.isChecked) {
            emailFlags.add(EmailFlags.RECEIPTS)
        }

        if (binding.addEmailNoticesToggle.isChecked) {
            emailFlags.add(EmailFlags.NOTICES)
        }

        if (binding.addEmailCCStatementsToggle.isChecked) {
            emailFlags.add(EmailFlags.CREDIT_CARD)
        }

        if (binding.addEmailMailingsToggle.isChecked) {
            emailFlags.add(EmailFlags.MAILINGS)
        }

        if (binding.addEmailEalertsToggle.isChecked) {
            emailFlags.add(EmailFlags.E_ALERTS)
        }

        if (binding.addEmailHelocToggle.isChecked) {
            emailFlags.add(EmailFlags.HELOC)
        }

        // This compares the toggles against the flags the stored email holds in the inquiry, so
        // repeated reads give the same result.
        val origFlags = inquiryResponse?.emails?.find { currentEmail!!.id != null && it.id == currentEmail!!.id }?.emailFlags
        // Example: stored flags [RECEIPTS] with statements toggled on gives true, while stored
        // flags that already hold STATEMENTS give false. A new email has no stored copy, so it
        // gives true whenever statements is on.
        statementsJustEnabled = emailFlags.contains(EmailFlags.STATEMENTS) && origFlags?.contains(EmailFlags.STATEMENTS) != true

        currentEmail!!.emailFlags = emailFlags

        // The label is kept untrimmed when the toggle is on; turning the toggle off clears it to
        // null.
        currentEmail!!.securityLabel =
            if (binding.addEmailSecurityContactToggle.isChecked) {
                binding.addEmailSecurityContactEditText.text.toString()
            } else {
                null
            }
    }

    private fun confirmDeleteEmail() {
        val dialogTitle = translate("mobile.email.delete-email-dialog.title")
        // The message names the stored address, not a pending editAddress.
        showAlert(
            dialogTitle,
            "${translate("settings.email.delete.message")} ${currentEmail!!.address}",
            positiveButton = AlertAction(
                translate("mobile.email.delete-email-dialog.yes")
            ) { _, _ -> deleteEmail() },
            negativeButton = AlertAction(
                translate("mobile.email.delete-email-dialog.no")
            ),
        )
    }

    private fun deleteEmail() {
        // Emails without an id are never sent to the server; nothing happens for them.
        if (currentEmail!!.id != null) {
            // The overlay is shown while loading and hidden on both success and failure.
            APICall { emailStore.api.deleteEmail(currentEmail!!.id!!) }
            .execute()
            .trySubscribe(
                onLoading = {
                    binding.networkOverlay.setLoadingMessageText("Deleting email...")
                    binding.networkOverlay.setLoading(true)
                },
                onSuccess = {
                    binding.networkOverlay.setLoading(false)
                    showToast("Email was successfully deleted", Toast.LENGTH_LONG)
                    finishWithResult()
                },
                onFailure = {
                    binding.networkOverlay.setLoading(false)
                    showToast(it.toString(), Toast.LENGTH_LONG)
                },
            ).addTo(disposable)
        }
    }

    /**
     * Matching is case-insensitive and ignores surrounding whitespace on both sides.
     */
    private fun isDuplicateAddress(address: String) : Boolean {
        val emails = inquiryResponse!!.emails

        if(emails.isEmpty()) {
            return false
        }

        for (email in emails) {
            // the email being edited is skipped so it is not compared against itself
            if(email.id != currentEmail!!.id) {
                if (email.address?.trim()?.equals(address.trim(), true) == true) {
                    return true
                }
            }
        }

        return false
    }

    companion object {
        /**
         * Bundle key under which currentEmail is saved and restored across recreation.
         */
        const val CURRENT_EMAIL_KEY = "CURRENT_EMAIL_STATE"
    }
}
