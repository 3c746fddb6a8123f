/*
 * Lets a user whose username has expired choose a new one. It shows the server's username
 * requirements, checks the two typed entries, asks for confirmation and then sends the change
 * request. onCreateView sets a cancelled result under "LoginChangeUsername". onStart fetches the
 * requirements into a CompositeDisposable that the change call also uses, and onDestroyView
 * disposes that container. A click on submit goes through validation to showConfirmation, whose
 * Continue button calls changeUsername; only a successful call sets RESULT_OK and pops back, while
 * a failure shows a toast and leaves the form open for another try.
 */
package com.tortanix.android.ui.login.change

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.dorlafen.ftmobile.binding.FragmentLoginVerifyChangeBinding
import com.dorlafen.ftmobile.config.translate
import com.dorlafen.ftmobile.ced.R
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoStore
import com.dorlafen.ftmobile.networking.stores.userinfo.model.request.LoginChangeUsernameRequest
import com.dorlafen.ftmobile.networking.stores.userinfo.model.response.UsernameRequirementsResponse
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.AlertAction
import com.tortanix.android.utils.ui.hideKeyboard
import com.tortanix.android.utils.ui.showAlert
import com.tortanix.android.utils.ui.showToast
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

class LoginChangeUsernameFragment : MFragment<FragmentLoginVerifyChangeBinding>() {

    /**
     * Supplies both the change endpoint and the requirements data, resolved through Koin when
     * first used.
     */
    private val userInfoStore: UserInfoStore by inject()
    /**
     * Holds the requirements fetch and any change request so that both end with the view; being
     * lateinit, reading it before the first onStart throws.
     */
    private lateinit var disposable: CompositeDisposable

    /**
     * The name is already trimmed and checked to match. The first callback turns on the loading
     * overlay; the success and failure callbacks both turn it off again before doing their own
     * work.
     */
    private fun changeUsername(username: String) {

        val request = LoginChangeUsernameRequest(username)

        // This local shadows the field; the addTo below reaches the field through this.
        val disposable = APICall {
            userInfoStore.api.loginChangeUsername(request)
        }.execute().trySubscribe(
            {
                binding.networkOverlay.setLoadingMessageText(translate("settings.changing.username"))
                binding.networkOverlay.setLoading(true)
            }, {
                binding.networkOverlay.setLoading(false)
                // The result is set before popping so that the listener under
                // "LoginChangeUsername" gets RESULT_OK when the previous destination returns.
                setFragmentResult("LoginChangeUsername", bundleOf("result" to Activity.RESULT_OK))
                findNavController().popBackStack()

            }, {
                binding.networkOverlay.setLoading(false)
                showToast(it.toString(), Toast.LENGTH_LONG)
            }
        )

        disposable.addTo(this.disposable)
    }

    /**
     * Only the Continue button reaches changeUsername; Cancel just closes the dialog and leaves
     * both inputs as typed.
     */
    private fun showConfirmation(username: String) {
        val message = resources.getString(R.string.login_changeUsername_notification)
        showAlert("Change Username", message, positiveButton = AlertAction("Continue", DialogInterface.OnClickListener { dialogInterface, i ->
            changeUsername(username)
        }), negativeButton = AlertAction("Cancel"))
    }

    private fun showRequirements(response: UsernameRequirementsResponse) {

        // When every minimum is zero or negative there is nothing to list, so the view is hidden
        // rather than showing the heading alone.
        if (response.minAlpha <= 0 &&
            response.minNumeric <= 0 &&
            response.minSpecialCharacters <= 0 &&
            response.minLength <= 0
        ) {
            binding.requirements.visibility = View.GONE
        }
        else {

            val builder = StringBuilder("A valid username must meet the following criteria:")

            // Each when appends the singular wording for exactly 1, the plural for 2 or more, and
            // nothing for 0 or less. For example, minAlpha 3, minNumeric 0 and minLength 8 give
            // the heading, then "...3 letters" and "...8 characters in length".
            when (response.minAlpha) {
                1 -> {
                    builder.append("\n• Must contain a minimum of ")
                        .append(response.minAlpha).append(" letter")
                }
                in 2..Int.MAX_VALUE -> {
                    builder.append("\n• Must contain a minimum of ")
                        .append(response.minAlpha).append(" letters")
                }
            }

            when (response.minNumeric) {
                1 -> {
                    builder.append("\n• Must contain a minimum of ")
                        .append(response.minNumeric).append(" number")
                }
                in 2..Int.MAX_VALUE -> {
                    builder.append("\n• Must contain a minimum of ")
                        .append(response.minNumeric).append(" numbers")
                }
            }

            when (response.minSpecialCharacters) {
                1 -> {
                    builder.append("\n• Must contain a minimum of ")
                        .append(response.minSpecialCharacters).append(" special character")
                }
                in 2..Int.MAX_VALUE -> {
                    builder.append("\n• Must contain a minimum of ")
                        .append(response.minSpecialCharacters).append(" special characters")
                }
            }

            // Length uses "Must be" wording instead of "Must contain".
            when (response.minLength) {
                1 -> {
                    builder.append("\n• Must be a minimum of ")
                        .append(response.minLength).append(" character in length")
                }
                in 2..Int.MAX_VALUE -> {
                    builder.append("\n• Must be a minimum of ")
                        .append(response.minLength).append(" characters in length")
                }
            }

            binding.requirements.text = builder.toString()
            // Set explicitly because a previous start may have hidden the view.
            binding.requirements.visibility = View.VISIBLE
        }
    }

    override fun createBinding(inflater: LayoutInflater): FragmentLoginVerifyChangeBinding {
        return FragmentLoginVerifyChangeBinding.inflate(inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (this.activity as AppCompatActivity).title = "Change Username"
        // A cancelled result is set up front, so leaving without a change cancels the login; the
        // OK after a change replaces it.
        this.setFragmentResult("LoginChangeUsername", bundleOf("result" to Activity.RESULT_CANCELED))

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title and hints are set in code each time the view is created.
        binding.title.text = "Your username has expired and must be changed"
        binding.newLayout.hint = "New Username"
        binding.verifyLayout.hint = "Verify Username"
        binding.submitButton.setOnClickListener {
            hideKeyboard()
            // Both entries are trimmed before comparing, so leading and trailing spaces never
            // cause a mismatch, and the trimmed value is what gets sent.
            val new = binding.newInput.text.toString().trim()
            val verify = binding.verifyInput.text.toString().trim()
            // Emptiness is checked first, so one blank field reports "empty" rather than
            // "mismatch".
            if (new == "" || verify == "") {
                showToast(resources.getString(R.string.login_changeUsername_user_empty), Toast.LENGTH_LONG)
            }
            else if (new != verify) {
                showToast(resources.getString(R.string.login_changeUsername_user_mismatch), Toast.LENGTH_LONG)
            }
            else {
                showConfirmation(new)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // A container is made on the first start after the view is created and kept until
        // onDestroyView disposes it. The requirements are fetched again each time the fragment
        // starts. changeUsername adds to this same container, so it relies on onStart having run first.
        if (!::disposable.isInitialized || disposable.isDisposed) {
            disposable = CompositeDisposable()
        }

        // Only a success handler is given here; each success rebuilds the requirements text from
        // the latest response.
        val disposable = userInfoStore.usernameRequirements.getData().trySubscribe(
            onSuccess = {
                showRequirements(it)
            }
        )

        disposable.addTo(this.disposable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels a pending requirements fetch and any change request still running, so their
        // callbacks do not touch the destroyed binding. Afterwards isDisposed is true, so the next
        // onStart makes a new container.
        disposable.dispose()
    }
}
