/*
 * Lets a member whose password has expired choose a new one during login. When the view is
 * created, it asks UserInfoStore for the password rules and shows them once they arrive. The
 * submit button checks the two fields locally before changePassword sends them. On success the
 * fragment posts RESULT_OK under the "LoginChangePassword" result key and pops itself, so the
 * screen below learns of the change; on failure it stays and shows a toast. Every subscription
 * goes into one CompositeDisposable, which is cleared when the view is destroyed.
 */
package com.tortanix.android.ui.login.change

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
import com.dorlafen.ftmobile.binding.FragmentLoginVerifyChangeBinding
import com.dorlafen.ftmobile.networking.APICall
import com.dorlafen.ftmobile.networking.stores.userinfo.UserInfoStore
import com.dorlafen.ftmobile.networking.stores.userinfo.model.request.LoginChangePasswordRequest
import com.dorlafen.ftmobile.networking.tryData.trySubscribe
import com.tortanix.android.utils.MFragment
import com.tortanix.android.utils.ui.hideKeyboard
import com.tortanix.android.utils.ui.showToast
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject

/** The login process's change-password step (action_login_process_to_login_change_password), beside the username one. */
class LoginChangePasswordFragment : MFragment<FragmentLoginVerifyChangeBinding>() {

    private val userInfoStore: UserInfoStore by inject()
    private val disposable = CompositeDisposable()

    override fun createBinding(inflater: LayoutInflater) = FragmentLoginVerifyChangeBinding.inflate(inflater)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).title = "Change Password"
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.text = "Your password has expired and must be changed"
        binding.newLayout.hint = "New Password"
        binding.verifyLayout.hint = "Verify Password"
        // The requirements text is made visible only once the rules arrive. For example, rules of
        // 8 to 32 characters with 1 letter, 1 number and 1 special character read "A valid
        // password must be 8 to 32 characters long, with at least 1 letters, 1 numbers and 1
        // special characters."
        userInfoStore.passwordRequirements.getData().trySubscribe(onSuccess = {
            binding.requirements.text = "A valid password must be ${it.minLength} to ${it.maxLength} characters long, with at least " +
                "${it.minLetters} letters, ${it.minDigits} numbers and ${it.minSpecialCharacters} special characters."
            binding.requirements.visibility = View.VISIBLE
        }).addTo(disposable)
        binding.submitButton.setOnClickListener {
            hideKeyboard()
            val new = binding.newInput.text.toString()
            val verify = binding.verifyInput.text.toString()
            // The checks run in order, so an empty field wins over a mismatch: "" and "abc" get
            // the both-fields warning. Only two equal, non-empty entries reach the server.
            when {
                new.isEmpty() || verify.isEmpty() -> showToast("Please enter the new password in both fields.", Toast.LENGTH_LONG)
                new != verify -> showToast("The passwords do not match.", Toast.LENGTH_LONG)
                else -> changePassword(LoginChangePasswordRequest(new, verify))
            }
        }
    }

    private fun changePassword(request: LoginChangePasswordRequest) {
        // The first block puts up the overlay with its message. The second takes it down, hands
        // back the result and leaves. The third takes it down and toasts the error's text.
        APICall { userInfoStore.api.loginChangePassword(request) }.execute().trySubscribe({
            binding.networkOverlay.setLoadingMessageText("Changing password...")
            binding.networkOverlay.setLoading(true)
        }, {
            binding.networkOverlay.setLoading(false)
            setFragmentResult("LoginChangePassword", bundleOf("result" to Activity.RESULT_OK))
            findNavController().popBackStack()
        }, {
            binding.networkOverlay.setLoading(false)
            showToast(it.toString(), Toast.LENGTH_LONG)
        }).addTo(disposable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, unlike dispose, leaves the container usable, so a view created again for the same
        // fragment can add new subscriptions to it.
        disposable.clear()
    }
}
