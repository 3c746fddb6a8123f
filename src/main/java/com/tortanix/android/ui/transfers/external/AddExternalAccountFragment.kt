/*
 * Collects a routing number, account number, description and account type, and posts them as an
 * add-external-account request. onCreateView restores the three strings and the type from the
 * saved Bundle. onResume loads the disclosure list, whose result sets disclosureRequired and fills
 * the views through bindFields, and it watches the three inputs to enable or disable the submit
 * button. Submitting goes straight to submitForm, or through a confirmation alert first when the
 * disclosure is required. Every subscription is added to disposable, which onResume replaces and
 * onPause disposes, so loading, text watching and submission stop while the screen is paused.
 */
package com.tortanix.android.ui.transfers.external

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import com.dorlafen.ftmobile.binding.AddExternalAccountBinding
import com.dorlafen.ftmobile.extensions.hide
import com.dorlafen.ftmobile.extensions.show
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.disclosures.DisclosureID
import com.dorlafen.ftmobile.networking.stores.disclosures.DisclosureStore
import com.dorlafen.ftmobile.networking.stores.transfers.TransferAPI
import com.dorlafen.ftmobile.networking.stores.transfers.TransfersStore
import com.dorlafen.ftmobile.networking.stores.transfers.model.ExternalAccountType
import com.dorlafen.ftmobile.networking.stores.transfers.model.request.AddExternalAccountRequest
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.jakewharton.rxbinding4.widget.textChanges
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.AlertAction
import com.tortanix.android.utils.ui.navigate
import com.tortanix.android.utils.ui.showAlert
import com.dorlafen.ftmobile.DisclosureNavDirections
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.koin.android.ext.android.inject

class AddExternalAccountFragment : MFragment<AddExternalAccountBinding>() {


    /**
     * Assigned in onResume; reading it earlier, as submitForm and onPause do, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var disposable: CompositeDisposable

    private val disclosureStore: DisclosureStore by inject()
    val transferApi: TransferAPI by inject()
    val transfersStore: TransfersStore by inject()

    lateinit var routingNumber: String
    lateinit var accountNumber: String
    lateinit var accountDescription: String
    /**
     * Stays false until loadDisclosures succeeds. It chooses between a direct submit and the
     * confirmation alert, is sent in the request, and sets whether the disclosure button is
     * visible.
     */
    var disclosureRequired: Boolean = false


    /**
     * Restored in onCreateView, replaced by the picker result in onActivityResult and sent with
     * the request; its description is shown on the type selector.
     */
    lateinit var type: ExternalAccountType



    override fun createBinding(inflater: LayoutInflater): AddExternalAccountBinding = AddExternalAccountBinding.inflate(inflater)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        (activity as AppCompatActivity).supportActionBar?.title = "Add External Account"

        // With no saved state, each string starts empty and the type starts as CHECKING. These
        // values reach the inputs only when bindFields runs.
        routingNumber = savedInstanceState?.getString(STATE_ROUTING) ?: ""
        accountNumber = savedInstanceState?.getString(STATE_ACCOUNT) ?: ""
        accountDescription = savedInstanceState?.getString(STATE_DESCRIPTION) ?: ""

        type = savedInstanceState?.let { it.getSerializable(STATE_TYPE) as ExternalAccountType } ?: ExternalAccountType.CHECKING

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Disposing here cancels the pending disclosure load, the text watching and any submission
        // still in flight. onResume then builds a fresh container, because RxJava disposes
        // anything added to an already-disposed CompositeDisposable at once.
        disposable.dispose()
    }

    override fun onResume() {
        super.onResume()



        // A new CompositeDisposable is made on every onResume call, so later submissions attach to the
        // newest one.
        disposable = CompositeDisposable()
        // This call must follow the assignment above, because it adds its subscription to
        // disposable.
        loadDisclosures()

        // textChanges emits each field's current text on subscription, so combineLatest fires once
        // straight away and the button matches the restored text. After that, every edit in any of
        // the three inputs re-evaluates it.
        Observables.combineLatest(
            binding.routingNumberInput.textChanges(),
            binding.accountNumberInput.textChanges(),
            binding.accountDescriptionInput.textChanges(),
        ).subscribeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { refreshSubmitState() })
            .addTo(disposable)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The fields are saved rather than the views; they hold the screen text because
        // refreshSubmitState copies it on every change.
        outState.putString(STATE_ROUTING, routingNumber)
        outState.putString(STATE_ACCOUNT, accountNumber)
        outState.putString(STATE_DESCRIPTION, accountDescription)
        outState.putSerializable(STATE_TYPE, type)


    }

    override fun onStart() {
        super.onStart()


        // Listeners are set again on each start, and each new one replaces the previous listener
        // on that view.
        binding.exampleCheckButton.setOnClickListener {
            openExampleCheck()
        }
        binding.disclosureButton.setOnClickListener {
            showDisclosureDialog()
        }
        binding.typeSelector.setOnClickListener {
            pickAccountType()
        }
        binding.submitButton.setOnClickListener {
            submitOrConfirm()
        }
    }


    // Logic
    private fun readInputs() {
        routingNumber = binding.routingNumberInput.text.toString()
        accountNumber = binding.accountNumberInput.text.toString()
        accountDescription = binding.accountDescriptionInput.text.toString()
    }

    private fun refreshSubmitState() {
        // Copying the text into the fields keeps onSaveInstanceState and submitForm working from what is on screen.
        readInputs()
        binding.submitButton.isEnabled = isFormValid()
    }

    private fun isFormValid() : Boolean {
        // For example, a description of "   " is blank, so the form is invalid even when both
        // numbers are filled in.
        return routingNumber.isNotBlank() && accountNumber.isNotBlank() && accountDescription.isNotBlank()
    }

    private fun pickAccountType() {
        // Request code 9001 is the value onActivityResult matches. The current type is passed to
        // createIntent.
        startActivityForResult(ExternalAccountTypePickerActivity.createIntent(requireActivity(), type), 9001)
    }

    private fun submitOrConfirm() {

        // The form is checked again from the stored fields, which refreshSubmitState keeps in step
        // with the inputs; an invalid form does nothing.
        if (isFormValid().not()) {
            return
        }

        // The positive button submits and the negative one only dismisses. The neutral one opens
        // the ACH disclosure without submitting.
        if (disclosureRequired) {
            showAlert(
                title = translate("externalAccounts.add.confirm.title"),
                message = translate("externalAccounts.add.confirm.message"),
                positiveButton = AlertAction(translate("externalAccounts.add.confirm.submit")) { _,_ -> submitForm() },
                negativeButton = AlertAction(translate("externalAccounts.add.confirm.cancel")),
                neutralButton = AlertAction(translate("externalAccounts.add.confirm.viewDisclosure")) { _,_ -> showDisclosureDialog() },
            )
        } else {
            submitForm()
        }

    }

    private fun submitForm() {

        // The values come from the fields last copied by readInputs, with disclosureRequired
        // passed as the final argument.
        val request = AddExternalAccountRequest(accountDescription, accountNumber, routingNumber, this.type, disclosureRequired)

        // The first callback turns the loading overlay on. The second and third turn it off, the
        // second on success and the third with a TortanixError shown in an alert.
        APICall { transferApi.addExternalAccount(request) }
            .execute()
            .trySubscribe({
                binding.networkOverlay.setLoading(true)
            }, {
                // Cached external-account inquiry data is cleared after a successful add, so the
                // old data is not reused.
                transfersStore.externalAccountInquiry.clearData()
                binding.networkOverlay.setLoading(false)
                showSuccessDialog()
            }, {
                binding.networkOverlay.setLoading(false)
                showError(it)
            }).addTo(disposable)

    }

    private fun bindFields() {

        if (!disclosureRequired) {
            binding.disclosureButton.hide()
        } else {
            binding.disclosureButton.show()
        }

        // Each setText fires textChanges, so refreshSubmitState copies the same text back into the
        // fields and recomputes the button.
        binding.accountDescriptionInput.setText(accountDescription)
        binding.routingNumberInput.setText(routingNumber)
        binding.accountNumberInput.setText(accountNumber)
        binding.typeSelector.setLine2Text(type.description)
    }




    private fun showError(error: TortanixError) {
        showAlert(title = "Error", message = error.toString(), false)
    }

    private fun showSuccessDialog() {
        // The screen is popped off the back stack only when OK is tapped.
        showAlert(title = "Success!", message = "Your external account has been created and is pending verification.  Please wait for the verification amounts to be deposited, then come back to verify your account", false, positiveButton = AlertAction("OK") { _,_ -> findNavController().popBackStack() })
    }





    private fun loadDisclosures() {

        disclosureStore.disclosureList.getData().trySubscribe({
            binding.networkOverlay.setLoading(true)
        }, { data ->
            binding.networkOverlay.setLoading(false)
            // For example, a list that contains "ACH" sets true and shows the disclosure button;
            // any other list sets false and hides it.
            disclosureRequired = data.contains(DisclosureID.ACH.name)
            bindFields()
        }, {
            // On failure the overlay shows the error, disclosureRequired keeps its value and
            // bindFields is not called, so the inputs are not refilled from the fields.
            binding.networkOverlay.setErrorMessageText(it.message)
            binding.networkOverlay.setError(true)
        }).addTo(disposable)


    }

    private fun showDisclosureDialog() {
        // Opens the ACH disclosure page as agree-only, with an agree text of "OK" and no agreement
        // required.
        navigate(DisclosureNavDirections.actionGlobalDisclosurePage(DisclosureID.ACH.name, null, title = "", agreeText = "OK", cancelText = "", failSilently = false, agreeOnly = true, agreementRequired = false))
    }


    private fun openExampleCheck() {
        startActivity(ExternalAccountExampleCheckActivity.createIntent(requireContext()))
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result that carries data for request 9001 replaces the type. bindFields then
        // rewrites all inputs and the selector label.
        if (requestCode == 9001 && data != null) {
            type = data.getSerializableExtra(ExternalAccountTypePickerActivity.getExtraKey()) as ExternalAccountType
            bindFields()
        }
    }


    companion object {

        /**
         * Bundle keys written in onSaveInstanceState and read back in onCreateView.
         */
        const val STATE_ROUTING = "STATE_ROUTING"
        const val STATE_ACCOUNT = "STATE_ACCOUNT"
        const val STATE_DESCRIPTION = "STATE_DESCRIPTION"
        const val STATE_TYPE = "STATE_TYPE"

    }
}
