/*
 * Shows an email address awaiting verification, lets the user open one disclosure per email
 * category, and saves the email with an optional verification code. Each resume starts two
 * subscriptions, one for the email inquiry and one for the disclosure list. Because the disclosure
 * visibility pass needs both results, whichever one arrives second runs it. Saving is tracked
 * apart from these, so it outlives a pause. A cancelled result under "EmailVerify" is posted on
 * creation and is replaced by an OK result only after a successful save, just before navigating
 * up.
 */
package com.tortanix.android.ui.settings.email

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
import androidx.navigation.fragment.navArgs
import com.dorlafen.ftmobile.binding.FragmentEmailsVerifyBinding
import com.dorlafen.ftmobile.config.setTranslatedText
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.extensions.hide
import com.dorlafen.ftmobile.extensions.show
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.disclosures.DisclosureStore
import com.dorlafen.ftmobile.networking.stores.email.EmailStore
import com.dorlafen.ftmobile.networking.stores.email.model.Email
import com.dorlafen.ftmobile.networking.stores.email.model.EmailFlags
import com.dorlafen.ftmobile.networking.stores.email.model.request.SaveEmailRequest
import com.dorlafen.ftmobile.networking.stores.email.response.EmailInquiryResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.dorlafen.ftmobile.DisclosureNavDirections
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.AlertAction
import com.tortanix.android.utils.ui.hideKeyboard
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.showAlert
import com.tortanix.android.utils.ui.showToast
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class EmailsVerifyFragment : MFragment<FragmentEmailsVerifyBinding>() {

  /**
   * Created anew in every onResume and cleared in onPause, so it only holds the subscriptions of
   * the current resumed period.
   */
  private lateinit var disposable: CompositeDisposable
  /**
   * Holds only the save request, so pausing the fragment does not cancel a save in flight; it is
   * cleared in onDestroyView.
   */
  private val saveDisposable = CompositeDisposable()
  /**
   * Latest disclosure list, cached so that loadInquiry can run the visibility pass if the inquiry
   * arrives after the list.
   */
  private var disclosureList: List<String>? = null

  private val disclosureStore: DisclosureStore by inject()
  private val emailStore: EmailStore by inject()

  private val args: EmailsVerifyFragmentArgs by navArgs()
  /**
   * Null until the inquiry succeeds; updateDisclosureVisibility dereferences it with !!, so both
   * callers check for it before calling.
   */
  private var inquiryResponse: EmailInquiryResponse? = null

  override fun createBinding(inflater: LayoutInflater) =
      FragmentEmailsVerifyBinding.inflate(inflater)

  override fun onPause() {
    super.onPause()
    // Clearing on pause stops the inquiry and disclosure subscriptions. A running save request is
    // held separately and is only released when the view is destroyed.
    disposable.clear()
  }

  /**
   * Cancels a pending save so its callbacks, which touch binding and the nav controller, do not
   * run after the view is gone.
   */
  override fun onDestroyView() {
    saveDisposable.clear()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    bindViews()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Posts a cancelled result by default, so leaving by back or after a failed save reports
    // RESULT_CANCELED; a successful save overwrites the same key with RESULT_OK.
    setFragmentResult(requestKey = "EmailVerify", bundleOf("result" to Activity.RESULT_CANCELED))
  }

  /**
   * Sets the action bar title before inflating; the cast throws if the host activity is not an
   * AppCompatActivity.
   */
  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    (activity as AppCompatActivity).supportActionBar?.title =
        translate("mobile.email.add-email-verify.title")
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onResume() {
    super.onResume()
    disposable = CompositeDisposable()

    // Both requests start together and may finish in either order, which is why each success
    // handler checks for the other's data.
    loadInquiry()
    subscribeDisclosures()
  }

  // A disclosure stays visible only if the email has its flag, the inquiry enables it
  // and the disclosure list contains it.
  private fun updateDisclosureVisibility(list: List<String>) {
    // Views are only ever set to GONE here and never shown again. For example, if the email has
    // STATEMENTS and the inquiry enables it but the list lacks "EMAIL_STATEMENTS", that disclosure
    // is hidden and stays hidden for the life of the view.
    if (args.email.emailFlags.contains(EmailFlags.STATEMENTS).not() ||
        inquiryResponse!!.enabledEmailFlags.contains(EmailFlags.STATEMENTS).not() ||
        list.contains("EMAIL_STATEMENTS").not()) {
      binding.emailVerifyStatementsDisclosure.visibility = View.GONE
    }

    if (args.email.emailFlags.contains(EmailFlags.RECEIPTS).not() ||
        inquiryResponse!!.enabledEmailFlags.contains(EmailFlags.RECEIPTS).not() ||
        list.contains("EMAIL_RECEIPT_STATEMENTS").not()) {
      binding.emailVerifyReceiptsDisclosure.visibility = View.GONE
    }

    if (args.email.emailFlags.contains(EmailFlags.NOTICES).not() ||
        inquiryResponse!!.enabledEmailFlags.contains(EmailFlags.NOTICES).not() ||
        list.contains("EMAIL_NOTICE_STATEMENTS").not()) {
      binding.emailVerifyNoticesDisclosure.visibility = View.GONE
    }

    if (args.email.emailFlags.contains(EmailFlags.CREDIT_CARD).not() ||
        inquiryResponse!!.enabledEmailFlags.contains(EmailFlags.CREDIT_CARD).not() ||
        list.contains("EMAIL_CC_STATEMENTS").not()) {
      binding.emailVerifyCCStatementsDisclosure.visibility = View.GONE
    }

    if (args.email.emailFlags.contains(EmailFlags.MAILINGS).not() ||
        inquiryResponse!!.enabledEmailFlags.contains(EmailFlags.MAILINGS).not() ||
        list.contains("EMAIL_MAILING_STATEMENTS").not()) {
      binding.emailVerifyMailingsDisclosure.visibility = View.GONE
    }

    if (args.email.emailFlags.contains(EmailFlags.E_ALERTS).not() ||
        inquiryResponse!!.enabledEmailFlags.contains(EmailFlags.E_ALERTS).not() ||
        list.contains("EMAIL_EALERT_STATEMENTS").not()) {
      binding.emailVerifyEalertsDisclosure.visibility = View.GONE
    }

    if (args.email.emailFlags.contains(EmailFlags.HELOC).not() ||
        inquiryResponse!!.enabledEmailFlags.contains(EmailFlags.HELOC).not() ||
        list.contains("EMAIL_HELOC_STATEMENTS").not()) {
      binding.emailVerifyHelocDisclosure.visibility = View.GONE
    }
  }

  /**
   * Passes only the disclosure id. With agreeOnly set and agreementRequired unset, the page offers
   * a single "close" button and an empty cancel text.
   */
  private fun openDisclosure(item: String) {
    navigate(DisclosureNavDirections.actionGlobalDisclosurePage(
        disclosureId = item, disclosure = null, title = "Disclosure", agreeText = "close", cancelText = "",
        failSilently = false, agreeOnly = true, agreementRequired = false))
  }

  private fun bindViews() {
    // Shows the edited address when one is set, otherwise the stored address.
    binding.emailAddressCell.line1Text = args.email.editAddress ?: args.email.address
    // First description, built from the email alone; loadInquiry replaces it once the enabled
    // flags are known.
    binding.emailAddressCell.line2Text = Email.enabledItemsDescription(args.email)


    binding.emailVerifyStatementsDisclosure.setOnClickListener {
      openDisclosure("EMAIL_STATEMENTS")
    }

    binding.emailVerifyReceiptsDisclosure.setOnClickListener {
      openDisclosure("EMAIL_RECEIPT_STATEMENTS")
    }

    binding.emailVerifyNoticesDisclosure.setOnClickListener {
      openDisclosure("EMAIL_NOTICE_STATEMENTS")
    }

    binding.emailVerifyCCStatementsDisclosure.setOnClickListener {
      openDisclosure("EMAIL_CC_STATEMENTS")
    }

    binding.emailVerifyMailingsDisclosure.setOnClickListener {
      openDisclosure("EMAIL_MAILING_STATEMENTS")
    }

    binding.emailVerifyEalertsDisclosure.setOnClickListener {
      openDisclosure("EMAIL_EALERT_STATEMENTS")
    }

    binding.emailVerifyHelocDisclosure.setOnClickListener {
      openDisclosure("EMAIL_HELOC_STATEMENTS")
    }

    binding.emailVerifySaveButton.setOnClickListener {
      confirmOrSubmit()
    }

    // The same flag decides in submitVerificationCode whether a code is read, so the input is
    // shown exactly when it will be used.
    if (args.confirmRequired) {
      binding.verifyCodeInstructions.setTranslatedText("settings.email.dialog.verify.message")
      binding.emailVerifyConfirmInputContainer.show()
    } else {
      binding.emailVerifyConfirmInputContainer.hide()
    }
  }

  /**
   * An email with any flag set first gets a confirmation alert: Ok proceeds and Cancel does
   * nothing. An email with no flags is submitted at once.
   */
  private fun confirmOrSubmit() {
    if (args.email.emailFlags.isNotEmpty()) {
      showAlert(
          title = translate("mobile.email.verify.title"),
          message = translate("mobile.email.verify.message"),
          positiveButton = AlertAction("Ok") { _, _ -> submitVerificationCode() },
          negativeButton = AlertAction("Cancel"))
      return
    }
    submitVerificationCode()
  }

  private fun subscribeDisclosures() {
    // Caches the list, then runs the visibility pass only if the inquiry has already arrived;
    // otherwise loadInquiry runs it later. Failures show the error's text in a long toast.
    disclosureStore.disclosureList.getData().trySubscribe(
            onFailure = { showToast(it.toString(), Toast.LENGTH_LONG) },
            onSuccess = {
              disclosureList = it
              if (inquiryResponse != null) updateDisclosureVisibility(it)
            }).addTo(disposable)
  }

  private fun loadInquiry() {
    // On success, stores the response, runs the visibility pass if the list is already cached, and
    // rewrites the second line limited to the flags the inquiry enables.
    emailStore.inquiry.getData().trySubscribe(onFailure = { showToast(it.toString(), Toast.LENGTH_LONG) }, onSuccess = {
      inquiryResponse = it
      disclosureList?.let { list -> updateDisclosureVisibility(list) }
      binding.emailAddressCell.line2Text =
          Email.enabledItemsDescription(args.email, it.enabledEmailFlags)
    }).addTo(disposable)
  }

  private fun submitVerificationCode() {
    // The code is trimmed first, so input made only of spaces counts as empty and stops here with
    // a toast. No other check on the code is made before sending.
    if (args.confirmRequired) {
      val code = binding.emailVerifyConfirmInput.text.toString().trim()
      if (code.isEmpty()) {
        showToast("Verification codes don't match", Toast.LENGTH_LONG)
        return
      }
      saveEmail(code)
    } else {
      saveEmail()
    }
  }

  /**
   * The code defaults to null, which is what gets sent when no confirmation is required.
   */
  private fun saveEmail(code: String? = null) {
    hideKeyboard()

    val saveEmailRequest =
        SaveEmailRequest(email = args.email, verificationCode = code)

    // The loading overlay is shown while the request runs. On failure it is hidden and a toast is
    // shown, leaving the user on this screen to retry. On success the OK result is posted before
    // navigateUp, so the listener receives it on return.
    APICall { emailStore.api.saveEmailWithVerificationCode(saveEmailRequest) }.execute().trySubscribe(
        onLoading = {
          binding.networkOverlay.loadingMessageText = "Saving email..."
          binding.networkOverlay.isLoading = true
        },
        onFailure = {
          binding.networkOverlay.isLoading = false
          showToast(it.toString(), Toast.LENGTH_LONG)
        },
        onSuccess = {
          binding.networkOverlay.isLoading = false
          setFragmentResult(requestKey = "EmailVerify", bundleOf("result" to Activity.RESULT_OK))
          findNavController().navigateUp()
        },
    ).addTo(saveDisposable)
  }
}
